/*
 * One vote option as a JSON-mapped bean; ClientVoteModel parses a list of these from its stored
 * JSON.
 */
package com.braratia.votesdk.bean;

/**
 * One option of a vote: its id, text, vote count and percentage (both as text).
 */
public class ClientVoteItemBean {
	private Integer itemid;
	private String itemcontent;
	/**
	 * Gson builds options through the implicit no-argument constructor, so a count or percent
	 * missing from the JSON stays "0".
	 */
	private String itemcount = "0";
	private String itempercent = "0";

	public Integer getItemid() {
		return itemid;
	}

	public void setItemid(Integer itemid) {
		this.itemid = itemid;
	}

	public String getItemcontent() {
		return itemcontent;
	}

	public void setItemcontent(String itemcontent) {
		this.itemcontent = itemcontent;
	}

	public String getItemcount() {
		return itemcount;
	}

	public void setItemcount(String itemcount) {
		this.itemcount = itemcount;
	}

	public String getItempercent() {
		return itempercent;
	}

	public void setItempercent(String itempercent) {
		this.itempercent = itempercent;
	}
}
