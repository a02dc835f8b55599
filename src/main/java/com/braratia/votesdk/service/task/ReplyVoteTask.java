/*
 * Sends the user's chosen item ids for one vote to the server, and on success updates the local
 * vote model. It adds one to each chosen item's count, works out new percentages, saves the model
 * and posts a HandleVoteEvent. withItemid and withClientVoteModel must be called before the task
 * runs. VoteSDK must already hold a configuration that supplies the user id.
 */
package com.braratia.votesdk.service.task;

import com.android.lzdevstructrue.dao.DatabaseDaoHelper;
import com.android.lzdevstructrue.ui.BaseController;
import com.android.lzdevstructrue.utilUi.SafeAsyncTask;
import com.google.gson.Gson;
import com.braratia.votesdk.VoteSDK;
import com.braratia.votesdk.bean.ClientVoteItemBean;
import com.braratia.votesdk.dao.model.ClientVoteModel;
import com.braratia.votesdk.data.VotesdkDataFacade;
import com.braratia.votesdk.data.bean.BaseJsonData;
import com.braratia.votesdk.data.bean.ReplyVoteJsonData;
import com.braratia.votesdk.event.HandleVoteEvent;
import com.braratia.votesdk.utils.ZHGUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ReplyVoteTask extends SafeAsyncTask<Object, Object, Boolean> {
    /**投票数据*/
    private ClientVoteModel clientVoteModel;
    /**投票项id*/
    private Integer[] itemids;
    @Override
    protected Boolean run(Object... params) {
        // The user id comes from the SDK configuration, so init and a stored configuration must
        // exist before this runs.
        String localUserid = VoteSDK.getInstance().getDataConfiguration().getJid();
        VotesdkDataFacade votesdkDataFacade = new VotesdkDataFacade();
        List<ReplyVoteJsonData> replies = new ArrayList<ReplyVoteJsonData>(itemids.length);
        // Builds one reply for each chosen id, all with the same vote id. For example, ids {3, 5}
        // with voteid "12" give two replies for vote 12.
        for(int itemid : itemids){
            ReplyVoteJsonData item = new ReplyVoteJsonData();
            item.setItemid(itemid);
            item.setVoteid(Integer.valueOf(clientVoteModel.getVoteid()));
            item.setUserid(localUserid);
            replies.add(item);
        }
        Gson gson = new Gson();
        String json = gson.toJson(replies);
        BaseJsonData<?> baseJsonData = null;
        try {
            // A failed call is only printed and leaves baseJsonData null, which checkJson then
            // receives.
            baseJsonData = votesdkDataFacade.replyVote(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean isSuccess = ZHGUtils.checkJson(baseJsonData, -1);
        if(isSuccess){
            //修改本地VoteSj 重新递增对应的投票项的count 和  百分比
            clientVoteModel.setVoteresult(true);
            handleResult();
            // Posted after the model is saved, so listeners receive the updated counts.
            HandleVoteEvent event = new HandleVoteEvent(1);
            event.setClientVoteModel(clientVoteModel);
            BaseController.post(event);
        }
        return isSuccess;
    }

    
    
    private void handleResult() {
        ArrayList<Integer> grossItemId = new ArrayList<Integer>();
        // Copied into a list so each matched id can be removed; an id then adds a vote only to the
        // first item that carries it.
        Collections.addAll(grossItemId, itemids);
        
        List<ClientVoteItemBean> voteItems = clientVoteModel.getVoteItemsList();
        int grossTotal = 0; //总投票总数
        for(int i = 0; i < voteItems.size(); i++){
            ClientVoteItemBean vote = voteItems.get(i);
            //对应的投票数量
            int count = Integer.valueOf(vote.getItemcount());
            Integer currentItemId = vote.getItemid();
            if(grossItemId.contains(currentItemId)){
               count++;
               vote.setItemcount(String.valueOf(count));
               // currentItemId is an Integer, so this calls remove(Object); passing an int would
               // remove by index instead.
               grossItemId.remove(currentItemId);
            }
            // The total includes the counts just incremented, so the percentages reflect the new
            // vote.
            grossTotal+= count;
        }
        //计算百分比
        for(int i = 0; i < voteItems.size(); i++){
            ClientVoteItemBean vote = voteItems.get(i);
            //对应的投票数量
            int count = Integer.valueOf(vote.getItemcount());
            // Integer division truncates: counts 1, 1 and 1 with total 3 give 33 each, summing to
            // 99.
            int percent = count *100 / grossTotal;
            vote.setItempercent(String.valueOf(percent));
        }
        clientVoteModel.setVoteItemsList(voteItems);
        Gson gson = new Gson();
        clientVoteModel.setVoteItemsJson(gson.toJson(voteItems));
        // Saves the updated counts and JSON copy through the shared DAO session.
        DatabaseDaoHelper.getDefault().commonDaoSession.insertOrReplace(clientVoteModel);
    }


    public ReplyVoteTask withItemid(Integer[] itemids) {
        this.itemids = itemids;
        return this;
    }
    public ReplyVoteTask withClientVoteModel(ClientVoteModel model) {
        this.clientVoteModel = model;
        return this;
    }
    
}
