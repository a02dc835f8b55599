/*
 * Shows one conversation as a list of text and sticker rows, and sends typed text or picked
 * stickers. Loads and sends go through addThread to threadTaskHandler, whose results return as
 * myHandler messages to handlerMessage; only that handler and onSendMessage change the messages
 * list that MessageAdapter draws from. A receiver is registered in onCreate and unregistered in
 * onDestroy, and it reloads the whole list when a stored message from this contact is announced.
 * Subclasses supply the title and the info action.
 */
package com.obtelor.android.project.readKids.model.chatUI;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.db.dao.GreenDaoHelper;
import com.obtelor.android.project.readKids.db.dao.MessageModelDao;
import com.obtelor.android.project.readKids.db.dao.impl.MessageModelDaoImpl;
import com.obtelor.android.project.readKids.db.model.MessageModel;
import com.obtelor.android.project.readKids.model.chatLogic.ChatsManager;
import com.obtelor.android.project.readKids.model.gif.StickerModel;
import com.obtelor.android.project.readKids.model.gif.StickerModelManager;
import com.obtelor.android.project.readKids.model.gif.StickersManager;
import com.obtelor.android.project.readKids.service.Contact;
import com.obtelor.android.project.readKids.service.login.AccountManager;
import com.obtelor.android.project.readKids.ui.BaitaiBaseActivity;
import com.obtelor.android.project.readKids.ui.TextToSpeechActivity;
import com.obtelor.android.project.readKids.ui.adapter.ImageAdapter;
import com.obtelor.android.project.readKids.ui.loader.LinkedManObserver;

import de.greenrobot.dao.Property;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen. The contact comes from the String extras "jid" (bare) and "name". Opening it
 * marks the conversation read and broadcasts AC_UNREAD_ZERO; new messages from the contact are
 * shown as they arrive, a sticker ("stickers/set/file") as its image.
 */
public abstract class AC_Chat extends BaitaiBaseActivity implements AC_ChatIV {

	/**
	 * Task codes given first to addThread and read back in threadTaskHandler; TASK_SEND carries
	 * the text as a second parameter.
	 */
	private static final int TASK_LOAD = 1;
	private static final int TASK_SEND = 2;
	/**
	 * What codes for myHandler messages, read only by handlerMessage; their values overlap the
	 * task codes, but the two sets are never compared.
	 */
	private static final int MSG_LOADED = 1;
	private static final int MSG_SENT = 2;

	/**
	 * Built from the intent extras in onCreate; its JID picks which stored messages are loaded and
	 * which new-message broadcasts cause a reload.
	 */
	Contact mContact;
	TextView tv_headTitle;
	private EditText et_message;
	private GridView gv_more;
	/**
	 * The rows MessageAdapter shows, in load order, with sent messages appended at the end; each
	 * load replaces the list.
	 */
	private final List<MessageModel> messages = new ArrayList<MessageModel>();
	private MessageAdapter adapter;
	/**
	 * Kept so that onDestroy unregisters the same instance.
	 */
	private BroadcastReceiver newMessageReceiver;

	protected abstract boolean isSingleChat();

	abstract void showInfo();

	protected abstract void setTitle();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat);
		mContact = new Contact(getIntent().getStringExtra("jid"));
		mContact.setName(getIntent().getStringExtra("name"));

		tv_headTitle = (TextView) findViewById(R.id.head_center_tv);
		// setTitle runs after tv_headTitle is looked up, so subclasses can write into it.
		setTitle();
		Button info = (Button) findViewById(R.id.head_right_btn);
		info.setText(R.string.chat_info);
		info.setVisibility(View.VISIBLE);
		info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showInfo();
			}
		});

		ListView lv = (ListView) findViewById(R.id.lv_messages);
		adapter = new MessageAdapter();
		lv.setAdapter(adapter);
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens text-to-speech with the row's raw body; for a sticker row this is the
				// stored asset reference, not visible text.
				startActivity(TextToSpeechActivity.createIntent(context, messages.get(position).getBody()));
				return true;
			}
		});

		et_message = (EditText) findViewById(R.id.et_message);
		findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = et_message.getText().toString();
				// Whitespace-only input is ignored, but the untrimmed text is sent; the field is
				// cleared only in onSendMessage, so a send that returns null keeps the draft.
				if (!TextUtils.isEmpty(text.trim())) {
					addThread(TASK_SEND, text);
				}
			}
		});
		gv_more = (GridView) findViewById(R.id.gv_more);
		gv_more.setAdapter(new ImageAdapter(this));
		findViewById(R.id.btn_plus).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the extra grid between shown and gone.
				gv_more.setVisibility(gv_more.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		findViewById(R.id.btn_sticker).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showStickers();
			}
		});

		newMessageReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				// The broadcast carries only a message id, so the row is read from the database to
				// learn its sender; only messages from this contact reload, and a reload fetches
				// the whole conversation.
				MessageModel m = MessageModelDaoImpl.query(intent
						.getStringExtra(MessageModelDao.Properties.MsgID.columnName));
				if (m != null && mContact.getmJID().equals(m.getFromJID())) {
					addThread(TASK_LOAD);
				}
			}
		};
		// Registered before the first load is queued, so a message that arrives while that load
		// runs schedules another one.
		registerReceiver(newMessageReceiver, new IntentFilter(LinkedManObserver.AC_NEW_MESSAGE));
		addThread(TASK_LOAD);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(newMessageReceiver);
		super.onDestroy();
	}

	@Override
	protected void threadTaskHandler(Object... params) {
		// params[0] is always the task code; TASK_SEND has the text at params[1].
		int task = (Integer) params[0];
		if (task == TASK_LOAD) {
			// Each property is paired with the value at the same index: FromJID with the contact,
			// ToJID with the signed-in user. A null result is treated as an empty conversation.
			List<MessageModel> all = MessageModelDaoImpl.query(new Property[] {
					MessageModelDao.Properties.FromJID, MessageModelDao.Properties.ToJID },
					new String[] { mContact.getmJID(), AccountManager.getInstance().getSelfJID() },
					null, false);
			if (all == null) {
				all = new ArrayList<MessageModel>();
			}
			// mark the received ones read
			List<MessageModel> unread = new ArrayList<MessageModel>();
			for (MessageModel m : all) {
				// Comparing through Integer.valueOf avoids unboxing a null flag; only rows whose
				// flag is exactly 0 are set to 1 and written back.
				if (Integer.valueOf(0).equals(m.getUnReadStatisticsFlag())) {
					m.setUnReadStatisticsFlag(1);
					unread.add(m);
				}
			}
			// The batch update is skipped when nothing changed, but the broadcast below goes out
			// on every load.
			if (!unread.isEmpty()) {
				GreenDaoHelper.getInstance().messageModelDao.updateInTx(unread);
			}
			// Tells listeners that this contact's unread count is now zero; the FromJID column
			// name serves as the extra key.
			Intent it = new Intent(LinkedManObserver.AC_UNREAD_ZERO);
			it.putExtra(MessageModelDao.Properties.FromJID.columnName, mContact.getmJID());
			sendBroadcast(it);
			myHandler.obtainMessage(MSG_LOADED, all).sendToTarget();
		} else if (task == TASK_SEND) {
			// handlerMessage treats a null result as not connected and shows a toast instead of
			// adding a row.
			MessageModel sent = ChatsManager.sendText(mContact.getmJID(), (String) params[1]);
			myHandler.obtainMessage(MSG_SENT, sent).sendToTarget();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void handlerMessage(Message msg) {
		if (msg.what == MSG_LOADED) {
			// Replaces the list rather than appending to it, so rows added by onSendMessage stay
			// only if the reload returns them.
			messages.clear();
			messages.addAll((List<MessageModel>) msg.obj);
			adapter.notifyDataSetChanged();
		} else if (msg.what == MSG_SENT) {
			if (msg.obj == null) {
				Toast.makeText(this, R.string.chat_not_connected, Toast.LENGTH_SHORT).show();
			} else {
				onSendMessage((MessageModel) msg.obj);
			}
		}
	}

	@Override
	public void onSendMessage(MessageModel messageModel) {
		// Appends the sent message at the end without a reload, and clears the input.
		et_message.setText("");
		messages.add(messageModel);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onRefresh(String stickerPath, boolean isGif) {
		// A sticker is sent as a text body: the asset protocol prefix followed by "set/file". For
		// example, file a.gif in set s sends ASSET_FILE_PROTOCOL + "s/a.gif", which MessageAdapter
		// recognises by the prefix.
		addThread(TASK_SEND, StickersManager.ASSET_FILE_PROTOCOL + stickerPath);
	}

	/** A dialog of the stickers of every set in assets; picking one calls onRefresh with its "set/file". */
	private void showStickers() {
		StickersManager sm = StickersManager.getInstance(context);
		final List<String> paths = new ArrayList<String>();
		// Lists every sticker of every set named in the index as "set/file"; directory names are
		// trimmed, and a set whose manager comes back null is skipped.
		for (String dir : sm.getStickersAllManager().getStickers()) {
			StickerModelManager set = sm.getStickerModelManager(dir.trim());
			if (set != null) {
				for (StickerModel sticker : set.getStickers()) {
					paths.add(dir.trim() + "/" + sticker.getFileName());
				}
			}
		}
		new AlertDialog.Builder(context).setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, paths) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses the platform's text row, whose text is the path itself, and places the
				// sticker image on its left.
				TextView tv = (TextView) super.getView(position, convertView, parent);
				showSticker(tv, paths.get(position));
				return tv;
			}
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the row index, so it indexes the same paths list that the adapter
				// shows; a ".gif" suffix sets isGif.
				onRefresh(paths.get(which), paths.get(which).endsWith(".gif"));
			}
		}).show();
	}

	/** Shows the sticker "set/file" from assets beside the text (ASSET_NO_STICKER if the set lacks it); null shows none. */
	private void showSticker(TextView tv, String stickerPath) {
		Drawable image = null;
		if (stickerPath != null) {
			StickersManager sm = StickersManager.getInstance(context);
			try {
				// A path that getStickerModel does not know opens the placeholder asset instead,
				// so a sticker from a missing set still draws something.
				InputStream is = sm.getAssetManager().open(sm.getStickerModel(stickerPath) == null
						? StickersManager.ASSET_NO_STICKER : StickersManager.ASSET_STICKERS_ROOT + stickerPath);
				image = Drawable.createFromStream(is, stickerPath);
				is.close();
				// setCompoundDrawables draws only with bounds set, so every image is fixed at 96
				// by 96.
				image.setBounds(0, 0, 96, 96);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// A null image clears any picture left on a recycled row view; a failed open also ends
		// here with null.
		tv.setCompoundDrawables(image, null, null, null);
	}

	/**
	 * Draws each message as a single TextView and reuses convertView; row ids are positions.
	 */
	private class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv = convertView == null ? new TextView(context) : (TextView) convertView;
			MessageModel m = messages.get(position);
			// A send-or-receive flag of 1 aligns the row right; null or any other value aligns it
			// left.
			boolean sent = Integer.valueOf(1).equals(m.getSendOrRcv());
			tv.setGravity(sent ? Gravity.RIGHT : Gravity.LEFT);
			tv.setPadding(16, 8, 16, 8);
			String body = m.getBody();
			boolean sticker = body != null && body.startsWith(StickersManager.ASSET_FILE_PROTOCOL);
			// A sticker row shows no text, and its body minus the prefix is its path, e.g. prefix
			// + "s/a.png" gives "s/a.png"; other rows pass null so a reused view drops its old
			// image.
			tv.setText(sticker ? null : body);
			showSticker(tv, sticker ? body.substring(StickersManager.ASSET_FILE_PROTOCOL.length()) : null);
			return tv;
		}
	}
}
