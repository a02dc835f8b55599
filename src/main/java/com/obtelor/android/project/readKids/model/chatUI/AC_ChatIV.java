/*
 * Callbacks the chat screen's view implements: one receives a just-sent message, the other a
 * chosen sticker's path and its GIF flag.
 */
package com.obtelor.android.project.readKids.model.chatUI;

import com.obtelor.android.project.readKids.db.model.MessageModel;
import com.obtelor.android.project.readKids.model.IBaseView;

public interface AC_ChatIV extends IBaseView{
	void onSendMessage(MessageModel messageModel);//刷新下列表
	void onRefresh(String stickerPath, boolean isGif);//表情被选中，需要刷新
}
