/*
 * Sets up an OnekeyShare with a copy-link entry and a per-platform content callback.
 * setHasCopyLink adds a custom logo whose click copies the URL to the clipboard, shows a toast and
 * finishes the share. setCustomShareParams registers a callback that fills the text and type for
 * Sina Weibo or an image for Wechat platforms. On every platform, that callback then reports a
 * platform index and the user's name through ShareFacade.
 */
package com.obtelor.android.project.readKids.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;

import com.android.lzdevstructrue.utillog.LZL;
import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.BeemApplication;
import com.obtelor.android.project.readKids.data.facade.ShareFacade;
import com.obtelor.android.project.readKids.service.login.AccountManager;

import java.io.ByteArrayOutputStream;

import org.jivesoftware.smack.util.StringUtils;

public class ShareUtils {
	@SuppressWarnings("deprecation")
	public static void setHasCopyLink(final OnekeyShare onekeyShare, final String url){
		final Context context = BeemApplication.getContext();
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.copy_link);
		
		onekeyShare.setCustomerLogo(bitmap, context.getString(R.string.copy_link), new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With a null or empty URL the click does nothing and finish() is not called.
				if (!TextUtils.isEmpty(url)) {
					// 得到剪贴板管理器
					ClipboardManager cmb = (ClipboardManager) context
							.getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setText(url);
					Toast.makeText(context.getApplicationContext(), context.getString(R.string.copy_link_success), Toast.LENGTH_SHORT).show();
					onekeyShare.finish();
				}
			}
		});
	}
	
	public static void setCustomShareParams(final OnekeyShare onekeyShare, 
			final String content, final String url, final String imgUrl){
		onekeyShare.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
			@Override
			public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
				String platfromName = platform.getName();
				// The Weibo name is matched case-insensitively, but the Wechat test below is a
				// case-sensitive contains, so "Wechat" and "WechatMoments" both take it.
				if(platfromName.equalsIgnoreCase("SinaWeibo")){
					// Joined with no separator, so "abc" and "u" give "abcu".
					paramsToShare.setText(content+url);
					paramsToShare.setShareType(1);
				}
				else if(platfromName.contains("Wechat")){
					paramsToShare.setText(content);
					if(!TextUtils.isEmpty(imgUrl)){
						paramsToShare.setImageUrl(imgUrl);
						LZL.i("imageUrl:"+imgUrl);
					}else{
						// Without an image URL, the bundled icon is round-tripped through PNG
						// bytes to get a separate bitmap, and PNG ignores the quality 100.
						Bitmap oldBitmap = BitmapFactory.decodeResource(BeemApplication.getContext().getResources(), 
								R.drawable.beem_launcher_icon_silver);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						oldBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
						byte[] data = baos.toByteArray();
						Bitmap newBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
						
						// The original is recycled only when decoding returned a different object,
						// so the bitmap handed to the params stays usable.
						if (oldBitmap != null && !oldBitmap.isRecycled() && oldBitmap != newBitmap) {
							oldBitmap.recycle();
						}
						LZL.i("bitmap:"+newBitmap);
						paramsToShare.setImageData(newBitmap);
						
					}
					
					paramsToShare.setShareType(4);
				}
				
				// Weibo maps to "1", Wechat to "4" and WechatMoments to "5"; any other platform
				// keeps the empty index.
				String index = "";
				if(platfromName.equalsIgnoreCase("SinaWeibo")){
					index = "1";
				}else if(platfromName.equalsIgnoreCase("Wechat")){
					index = "4";
				}else if(platfromName.equalsIgnoreCase("WechatMoments")){
					index = "5";
				}
				// Sent on each callback for every platform, with the name taken from the self JID
				// before '@', so "kid@host/res" gives "kid".
				ShareFacade facade = new ShareFacade();
				facade.sendShare(StringUtils.parseName(AccountManager.getInstance().getSelfJID()), index);

				LZL.i("platfromName:"+platfromName);
				LZL.i("content:"+content);
			}
			
		});
	}

}
