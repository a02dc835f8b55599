/*
 * The reply envelope that Gson fills; status is text, so callers compare it as a string such as
 * "true".
 */
package com.braratia.votesdk.data.bean;

/**
 * A web reply: {"status": "true"|"false", "message": "...", "resultData": T}.
 */
public class BaseJsonData<T> {
	private String status;
	private String message;
	private T resultData;

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public T getResultData() {
		return resultData;
	}
}
