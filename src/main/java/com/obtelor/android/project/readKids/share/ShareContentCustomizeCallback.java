/*
 * Callback that receives a platform and its share parameters to adjust.
 */
package com.obtelor.android.project.readKids.share;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
	public void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
