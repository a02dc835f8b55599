/*
 * Stores server-provided configuration in the default SharedPreferences through a lazily created
 * singleton. saveServerConfig writes the whole set from an account check with one editor and one
 * commit: chat server address, port and domain, avatar and file URLs, group and permission values,
 * update details and the server tree version. The getters each read one key, returning "" when it
 * is unset, -1 for the tree version and a resource string for the web URL. A few values also have
 * their own setters, so they can change outside the bulk save. The keys live in the same default
 * preferences that AccountManager uses.
 */
package com.obtelor.android.project.readKids.service.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.BeemApplication;
import com.obtelor.android.project.readKids.data.bean.CheckAccountGetJIDData;

public class SharePreferenceParamsManager {

    /**
     * Application context, also used to read the default web URL resource.
     */
    private Context context ;
    private SharedPreferences sharedPreferences ;

    private static SharePreferenceParamsManager instance ;

    private static final String Server_IP = "settings_key_xmpp_server" ;
    private static final String Server_PORT = "settings_key_xmpp_port" ;
    private static final String Server_DOMAIN = "chat_server_domain" ;
    private static final String Server_PRESENCE_TO = "presence_to"; // to(ijid) =
    // prebro.domain
    private static final String Server_noChanged_group = "Server_noChanged_group" ;
    private static final String TABCOUNTDYNAMIC = "TABCOUNTDYNAMIC" ;

    private static final String has_root_createGroup = "has_root_createGroup" ;
    private static final String has_root_sendNotice = "has_root_sendNotice" ;
    private static final String ICANTALK = "ICANTALK" ; // 能否聊天的权限

    private static final String Server_webUrl = "Server_webUrl" ;

    private static final String AVATAR_UPLOAD = "AVATAR_UPLOAD" ;
    private static final String AVATAR_DOWNLOAD = "AVATAR_DOWNLOAD" ;
    private static final String CURRENT_AVATAR_HASH = "curren_avatar_hash" ;

    private static final String FILE_DOWNLOAD_URL = "FILE_DOWNLOAD_URL" ;
    private static final String FILE_UPLOAD_URL = "FILE_UPLOAD_URL" ;
    private static final String UPDATE_FLAG = "UPDATE_FLAG" ;
    private static final String UPDATE_URL = "UPDATE_URL" ;
    private static final String UPDATE_CONTENT = "UPDATE_CONTENT" ;
    private static final String ServerTreeVersion = "ServerTreeVersion" ;
    private static final String Message_received_to = "receipt.chatservice.example" ; // 消息TO


    private SharePreferenceParamsManager (){

        context = BeemApplication.getContext() ;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context) ;

    }

    /**
     * Double-checked creation locked on the class object, so concurrent first callers share one
     * instance.
     */
    public static SharePreferenceParamsManager getInstance(){

        if (instance == null) {

            synchronized (SharePreferenceParamsManager.class) {

                if (instance == null) {

                    instance = new SharePreferenceParamsManager() ;
                }

            }
        }

        return instance  ;
    }

    /**
     * 保存刚连接上服务器时，服务器返回的配置数据
     * @param cJID
     */
    public void saveServerConfig(CheckAccountGetJIDData cJID) {

        // All values go into one editor, so a single commit writes them together.
        SharedPreferences.Editor editor = sharedPreferences.edit() ;

        editor.putString(Server_IP, cJID.getChatServerIP()); // server
        editor.putString(Server_PORT, cJID.getChatServerPort()); // 更新端口号
        editor.putString(Server_DOMAIN, cJID.getChatServerDomain()); // 更新发布域名
        editor.putString(AVATAR_UPLOAD, cJID.getAvataruploadurl());
        editor.putString(AVATAR_DOWNLOAD, cJID.getAvatardownloadurl());
        // Built here from the domain, not sent as such: a domain d is stored as "prebro." followed
        // by d.
        editor.putString(Server_PRESENCE_TO, "prebro."
                + cJID.getChatServerDomain()); // 更新发布域名
        editor.putString(FILE_UPLOAD_URL, cJID.getUploadurl());
        editor.putString(FILE_DOWNLOAD_URL, cJID.getDownloadurl());

        editor.putString(Server_noChanged_group, cJID.getBytalkcrowdid());
        editor.putString(has_root_createGroup, cJID.getIcag());
        editor.putString(has_root_sendNotice, cJID.getIcsn());
        editor.putString(ICANTALK, cJID.getIcantalk());

        // Always saved as the string "true", whatever the server sent.
        editor.putString(TABCOUNTDYNAMIC, "true");
        editor.putString(UPDATE_FLAG, cJID.getUpdateFlag());
        editor.putString(UPDATE_CONTENT, cJID.getUpdateContent());
        editor.putString(UPDATE_URL, cJID.getUpdateUrl());
        // Integer.parseInt throws NumberFormatException for a null or non-numeric otv; commit is
        // then never reached and none of the values above are saved.
        editor.putInt(ServerTreeVersion, Integer.parseInt(cJID.getOtv()));
        editor.commit();

    }

    public String getPresenceTO(){

        return sharedPreferences.getString(Server_PRESENCE_TO, "") ;
    }

    public String getChatRoot(){

        return sharedPreferences.getString(ICANTALK, "") ;
    }

    public int getTreeServerVersion(){

        // -1 means no version has been saved yet.
        return sharedPreferences.getInt(ServerTreeVersion, -1) ;
    }

    public void setTreeServerVersion(int serverTV){

        sharedPreferences.edit().putInt(ServerTreeVersion, serverTV).commit() ;
    }

    public String getServiceDomain(){

        return sharedPreferences.getString(Server_DOMAIN, "") ;
    }

    public String getCreatGroupRoot(){

        return sharedPreferences.getString(has_root_createGroup, "") ;
    }

    public String getSendNoticeRoot(){

        return sharedPreferences.getString(has_root_sendNotice, "") ;
    }

    public String getFileUploadUrl(){

        return sharedPreferences.getString(FILE_UPLOAD_URL, "") ;
    }

    public String getFileDownloadUrl(){

        return sharedPreferences.getString(FILE_DOWNLOAD_URL, "") ;
    }

    public String getTigaseServer(){

        return sharedPreferences.getString(Server_IP, "") ;
    }

    public String getServerPort(){

        return sharedPreferences.getString(Server_PORT, "") ;
    }

    public String getWeburl(){

        // Falls back to the R.string.weburl resource until setWeburl stores a value.
        return sharedPreferences.getString(Server_webUrl,context.getString(R.string.weburl)) ;
    }
    public void setWeburl( String Url){

        sharedPreferences.edit().putString(Server_webUrl, Url).commit() ;
    }
    public String getAvatarDownloadUrl(){

        return sharedPreferences.getString(AVATAR_DOWNLOAD, "") ;
    }

    public String getAvatarUploadUrl(){

        return sharedPreferences.getString(AVATAR_UPLOAD, "") ;
    }

    /**
     * Returns "true" after any saveServerConfig and "" before.
     */
    public String getDynamicConfig(){

        return sharedPreferences.getString(TABCOUNTDYNAMIC, "") ;
    }

    public String getLocalAvatarHash(){

        return sharedPreferences.getString(CURRENT_AVATAR_HASH, "") ;
    }

    public void setLocalAvatarHash(String avatarHash){

        sharedPreferences.edit().putString(CURRENT_AVATAR_HASH, avatarHash).commit() ;
    }

    public String getUpdateFlag(){

        return sharedPreferences.getString(UPDATE_FLAG, "") ;
    }

    public String getUpdateContent(){

        return sharedPreferences.getString(UPDATE_CONTENT, "") ;
    }

    public String getUpdateURL(){

        return sharedPreferences.getString(UPDATE_URL, "") ;
    }

    public String getMessageTo(){

        // Constant, not read from preferences.
        return Message_received_to ;
    }

}
