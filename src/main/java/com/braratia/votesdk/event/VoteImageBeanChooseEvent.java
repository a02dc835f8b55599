/*
 * Carries the affected ImageBean, fixed at construction, to EventBus subscribers such as
 * BaseActivity.onEvent.
 */
package com.braratia.votesdk.event;

import com.android.lzdevstructrue.ui.BaseEvent;
import com.braratia.votesdk.bean.ImageBean;

/**
 * Posted by MultiChoiceImageListView; code 1: the delete button of an image was pressed.
 */
public class VoteImageBeanChooseEvent extends BaseEvent {
	private ImageBean imageBean;

	public VoteImageBeanChooseEvent(int code, ImageBean imageBean) {
		super(code);
		this.imageBean = imageBean;
	}

	public ImageBean getImageBean() {
		return imageBean;
	}
}
