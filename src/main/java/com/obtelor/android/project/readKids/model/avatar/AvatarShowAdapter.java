/*
 * Lazily created singleton that shows avatar thumbnails through Universal Image Loader. The URL is
 * rebuilt on every call from the saved download base, the JID and "_thumb.jpg"; showAvatarThumb
 * hands it to ImageLoader with fixed options, and deleteCache evicts that same URL from the
 * loader's memory and disk caches so the next display downloads again. ImageLoader must be
 * initialised before either call.
 */
package com.obtelor.android.project.readKids.model.avatar;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.service.login.SharePreferenceParamsManager;

/**
 * Shows a user's avatar thumbnail from the avatar download URL saved at sign-in
 * (base + JID + "_thumb.jpg"), with the "avatar" drawable as placeholder.
 */
public class AvatarShowAdapter {

	private static AvatarShowAdapter instance;
	private final DisplayImageOptions options;

	private AvatarShowAdapter() {
		// The avatar drawable stands in for an empty URL, during loading and on failure, so a null
		// URL from thumbUrl shows it; RGB_565 uses two bytes per pixel.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.avatar)
				.showImageOnLoading(R.drawable.avatar)
				.showImageOnFail(R.drawable.avatar)
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/**
	 * synchronized so two threads cannot each create an instance.
	 */
	public static synchronized AvatarShowAdapter getinstance() {
		if (instance == null) {
			instance = new AvatarShowAdapter();
		}
		return instance;
	}

	/** null (the placeholder) while no avatar URL is saved. */
	private static String thumbUrl(String jid) {
		String base = SharePreferenceParamsManager.getInstance().getAvatarDownloadUrl();
		// e.g. base "B" and jid "j" give "Bj_thumb.jpg"; the JID is appended without escaping.
		return base == null || base.length() == 0 ? null : base + jid + "_thumb.jpg";
	}

	public void showAvatarThumb(ImageView iv_avatar, String jid) {
		ImageLoader.getInstance().displayImage(thumbUrl(jid), iv_avatar, options);
	}

	/** Drops the user's cached avatar so that the next show fetches it again. */
	public void deleteCache(String jid) {
		String url = thumbUrl(jid);
		if (url == null) {
			return;
		}
		ImageLoader loader = ImageLoader.getInstance();
		MemoryCacheUtils.removeFromCache(url, loader.getMemoryCache());
		DiskCacheUtils.removeFromCache(url, loader.getDiskCache());
	}
}
