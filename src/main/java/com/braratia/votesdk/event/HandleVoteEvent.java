/*
 * EventBus event carrying the changed vote. The model is attached after construction, so it is
 * null until setClientVoteModel is called.
 */
package com.braratia.votesdk.event;

import com.android.lzdevstructrue.ui.BaseEvent;
import com.braratia.votesdk.dao.model.ClientVoteModel;

/**
 * Posted when a vote changed; code 1: the user replied to it.
 */
public class HandleVoteEvent extends BaseEvent {
	private ClientVoteModel clientVoteModel;

	public HandleVoteEvent(int code) {
		super(code);
	}

	public ClientVoteModel getClientVoteModel() {
		return clientVoteModel;
	}

	public void setClientVoteModel(ClientVoteModel clientVoteModel) {
		this.clientVoteModel = clientVoteModel;
	}
}
