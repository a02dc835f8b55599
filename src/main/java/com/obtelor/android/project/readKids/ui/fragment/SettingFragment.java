/*
 * Settings screen hosted by ContactList. It inflates setting_fragment and registers itself as
 * click listener on each settings row. It handles clicks by comparing the clicked view with the
 * stored row references. Some rows are shown or hidden by FurtherControl feature flags, checked
 * once when the activity is created. Most rows open another activity, while the logout row asks
 * for confirmation, then tears down the connection and session state before opening the login
 * screen.
 */
package com.obtelor.android.project.readKids.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.BeemApplication;
import com.obtelor.android.project.readKids.constant.FurtherControl;
import com.obtelor.android.project.readKids.service.login.AccountManager;
import com.obtelor.android.project.readKids.service.login.ConnectionManager;
import com.obtelor.android.project.readKids.ui.AllSettingFunction;
import com.obtelor.android.project.readKids.ui.AssociateAccountActivity;
import com.obtelor.android.project.readKids.ui.ChangedPwdActivity;
import com.obtelor.android.project.readKids.ui.ClearHistroyActivity;
import com.obtelor.android.project.readKids.ui.ContactInfo;
import com.obtelor.android.project.readKids.ui.ContactList;
import com.obtelor.android.project.readKids.ui.LoginActivity;
import com.obtelor.android.project.readKids.ui.PrivacySettingActivity;
import com.obtelor.android.project.readKids.ui.SyncHistoryActivity;
import com.obtelor.android.project.readKids.utils.UploadManager;
import com.obtelor.android.project.readKids.utils.ZHGUtils;

/**
 * 设置页面，由ContactList管理。
 * 
 */
public class SettingFragment extends SuperFragment implements View.OnClickListener{
	
	/**
	 * Set by a cast in onActivityCreated, so a host that is not a ContactList throws
	 * ClassCastException there; logout also relies on its shutdownApplication.
	 */
	private ContactList activity;
	
	/**
	 * Byte values put under INTENT_FLAG_TYPE for AllSettingFunction: 0 is sent from the contact
	 * row and 1 from the notification row.
	 */
	private static final byte INTENT_FLAG_CONTACT = 0;

	private static final byte INTENT_FLAG_NOTIFY = 1;
	
	private LinearLayout cotactLinearlayout;
	
	private LinearLayout notificationLinearlayout;
	
	/**个人信息**/
	private LinearLayout ll_individual_information;
	/**修改密码**/
	private LinearLayout ll_changed_pwd;
	
	/**注销**/
	private TextView tv_loginOut;
	
	/**清除历史记录**/
	private LinearLayout ll_clear_histroy;
	/**隐私设置**/
	private LinearLayout ll_privacy_setting;
	/**绑定账号**/
	private LinearLayout ll_associate_account;
	/**新增绑定账号**/
	private LinearLayout ll_new_associate_account;
	/**同步历史记录**/
	private LinearLayout ll_synchistory_setting;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager, not the inflater, adds the returned
		// view to container.
		return inflater.inflate(R.layout.setting_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Views are looked up here rather than in onCreate because getView only returns the layout
		// after onCreateView has run.
		activity = (ContactList) getActivity();
		cotactLinearlayout = (LinearLayout) getView().findViewById(R.id.cotact_linearlayout);
		cotactLinearlayout.setOnClickListener(this);
		notificationLinearlayout = (LinearLayout) getView().findViewById(R.id.notification_linearlayout);
		notificationLinearlayout.setOnClickListener(this);
		ll_changed_pwd = (LinearLayout) getView().findViewById(R.id.ll_changed_pwd);
		ll_changed_pwd.setOnClickListener(this);
		ll_individual_information = (LinearLayout) getView().findViewById(R.id.ll_individual_information);
		ll_individual_information.setOnClickListener(this);
		tv_loginOut = (TextView) getView().findViewById(R.id.tv_login_out);
		tv_loginOut.setOnClickListener(this);
		ll_clear_histroy = (LinearLayout) getView().findViewById(R.id.ll_clear_histroy);
		ll_clear_histroy.setOnClickListener(this);
		
		ll_privacy_setting = (LinearLayout) getView().findViewById(R.id.ll_privacy);
		ll_privacy_setting.setOnClickListener(this);
		// Feature flags are read once, so a flag changed while this screen exists only takes
		// effect when the view is created again.
		if (FurtherControl.hasFurther(BeemApplication.getContext(),"privacy_setting"))
		{
			ll_privacy_setting.setVisibility(View.VISIBLE);
		}
		else
		{
			ll_privacy_setting.setVisibility(View.GONE);
		}
		
		ll_associate_account = (LinearLayout) getView().findViewById(R.id.ll_associate_account);
		ll_associate_account.setOnClickListener(this);
		// Both associate-account rows test the same flag, so they are always shown or hidden
		// together.
		if (FurtherControl.hasFurther(activity,"has_assocate_account_further"))
		{
			ll_associate_account.setVisibility(View.VISIBLE);
		}
		else
		{
			ll_associate_account.setVisibility(View.GONE);
		}
		
		ll_new_associate_account = (LinearLayout) getView().findViewById(R.id.ll_new_associate_account);
		ll_new_associate_account.setOnClickListener(this);
		if (FurtherControl.hasFurther(activity,"has_assocate_account_further"))
		{
			ll_new_associate_account.setVisibility(View.VISIBLE);
		}
		else
		{
			ll_new_associate_account.setVisibility(View.GONE);
		}
		ll_synchistory_setting = (LinearLayout) getView().findViewById(R.id.ll_synchistory);
		ll_synchistory_setting.setOnClickListener(this);
		if (FurtherControl.hasFurther(BeemApplication.getContext(),"has_synchistory_further"))
		{
			ll_synchistory_setting.setVisibility(View.VISIBLE);
		}
		else
		{
			ll_synchistory_setting.setVisibility(View.GONE);
		}
		
		//版本信息
		TextView tv_app_version = (TextView) getView().findViewById(R.id.txt_app_version);
		tv_app_version.setText(ZHGUtils.getVersionName(activity));
	}

	@Override
	public void onClick(View v) {
		// Dispatch compares the clicked view with the stored row references; a click from any
		// other view matches no branch and does nothing.
		if (v.equals(cotactLinearlayout)) {
			toggleActivity(INTENT_FLAG_CONTACT);
		}else if(v.equals(notificationLinearlayout)) {
			toggleActivity(INTENT_FLAG_NOTIFY);
		}else if(v.equals(ll_changed_pwd)) {
			startActivity(ChangedPwdActivity.createIntent(activity));
		} else if(v.equals(ll_individual_information)) {
		    // Opens the contact info screen for the signed-in account itself, using its JID and
		    // display name from AccountManager.
		    String selfJID = AccountManager.getInstance().getSelfJID();
		    String selfNickName = AccountManager.getInstance().getSelfDisplayName();
		    // context is the activity captured by SuperFragment.onCreate, the same object as
		    // activity here.
		    Intent i = ContactInfo.createIntent(context, selfJID, selfNickName, false);
		    startActivity(i);
		} else if (v.equals(tv_loginOut)) {
			new AlertDialog.Builder(activity)
					.setMessage(getString(R.string.string_sure_logout))
					.setPositiveButton(R.string.OkButton,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Logout order: the host is finished and the connection closed
									// before the login screen starts. The saved password and JID
									// are then blanked, so later AccountManager reads see empty
									// strings. Pending uploads are cancelled last.
									activity.finish();
									ConnectionManager.getInstance().disconnect();
									activity.shutdownApplication();
									Intent it = new Intent(activity, LoginActivity.class);
									it.putExtra("allowAutoLogin", false);
									startActivity(it);
									AccountManager.getInstance().setLoginPWD("");
									AccountManager.getInstance().setSelfJID("");
									//取消所有的正在上传的东西
									UploadManager.getInstance().cancelAll();
								}
							})
					.setNegativeButton(R.string.CancelButton,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();
		}
		else if (v.equals(ll_clear_histroy))
		{
				startActivity(new Intent(context, ClearHistroyActivity.class));
		}
		else if (v.equals(ll_privacy_setting))
		{
			startActivity(new Intent(context, PrivacySettingActivity.class));
		}
		else if (v.equals(ll_synchistory_setting))
		{
			startActivity(new Intent(context, SyncHistoryActivity.class));
		}
		else if (v.equals(ll_associate_account))
		{
			// The boolean separates the existing-accounts row (false) from the new-account row
			// (true) when building the AssociateAccountActivity intent.
			startActivity(AssociateAccountActivity.createIntent(context, false));
		}
		else if (v.equals(ll_new_associate_account))
		{
			startActivity(AssociateAccountActivity.createIntent(context, true));
		}
	}

	/**
	 * putExtra with a byte stores a byte extra, so AllSettingFunction has to read INTENT_FLAG_TYPE
	 * as a byte, for example with getByteExtra.
	 */
	private void toggleActivity(byte typeFlag) {
		Intent intent = new Intent(activity, AllSettingFunction.class);
		intent.putExtra("INTENT_FLAG_TYPE", typeFlag);
		startActivity(intent);
	}
}
