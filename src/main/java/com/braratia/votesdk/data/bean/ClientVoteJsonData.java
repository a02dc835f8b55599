/*
 * Holds one vote as the client receives it from the server: the creator's id and name, title,
 * deadline, whether it allows two choices, whether it has closed, its pictures and its items. It
 * is a plain data holder whose String fields start empty, so reads before setting give "" rather
 * than null. The two lists start null until a setter is called. Getters hand back the stored lists
 * themselves, so changes made by a caller show up in this object.
 */
package com.braratia.votesdk.data.bean;

import com.braratia.votesdk.bean.ClientVoteItemBean;

import java.util.List;

/**
 * 获取投票接口 <br/>
 * 客户端对应服务端
 */
public class ClientVoteJsonData {
    private String userid = "";/*会员id*/
    private int doublecheck; /*双选题：0-单选；1-双选*/
    private String title = "";//投票标题
    private String deadline = ""; // 投票截止时间
    private String name = ""; // 发起此投票用户名
    private int overdate; /*已截止：0-未截止，1-已截止*/
    /**
     * Null until setFileList is called, unlike the String fields.
     */
    private List<ClientVoteFileJsonData> fileList; //图片信息
    /**
     * Null until setVoteItemsList is called.
     */
    private List<ClientVoteItemBean> voteItemsList; //处理投票列表.
    
    /**
     * Returns the stored list itself, not a copy.
     */
    public List<ClientVoteItemBean> getVoteItemsList() {
        return voteItemsList;
    }
    public void setVoteItemsList(List<ClientVoteItemBean> voteItemsList) {
        this.voteItemsList = voteItemsList;
    }
    public String getUserid() {
        return userid;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }
    public int getDoublecheck() {
        return doublecheck;
    }
    public void setDoublecheck(int doublecheck) {
        this.doublecheck = doublecheck;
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
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public int getOverdate() {
        return overdate;
    }
    public void setOverdate(int overdate) {
        this.overdate = overdate;
    }
    public List<ClientVoteFileJsonData> getFileList() {
        return fileList;
    }
    public void setFileList(List<ClientVoteFileJsonData> fileList) {
        this.fileList = fileList;
    }
    
}
