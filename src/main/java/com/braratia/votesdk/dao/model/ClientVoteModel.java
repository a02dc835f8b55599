/*
 * The database row of a vote whose options are stored as JSON text. getVoteItemsList turns that
 * text into ClientVoteItemBean objects and keeps them. The DAO fills the mapped fields and clears
 * the kept list on every read.
 */
package com.braratia.votesdk.dao.model;

import com.braratia.votesdk.bean.ClientVoteItemBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * greenDAO entity: a vote kept on the device; userid is its creator, voteresult whether the user
 * has voted, voteItemsJson the options as JSON.
 */
public class ClientVoteModel {
	private Long id;
	private String voteid;
	private String userid;
	private String title;
	private String deadline;
	private int doublecheck;
	private boolean voteresult;
	private String voteItemsJson;
	/**
	 * transient stops Gson from writing the parsed list; the list lives only in memory, alongside
	 * voteItemsJson.
	 */
	private transient List<ClientVoteItemBean> voteItemsList;

	public ClientVoteModel() {
	}

	/**
	 * Leaves id null, so the first save inserts a new row; voteresult starts false.
	 */
	public ClientVoteModel(String voteid, String userid, String title, String deadline, int doublecheck, String voteItemsJson) {
		this.voteid = voteid;
		this.userid = userid;
		this.title = title;
		this.deadline = deadline;
		this.doublecheck = doublecheck;
		this.voteItemsJson = voteItemsJson;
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

	/** The options, read from voteItemsJson the first time. */
	public List<ClientVoteItemBean> getVoteItemsList() {
		// Parsed only once: a later setVoteItemsJson leaves the kept list unchanged until
		// setVoteItemsList(null). A null JSON gives null, and "[]" gives an empty list.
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
