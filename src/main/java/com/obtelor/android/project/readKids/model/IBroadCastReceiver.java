/*
 * Abstract receiver base whose AC_SUFFIX is the resource package name of app_name, read at class
 * load, so the application context must already exist.
 */
package com.obtelor.android.project.readKids.model;

import android.content.BroadcastReceiver;

import com.obtelor.android.project.readKids.BeemApplication;
import com.zhihuigtuan.votesdk.R;

public abstract class IBroadCastReceiver extends BroadcastReceiver {

    public static final String AC_SUFFIX = BeemApplication.getContext().getResources()
            .getResourcePackageName(R.string.app_name);
}
