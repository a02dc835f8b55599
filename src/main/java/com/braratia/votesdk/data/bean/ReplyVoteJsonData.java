/*
 * A write-only bean that Gson serializes into the JSON array replyVote sends; Gson leaves a null
 * voteid out.
 */
package com.braratia.votesdk.data.bean;

/**
 * One reply to a vote: the chosen item of the vote, by the user.
 */
public class ReplyVoteJsonData {
	private int itemid;
	private Integer voteid;
	private String userid;

	public void setItemid(int itemid) {
		this.itemid = itemid;
	}

	public void setVoteid(Integer voteid) {
		this.voteid = voteid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
