/*
 * Callbacks that report the progress of sending a new vote: start, file-upload percent, and then
 * success or failure.
 */
package com.braratia.votesdk.ui.activity.listener;

/**
 * Progress of a vote being sent; called on the main thread.
 */
public interface CreateVoteActivityListener {
	void onVoteUploadStarting();

	void onVoteUploadFailed();

	/** @param progress percent of the files uploaded */
	void onVoteUploading(int progress);

	void onVoteUploadSuccess();
}
