/*
 * Shows user avatar thumbnails through Universal Image Loader with one shared set of display
 * options. The singleton builds those options once. The app's avatar drawable serves as the image
 * for an empty URI, while loading and on failure, and images are cached on disk and in memory.
 * showAvatarThumb builds each URL from a base read from the SDK data configuration and the user's
 * JID.
 */
package com.braratia.votesdk.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.braratia.votesdk.VoteSDK;

/**
 * 
 * 显示用户头像的适配器
 * 
 */
public class AvatarShowAdapter
{
	private static AvatarShowAdapter	instance;
	private String						avatarDownloadUrl;
	private DisplayImageOptions			options;

	private AvatarShowAdapter()
	{
		int userAvatarDefault = VoteSDK.getInstance().getContext().getResources().getIdentifier("avatar", "drawable", VoteSDK.getInstance().getPackageName());
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(userAvatarDefault)
				.showImageOnLoading(userAvatarDefault)
				.showImageOnFail(userAvatarDefault)
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.build();
	}

	public static AvatarShowAdapter getinstance()
	{
		if (instance == null)
		{
			synchronized (ImageLoader.class)
			{
				if (instance == null)
				{
					instance = new AvatarShowAdapter();
				}
			}
		}
		return instance;
	}

	public void destory()
	{
		instance = null;
	}

	/**
	 * 立即显示头像
	 * 
	 * @param iv_avatar
	 */
	public void showAvatarThumb(ImageView iv_avatar, String JID)
	{

		// The base URL is fetched once and reused. It is fetched again only while it is still
		// empty.
		if (TextUtils.isEmpty(avatarDownloadUrl))
		{
			avatarDownloadUrl = VoteSDK.getInstance().getDataConfiguration().getAvatarDownLoadUrl();
		}
		// For a base B and JID u1 the request goes to B followed by u1_thumb.jpg. Nothing is
		// inserted between them, so any separator has to come from the base itself.
		String avatarUrl = avatarDownloadUrl + JID + "_thumb.jpg";
		ImageLoader.getInstance().displayImage(avatarUrl, iv_avatar, options);

	}
}
