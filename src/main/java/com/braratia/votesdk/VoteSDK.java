/*
 * Keeps one process-wide SDK object that stores the application context and the vote
 * configuration. init must run before getInstance, which throws until then. The configuration is
 * cached in memory and also saved as JSON in ConfigurationSharedPreference. destory clears only
 * the cache, so the next getDataConfiguration reloads it from preferences.
 */
package com.braratia.votesdk;

import android.content.Context;

import com.google.gson.Gson;
import com.braratia.votesdk.bean.DataConfiguration;
import com.braratia.votesdk.dao.VoteDataBaseHelper;
import com.braratia.votesdk.service.ConfigurationSharedPreference;
import com.braratia.votesdk.utils.AvatarShowAdapter;

public class VoteSDK {
    /*Context*/
    private Context mContext;
    private static VoteSDK mVoteSDK;
    /*配置数据*/
    private DataConfiguration dataConfiguration;
    
    public static VoteSDK getInstance() {
        if (null == mVoteSDK) {
            // Thrown when init has not yet run.
            throw new IllegalArgumentException("Does a referenced variable a value that is unset runing");
        }
        return mVoteSDK;
    }
    
    public static void init(Context mContext) {
        if (null == mContext) {
            throw new IllegalArgumentException("context can not be null.");
        }
        // The check sits inside the class lock, so concurrent init calls build only one instance;
        // later calls with another context are ignored.
        synchronized (VoteSDK.class) {
            if (null == mVoteSDK) {
                mVoteSDK = new VoteSDK(mContext);
            }
        }
    }
    
    public void destory() {
        VoteDataBaseHelper.getInstance().destory();
        AvatarShowAdapter.getinstance().destory();
        // mVoteSDK stays set, so getInstance keeps working after this and the configuration is
        // read again lazily.
        dataConfiguration = null;
    }
    
    private VoteSDK(Context mContext) {
        // Keeping the application context means an Activity passed to init is not held for the
        // life of the process.
        this.mContext = mContext.getApplicationContext();
        VoteDataBaseHelper.getInstance().init();
    }

    public Context getContext() {
        if (mContext == null) {
            throw new IllegalStateException("ApplicationContext is null");
        }
        return mContext;
    }
    
    public String getPackageName() {
        return mContext.getPackageName();
    }

    public synchronized void setDataConfiguration(DataConfiguration configuration) {
        // A null configuration is ignored, so the saved copy is never overwritten with nothing.
        if (configuration == null) return;
        this.dataConfiguration = configuration;
        Gson gson = new Gson();
        String json = gson.toJson(configuration);
        ConfigurationSharedPreference sp = new ConfigurationSharedPreference(getContext());
        sp.putWebData(json);
    }

    public synchronized DataConfiguration getDataConfiguration() {
        if (dataConfiguration == null) {
            ConfigurationSharedPreference sp = new ConfigurationSharedPreference(getContext());
            String json = sp.getWebData();
            Gson gson = new Gson();
            // If nothing usable is stored, the field stays null and the next call tries
            // preferences again.
            dataConfiguration = gson.fromJson(json, DataConfiguration.class);
        }
        return dataConfiguration;
    }
}
