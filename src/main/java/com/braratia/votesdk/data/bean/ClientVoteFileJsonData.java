/*
 * Gson writes this to JSON from its private fields; filetype holds TYPE_IMAGE (0) or TYPE_VOICE
 * (1).
 */
package com.braratia.votesdk.data.bean;

/**
 * A file of a vote: its URL on the server and its type.
 */
public class ClientVoteFileJsonData {
	public static final int TYPE_IMAGE = 0;
	public static final int TYPE_VOICE = 1;

	private String fileurl;
	private int filetype;

	public ClientVoteFileJsonData(String fileurl, int filetype) {
		this.fileurl = fileurl;
		this.filetype = filetype;
	}
}
