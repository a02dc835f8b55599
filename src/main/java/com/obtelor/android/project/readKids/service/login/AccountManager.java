/*
 * Keeps the signed-in user's account data in the app's default SharedPreferences behind a lazily
 * created singleton: user name, password and a second password slot, the server AT value, the
 * user's own JID and display name, and a stored login count. Every setter writes one key and calls
 * commit, so the value is on disk when the call returns. Every string getter returns "" when its
 * key is absent. isAccountConfig reads the name and password back to decide whether an account is
 * already set up.
 */
package com.obtelor.android.project.readKids.service.login;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obtelor.android.project.readKids.BeemApplication;

/**
 * 登录模块相关操作的管理类
 *
 */
public class AccountManager {
	
	private static AccountManager accountManager ;
	private static final Byte[] LOCK = new Byte[]{'a'} ;
	private SharedPreferences sharedPreferences ;
	
	private static final String ACCOUNT_USERNAME_KEY = "account_username";
	private static final String ACCOUNT_PASSWORD_KEY = "account_password";
	
	private static final String ACCOUNT_PASSWORD_KEY_TAMP = "account_password_tamp";
	
	//服务器
	private static final String Server_at = "Server_at" ;
	//本人帐号
	private static final String SELF_LOGIN_ANDROID = "STClient" ;
	private static final String SELF_FULL_JID = "myself_full_jid" ;
	private static final String SELF_DISPLAY_NAME = "myself_display_name" ;
	 				
	private static final String First_Install_Flag = "First_Install_Flag" ; 
	
	/**
	 * Double-checked creation under LOCK, so concurrent first callers end up sharing one instance.
	 */
	public static AccountManager getInstance(){
		
		if (accountManager == null) {
			
			synchronized (LOCK) {
				
				if (accountManager == null) {
					
					accountManager = new AccountManager() ;
				}
			}
			
		} 
		
		return accountManager ;
	}
	
	private AccountManager(){
		
		// BeemApplication's context must be available before the first getInstance call.
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(BeemApplication.getContext());
	}
	
	/**
	 * Stored under First_Install_Flag; returns 0 until setLoginCounts has been called.
	 */
	public int getLoginCounts(){
		
		return sharedPreferences.getInt(First_Install_Flag, 0) ;
	}
	
	public void setLoginCounts(int loginCounts){
		
		 sharedPreferences.edit().putInt(First_Install_Flag, loginCounts).commit() ;
	}

	public String getSelfJID(){
		
		return sharedPreferences.getString(SELF_FULL_JID, "") ;
	}
	
	public void setSelfJID(String jid){
		
		sharedPreferences.edit().putString(SELF_FULL_JID, jid).commit() ;
	}
	
	public String getSelfDisplayName(){
		
		return sharedPreferences.getString(SELF_DISPLAY_NAME, "") ;
	}
	
	public void setSelfDisplyName(String displayname){
		
		sharedPreferences.edit().putString(SELF_DISPLAY_NAME, displayname).commit() ;
	}
	
	/**
	 * 获取登录密码
	 * @return
	 */
	public String getLoginPWD(){
		
		return sharedPreferences.getString(ACCOUNT_PASSWORD_KEY, "") ;
	}
	
	public void setLoginPWD(String password){
		
		sharedPreferences.edit().putString(ACCOUNT_PASSWORD_KEY, password).commit() ;
	}
	
	/**
	 * Second password slot; MyConnectionListener moves the current password here when it blanks
	 * the main one after a conflict.
	 */
	public String getLoginPWDBAK(){
		
		return sharedPreferences.getString(ACCOUNT_PASSWORD_KEY_TAMP, "") ;
	}
	
	public void setLoginPWDBAK(String password){
		
		sharedPreferences.edit().putString(ACCOUNT_PASSWORD_KEY_TAMP, password).commit() ;
	}
	
	/**
	 * 获取登录用户名
	 * @return
	 */
	public String getLoginName(){
		
		return sharedPreferences.getString(ACCOUNT_USERNAME_KEY, "") ;
	}

	/**
	 * Full-width at signs become ASCII ones before saving, so "kid＠host" is stored as "kid@host";
	 * a null username throws NullPointerException at indexOf.
	 */
	public void setLoginName(String username){
		
		String temp = username; 
		if(temp.indexOf("＠") != -1){
			
			temp = temp.replace('＠','@') ;
		}
		sharedPreferences.edit().putString(ACCOUNT_USERNAME_KEY, temp).commit() ;
	}
	
	/**
	 * 获取要登录的服务器AT
	 * @return
	 */
	public String getLoginAT(){
		
		return sharedPreferences.getString(Server_at, "") ;
	}

	public void setLoginAT(String at){
		
		sharedPreferences.edit().putString(Server_at, at).commit() ;
	}
	
	/**
	 * 判断是否登录过账户了
	 * @return
	 */
	public boolean isAccountConfig(){
		
		// True only when both name and password are non-empty; after a conflict the password is
		// "", so this returns false until the user signs in again.
		boolean isPWDEmpty = getLoginPWD().equals("");
		boolean isNameEmpty = getLoginName().equals("");
		return !isPWDEmpty && !isNameEmpty ;
	}
	
	/**
	 * Constant, not read from preferences.
	 */
	public String getLoginDevice(){
		return SELF_LOGIN_ANDROID ; //登录设备标识
	}
}
