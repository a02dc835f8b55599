package com.braratia.votesdk.dao.model;

import com.braratia.votesdk.bean.ClientVoteItemBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * greenDAO entity: a vote kept on the device. The options are stored as JSON (voteItemsJson),
 * the attached files as the JSON of their ClientVoteFileJsonData list (fileJson).
 */
public class ClientVoteModel {
    private Long id;
    private String voteid;
    /** the user who created the vote */
    private String userid;
    private String title;
    private String deadline;
    private int doublecheck;
    private int overdate;
    /** true once the user has voted */
    private boolean voteresult;
    private String voteItemsJson;
    private String fileJson;

    private transient List<ClientVoteItemBean> voteItemsList;

    public ClientVoteModel() {
    }

    public ClientVoteModel(Long id, String voteid, String userid, String title, String deadline, int doublecheck,
            int overdate, boolean voteresult, String voteItemsJson, String fileJson) {
        this.id = id;
        this.voteid = voteid;
        this.userid = userid;
        this.title = title;
        this.deadline = deadline;
        this.doublecheck = doublecheck;
        this.overdate = overdate;
        this.voteresult = voteresult;
        this.voteItemsJson = voteItemsJson;
        this.fileJson = fileJson;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVoteid() {
        return voteid;
    }

    public void setVoteid(String voteid) {
        this.voteid = voteid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public int getDoublecheck() {
        return doublecheck;
    }

    public void setDoublecheck(int doublecheck) {
        this.doublecheck = doublecheck;
    }

    public int getOverdate() {
        return overdate;
    }

    public void setOverdate(int overdate) {
        this.overdate = overdate;
    }

    public boolean getVoteresult() {
        return voteresult;
    }

    public void setVoteresult(boolean voteresult) {
        this.voteresult = voteresult;
    }

    public String getVoteItemsJson() {
        return voteItemsJson;
    }

    public void setVoteItemsJson(String voteItemsJson) {
        this.voteItemsJson = voteItemsJson;
    }

    public String getFileJson() {
        return fileJson;
    }

    public void setFileJson(String fileJson) {
        this.fileJson = fileJson;
    }

    /** The options, read from voteItemsJson the first time. */
    public List<ClientVoteItemBean> getVoteItemsList() {
        if (voteItemsList == null && voteItemsJson != null) {
            voteItemsList = new Gson().fromJson(voteItemsJson, new TypeToken<List<ClientVoteItemBean>>() {
            }.getType());
        }
        return voteItemsList;
    }

    public void setVoteItemsList(List<ClientVoteItemBean> voteItemsList) {
        this.voteItemsList = voteItemsList;
    }
}
