/*
 * Reacts to Smack connection events for the app's XMPP session, and any close marks the
 * application as not connected. When a close comes with the stream error code "conflict", it
 * blanks the saved password (keeping a copy in the backup slot) and the JID, cancels notifications
 * and uploads, closes open activities and opens the login screen with a conflict message. Any
 * other error on close starts ConnectionManager's reconnect, but only if a sign-in has already
 * succeeded in BeemService.
 */
package com.obtelor.android.project.readKids.service.login;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.android.lzdevstructrue.utillog.LZL;
import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.BeemApplication;
import com.obtelor.android.project.readKids.BeemService;
import com.obtelor.android.project.readKids.ui.LoginActivity;
import com.obtelor.android.project.readKids.utils.UploadManager;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.StreamError;

public class MyConnectionListener implements ConnectionListener {
	private Context mContext;

	public MyConnectionListener() {
		// The application context is taken once, at construction.
		mContext = BeemApplication.getContext();
	}

	@Override
	public void connectionClosed() {
		LZL.i("ConnectionManager.connectionClosed-->断开连接了断开连接了-----");
		resetApplication();// 标记为未连接
	}

	@Override
	public void connectionClosedOnError(Exception exception) {
		LZL.i("ConnectionManager.connectionClosedOnError-->" + exception.toString());
		resetApplication();// 标记为未连接
		if (exception instanceof XMPPException) {
			XMPPException xmppException = (XMPPException) exception;
			StreamError streamError = xmppException.getStreamError();
			if (streamError != null) {
				String code = streamError.getCode();
				if ("conflict".equals(code)) {
					LZL.i(" your account has been logined in other device-->"
							+ code);
					
					// Moving the password to the backup slot makes isAccountConfig return false
					// while the old value stays stored.
					String pwd = AccountManager.getInstance().getLoginPWD();
					AccountManager.getInstance().setLoginPWD("");
					AccountManager.getInstance().setLoginPWDBAK(pwd);
					AccountManager.getInstance().setSelfJID("");
					NotificationManager mNotificationManager = (NotificationManager) mContext
							.getSystemService(Context.NOTIFICATION_SERVICE);
					mNotificationManager.cancelAll();
					UploadManager.getInstance().cancelAll();
					// ////////进入登录页///////////
					BeemApplication.getContext().stopActivitys();
					Intent toLogin = new Intent(mContext,
							LoginActivity.class);
					// NEW_TASK is needed because the start comes from the application context, not
					// from an activity.
					toLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					toLogin.putExtra("account_confict_key",
							4097);
					// Passes the string resource id, an int, not the message text.
					toLogin.putExtra("ERROR_MSG",
							R.string.string_conflict_info);
					mContext.startActivity(toLogin);
					// Returning here means a conflict never leads to a reconnect.
					return;
				}
			}
		}
		if (BeemService.hasBeemLoginSuccessed) {
			LZL.i(" ConnectionManager.connectionClosedOnError, reconnection start......");
			ConnectionManager.getInstance().reconnect();
		}
	}

	/**
	 * Smack's own reconnection callbacks do nothing; retries are driven by ConnectionManager.
	 */
	@Override
	public void reconnectingIn(int seconds) {
	}

	@Override
	public void reconnectionFailed(Exception exception) {
	}

	@Override
	public void reconnectionSuccessful() {
		LZL.i("<--ConnectionManager.reconnectionSuccessful-->");
	}

	private void resetApplication() {
		BeemApplication.getContext().setConnected(false);
	}

}
