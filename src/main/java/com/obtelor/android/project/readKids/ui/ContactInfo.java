/*
 * Shows one contact from the extras set by createIntent and, when canChat was true, offers a chat
 * button. The button opens the chat through createChatIntent, sets the result for the caller and
 * finishes. Returning from the chat therefore skips this page.
 */
package com.obtelor.android.project.readKids.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.model.avatar.AvatarShowAdapter;
import com.obtelor.android.project.readKids.model.chatUI.AC_ChatSingle;
import com.obtelor.android.project.readKids.model.groupUI.AC_GroupMembers;

/**
 * A contact's page: avatar, name and JID; when the contact can be chatted with, a button opens
 * the chat and returns IF_FINISH = true to the caller.
 */
public class ContactInfo extends BaitaiBaseActivity {

	private static final String EXTRA_JID = "jid";
	private static final String EXTRA_NAME = "name";
	private static final String EXTRA_CAN_CHAT = "canChat";

	public static Intent createIntent(Context context, String jid, String name, boolean canChat) {
		Intent it = new Intent(context, ContactInfo.class);
		it.putExtra(EXTRA_JID, jid);
		it.putExtra(EXTRA_NAME, name);
		it.putExtra(EXTRA_CAN_CHAT, canChat);
		return it;
	}

	/** The chat with that contact (AC_Chat reads "jid" and "name"). */
	public static Intent createChatIntent(Context context, String jid, String name) {
		Intent it = new Intent(context, AC_ChatSingle.class);
		it.putExtra(EXTRA_JID, jid);
		it.putExtra(EXTRA_NAME, name);
		return it;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_info);
		// Either extra may be absent; the name or JID view then stays empty.
		final String jid = getIntent().getStringExtra(EXTRA_JID);
		final String name = getIntent().getStringExtra(EXTRA_NAME);
		((TextView) findViewById(R.id.head_center_tv)).setText(R.string.contact_info);
		((TextView) findViewById(R.id.contact_name)).setText(name);
		((TextView) findViewById(R.id.contact_jid)).setText(jid);
		AvatarShowAdapter.getinstance().showAvatarThumb((ImageView) findViewById(R.id.contact_avatar), jid);
		Button chat = (Button) findViewById(R.id.btn_chat);
		// A missing extra reads as false, so a caller must opt in to the chat button; otherwise
		// the button is hidden.
		if (getIntent().getBooleanExtra(EXTRA_CAN_CHAT, false)) {
			chat.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(createChatIntent(context, jid, name));
					// The result is set before finish so a caller using startActivityForResult
					// gets RESULT_OK with the IF_FINISH flag. A caller that used plain
					// startActivity receives nothing.
					setResult(RESULT_OK, new Intent().putExtra(AC_GroupMembers.IF_FINISH, true));
					finish();
				}
			});
		} else {
			chat.setVisibility(View.GONE);
		}
	}
}
