/*
 * Resolves per-user storage directories for the SDK. The constructor builds an external-storage
 * root and an internal-data root, each with a votes subfolder, from the app package and the
 * current user's jid. The getters pick between the two roots at call time, depending on whether
 * external storage is mounted, and create the directory if it is absent. The paths are fixed at
 * construction, so destory must be called when the user changes; the next getInstance then
 * rebuilds them.
 */
package com.braratia.votesdk.utils;

import android.os.Environment;

import com.braratia.votesdk.VoteSDK;

import java.io.File;

/**
 * 存储卡文件管理类
 */
public class AppFileDirManager {
	private static AppFileDirManager instance = null;
	private static String SDCARD_APP_ROOT_DIR = null;//存储卡根目录
	private static String CACHE_APP_ROOT_DIR = null;
	private static String SDCARD_VOTES_DIR = null;//存储卡投票缓存目录
	private static String CACHE_VOTES_DIR = null;//内部存储投票缓存目录
	private File appRootDir = null;//文件管理根目录
	private File cacheFileDir = null;

	private AppFileDirManager() {
		// The package that owns the app_name string resource names the first folder level. The
		// user's jid adds a second level, so each user gets separate directories.
		int appNameId = VoteSDK.getInstance().getContext().getResources().getIdentifier("app_name", "string", VoteSDK.getInstance().getPackageName());
		String userid = VoteSDK.getInstance().getDataConfiguration().getJid();
		String resourcePkgName = VoteSDK.getInstance().getContext().getResources().getResourcePackageName(appNameId);
		String path = resourcePkgName + File.separator + userid;
		SDCARD_APP_ROOT_DIR = Environment.getExternalStorageDirectory()+File.separator + "Android"+File.separator
				+"data"+File.separator +(path)+File.separator+File.separator;
		SDCARD_VOTES_DIR = SDCARD_APP_ROOT_DIR+"votes"+File.separator;
		CACHE_APP_ROOT_DIR = Environment.getDataDirectory()+File.separator + "data"+File.separator+(path)+File.separator+File.separator;
		CACHE_VOTES_DIR = CACHE_APP_ROOT_DIR+"votes"+File.separator;
	}

	public static AppFileDirManager getInstance() {
		if (instance == null) {
			synchronized (AppFileDirManager.class) {
				if (instance == null)
					instance = new AppFileDirManager();
			}
		}
		return instance;
	}

	/**
	 * Clearing the singleton makes the next getInstance run the constructor again, which
	 * recomputes all four static paths.
	 */
	public static void destory(){
		instance = null;
	}

	/** 获取文件操作根目录 */
	public File getAppRootFileDir() {
		return createFileDir(appRootDir,SDCARD_APP_ROOT_DIR,CACHE_APP_ROOT_DIR);
	}
	/**获取投票缓存目录*/
	public File getVoteFileRootDir() {
		return createFileDir(cacheFileDir,SDCARD_VOTES_DIR,CACHE_VOTES_DIR);
	}
	private File createFileDir(File goalFile,String strSdcardDir,String strCacheDir){
		// External storage is used only when FileUtils.hasSDCard reports it mounted. mkdirs also
		// creates any missing parent folders.
		if (goalFile == null) {
			// 有存储卡时使用存储卡目录，否则使用内部存储目录
			if (FileUtils.hasSDCard()) {
				goalFile = new File(strSdcardDir);
			} else{
				goalFile = new File(strCacheDir);
			}
			if (!goalFile.exists()) {
				goalFile.mkdirs();
			}
		}
		return goalFile;
	}
}
