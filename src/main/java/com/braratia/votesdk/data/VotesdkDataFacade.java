/*
 * Client for the server's vote actions. Each call builds form fields, posts them synchronously to
 * webUrl plus an action name through HttpUtils, and parses the JSON reply with Gson. A failed post
 * returns a null reply, which Gson turns into a null result, so callers get null. Every call
 * blocks, so it must run off the main thread.
 */
package com.braratia.votesdk.data;

import android.util.Base64;

import com.android.lzdevstructrue.utilhttp.HttpUtils;
import com.braratia.votesdk.VoteSDK;
import com.braratia.votesdk.data.bean.BaseJsonData;
import com.braratia.votesdk.data.bean.ClientVoteJsonData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The vote actions of the web server, posted to the web URL of the DataConfiguration.
 */
public class VotesdkDataFacade {
	private static final String UPLOAD_FILE = "clientVoteAction!uploadFile";
	private static final String CREATE_VOTE = "clientVoteAction!createVote";
	private static final String REPLY_VOTE = "clientVoteAction!replyVote";

	/**
	 * Read from the configuration when the facade is built; VoteSDK must be set up by then.
	 */
	private final String webUrl = VoteSDK.getInstance().getDataConfiguration().getWebUrl();
	private final Gson gson = new Gson();

	/** Uploads a file; returns the reply, whose resultData holds the file's "url". */
	public BaseJsonData<Map<String, String>> uploadFile(String userid, File file) throws IOException {
		// The whole file is held in memory, then sent as one Base64 form field.
		byte[] data = new byte[(int) file.length()];
		FileInputStream in = new FileInputStream(file);
		try {
			int off = 0;
			int n;
			// read may return fewer bytes than asked, so the loop continues from off until the
			// array is full or the stream ends.
			while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
				off += n;
			}
		} finally {
			in.close();
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("userid", userid);
		params.put("filename", file.getName());
		// NO_WRAP keeps the Base64 text on a single line.
		params.put("data", Base64.encodeToString(data, Base64.NO_WRAP));
		return post(UPLOAD_FILE, params);
	}

	/** Creates a vote; the reply's resultData holds its "voteid". */
	public BaseJsonData<Map<String, String>> createVote(ClientVoteJsonData vote) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("json", gson.toJson(vote));
		return post(CREATE_VOTE, params);
	}

	/** Sends the replies, a JSON array of ReplyVoteJsonData. */
	public BaseJsonData<?> replyVote(String json) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("json", json);
		return gson.fromJson(HttpUtils.getInstance().syncPost(webUrl + REPLY_VOTE, params), BaseJsonData.class);
	}

	private BaseJsonData<Map<String, String>> post(String action, Map<String, String> params) {
		String reply = HttpUtils.getInstance().syncPost(webUrl + action, params);
		return gson.fromJson(reply, new TypeToken<BaseJsonData<Map<String, String>>>() {
		}.getType());
	}
}
