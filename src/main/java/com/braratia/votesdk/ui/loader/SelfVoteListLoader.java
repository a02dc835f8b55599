/*
 * Loads every vote record the local database holds for the current user, found by the jid in the
 * SDK data configuration, and returns it as a fresh list.
 */
package com.braratia.votesdk.ui.loader;

import android.content.Context;

import com.android.lzdevstructrue.ui.AsyncLoader;
import com.braratia.votesdk.VoteSDK;
import com.braratia.votesdk.dao.impl.ClientVoteModelDaoImpl;
import com.braratia.votesdk.dao.model.ClientVoteModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看自己所有投票，从本地库里获取自己的投票消息记录。
 */

public class SelfVoteListLoader extends AsyncLoader<List<ClientVoteModel>> {
    /**
     * The loader id comes from the class object's hash code, which stays the same for the whole
     * run of the process.
     */
    public static final int ID = SelfVoteListLoader.class.hashCode();

    public SelfVoteListLoader(Context context) {
        super(context);
    }


    @Override
    protected List<ClientVoteModel> loadData() throws Exception {
        /**自己的 UserId*/
        String selfUserid = VoteSDK.getInstance().getDataConfiguration().getJid();
        ClientVoteModelDaoImpl clientVoteModelDaoImpl = new ClientVoteModelDaoImpl();
        /**自己投票的消息*/
        List<ClientVoteModel> clientVoteModelList = clientVoteModelDaoImpl.querySelf(selfUserid, 0);
        // A null query result becomes an empty list, so callers never receive null.
        return clientVoteModelList == null ? new ArrayList<ClientVoteModel>(0) : new ArrayList<ClientVoteModel>(clientVoteModelList);
    }
}
