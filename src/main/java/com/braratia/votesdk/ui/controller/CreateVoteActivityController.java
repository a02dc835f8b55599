/*
 * Does the work behind CreateVoteActivity: it restores a saved form, handles camera and picker
 * photos, and sends a new vote. takePhoto remembers the output path, and handleTakenPhoto later
 * turns that file into a thumbnail and adds it to the grid. submitClientVote runs send off the
 * main thread. send uploads every image and then the voice note, creates the vote from the
 * returned URLs and stores it locally. Progress and the final result reach the activity, which is
 * also the listener, on the main thread.
 */
package com.braratia.votesdk.ui.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.view.View;

import com.android.lzdevstructrue.ui.BaseController;
import com.android.lzdevstructrue.utilUi.SafeAsyncTask;
import com.android.lzdevstructrue.utillog.LZL;
import com.braratia.votesdk.VoteSDK;
import com.braratia.votesdk.bean.ClientVoteItemBean;
import com.braratia.votesdk.dao.impl.ClientVoteModelDaoImpl;
import com.braratia.votesdk.dao.model.ClientVoteModel;
import com.braratia.votesdk.data.VotesdkDataFacade;
import com.braratia.votesdk.data.bean.BaseJsonData;
import com.braratia.votesdk.data.bean.ClientVoteFileJsonData;
import com.braratia.votesdk.data.bean.ClientVoteJsonData;
import com.braratia.votesdk.service.task.HandleImageTask;
import com.braratia.votesdk.ui.activity.CreateVoteActivity;
import com.braratia.votesdk.ui.activity.listener.CreateVoteActivityListener;
import com.braratia.votesdk.ui.widget.MultiChoiceImageListView;
import com.braratia.votesdk.ui.widget.RecodeVoiceButton;
import com.braratia.votesdk.utils.AppFileDirManager;
import com.braratia.votesdk.utils.FileUtils;
import com.braratia.votesdk.utils.ZHGUtils;
import com.google.gson.Gson;
import com.zhihuigtuan.votesdk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The logic of CreateVoteActivity: rebuilding the form, the photos, and sending the vote.
 */
public class CreateVoteActivityController extends BaseController {
	private final CreateVoteActivity createVoteActivity;
	private final CreateVoteActivityListener listener;
	/**
	 * Bound to the main looper so that progress from the background send can be posted to the
	 * listener.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	/** where the camera writes the photo being taken */
	private String takenPhotoPath;

	public CreateVoteActivityController(Activity activity) {
		super(activity);
		createVoteActivity = (CreateVoteActivity) activity;
		// The listener is the activity itself, so the Activity passed in must be a
		// CreateVoteActivity implementing the listener, or the cast throws.
		listener = createVoteActivity;
	}

	public void restoreChoiceItemList(ArrayList<String> texts) {
		if (texts != null) {
			for (String text : texts) {
				createVoteActivity.addChoiceItem(text);
			}
		}
	}

	public void restoreChoosedImagesData(ArrayList<String> taken, ArrayList<String> local, MultiChoiceImageListView view) {
		// Both lists must be non-null; taken photos are added before local ones, which fixes their
		// order in the grid.
		for (String path : taken) {
			view.addImage(path);
		}
		for (String path : local) {
			view.addImage(path);
		}
	}

	public void restoreRecFilepath(String path, RecodeVoiceButton button, ImageView delIcon) {
		if (TextUtils.isEmpty(path) || !new File(path).exists()) {
			return;
		}
		// The duration result is multiplied by 1000 and used as milliseconds, then divided back
		// for the label; for example 75 becomes 75000 and the label "01:15".
		int duration = FileUtils.getFileDuration(activity, path) * 1000;
		button.setFilePath(path, duration);
		button.setCompoundDrawablesWithIntrinsicBounds(activity.getResources().getDrawable(R.drawable.vote_play), null, null, null);
		button.setText(ZHGUtils.secondsToMinute(duration / 1000));
		delIcon.setVisibility(View.VISIBLE);
	}

	public void restoreVoteContent(String content, EditText editText) {
		editText.setText(content);
	}

	/** The texts of the option rows, in order. */
	public ArrayList<String> getChoiceItemList(ArrayList<EditText> rows) {
		ArrayList<String> texts = new ArrayList<String>(rows.size());
		for (EditText row : rows) {
			texts.add(row.getText().toString());
		}
		return texts;
	}

	/** Opens the camera, which writes the photo to a new file in the votes folder. */
	public void takePhoto(int requestCode) {
		// The current millisecond time in the name gives each photo its own file in the votes
		// folder.
		File file = new File(AppFileDirManager.getInstance().getVoteFileRootDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
		// Kept so that handleTakenPhoto, run when the camera returns, knows which file to process;
		// only one pending photo is tracked.
		takenPhotoPath = file.getAbsolutePath();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, requestCode);
	}

	/** Makes an upright thumbnail of the photo taken, then adds it to the view and the list. */
	public void handleTakenPhoto(final MultiChoiceImageListView view, final ArrayList<String> takenList) {
		if (takenPhotoPath == null) {
			return;
		}
		File photo = new File(takenPhotoPath);
		// The thumbnail goes in the same folder as the photo, with a "thumb_" prefix on the
		// photo's name.
		final File thumb = new File(photo.getParentFile(), "thumb_" + photo.getName());
		// Cleared before the task starts, so a second call without a new takePhoto returns early
		// instead of adding the photo twice.
		takenPhotoPath = null;
		new HandleImageTask() {
			@Override
			protected void onSuccess(Object result) {
				// The thumbnail is added only if the task produced it; otherwise the photo is
				// silently left out.
				if (thumb.exists()) {
					takenList.add(thumb.getAbsolutePath());
					view.addImage(thumb.getAbsolutePath());
				}
			}
		}.withFilePath(photo.getAbsolutePath()).withThumbPath(thumb.getAbsolutePath()).execute();
	}

	/** The picker returns the whole new choice: the view and the list follow it. */
	public void handleLocalPhotos(MultiChoiceImageListView view, ArrayList<String> localList, List<String> picked) {
		if (picked == null) {
			return;
		}
		// Makes the grid match the new pick. For example, localList [a, b] with picked [b, c]
		// removes a, adds c, and leaves localList as [b, c].
		for (String path : localList) {
			if (!picked.contains(path)) {
				view.removeImage(path);
			}
		}
		for (String path : picked) {
			if (!localList.contains(path)) {
				view.addImage(path);
			}
		}
		localList.clear();
		localList.addAll(picked);
	}

	/**
	 * Off the main thread: uploads the images and the voice note, creates the vote and stores it
	 * as the user's own; the listener hears of it on the main thread.
	 */
	public void submitClientVote(final String content, final String deadline, final boolean multiChoice,
			final ArrayList<String> imageFiles, final String recFilePath, final ArrayList<String> choiceItems) {
		// Called on the caller's thread before the task starts, so the starting notice always
		// comes before any progress.
		listener.onVoteUploadStarting();
		new SafeAsyncTask<Object, Object, Boolean>() {
			@Override
			protected Boolean run(Object... params) {
				try {
					// Any exception in the uploads or the vote creation ends as false, and so as
					// onVoteUploadFailed.
					return send(content, deadline, multiChoice, imageFiles, recFilePath, choiceItems);
				} catch (Exception e) {
					LZL.e(e);
					return false;
				}
			}

			@Override
			protected void onSuccess(Boolean ok) {
				if (ok) {
					listener.onVoteUploadSuccess();
				} else {
					listener.onVoteUploadFailed();
				}
			}
		}.execute();
	}

	private boolean send(String content, String deadline, boolean multiChoice, ArrayList<String> imageFiles,
			String recFilePath, ArrayList<String> choiceItems) throws Exception {
		String userid = VoteSDK.getInstance().getDataConfiguration().getJid();
		VotesdkDataFacade facade = new VotesdkDataFacade();
		// Images come first and the optional voice note last; the loop relies on this order to
		// pick each file's type from its index.
		List<String> files = new ArrayList<String>(imageFiles);
		if (!TextUtils.isEmpty(recFilePath)) {
			files.add(recFilePath);
		}
		List<ClientVoteFileJsonData> fileList = new ArrayList<ClientVoteFileJsonData>();
		for (int i = 0; i < files.size(); i++) {
			BaseJsonData<Map<String, String>> reply = facade.uploadFile(userid, new File(files.get(i)));
			// The first failed upload stops the send with false; the -1 suppresses any toast, and
			// files already uploaded are not undone.
			if (!ZHGUtils.checkJson(reply, -1) || reply.getResultData() == null) {
				return false;
			}
			// For example, with two images and a voice note, indexes 0 and 1 become TYPE_IMAGE and
			// index 2 becomes TYPE_VOICE.
			int type = i < imageFiles.size() ? ClientVoteFileJsonData.TYPE_IMAGE : ClientVoteFileJsonData.TYPE_VOICE;
			fileList.add(new ClientVoteFileJsonData(reply.getResultData().get("url"), type));
			// Progress counts finished files: with three files it posts 33, 66 and 100. With no
			// files nothing is posted.
			final int percent = (i + 1) * 100 / files.size();
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onVoteUploading(percent);
				}
			});
		}
		List<ClientVoteItemBean> items = new ArrayList<ClientVoteItemBean>();
		for (int i = 0; i < choiceItems.size(); i++) {
			ClientVoteItemBean item = new ClientVoteItemBean();
			// Item ids are assigned from 1 in the order of the option rows.
			item.setItemid(i + 1);
			item.setItemcontent(choiceItems.get(i));
			items.add(item);
		}
		ClientVoteJsonData vote = new ClientVoteJsonData();
		vote.setUserid(userid);
		vote.setName(userid);
		vote.setTitle(content);
		vote.setDeadline(deadline);
		vote.setDoublecheck(multiChoice ? 1 : 0);
		vote.setFileList(fileList);
		vote.setVoteItemsList(items);
		// Only a successful reply with result data goes on; its "voteid" entry becomes the local
		// vote's id.
		BaseJsonData<Map<String, String>> reply = facade.createVote(vote);
		if (!ZHGUtils.checkJson(reply, -1) || reply.getResultData() == null) {
			return false;
		}
		// The stored model keeps the items as a Gson JSON string, built from the same list that
		// was sent.
		ClientVoteModel model = new ClientVoteModel(reply.getResultData().get("voteid"), userid, content, deadline,
				vote.getDoublecheck(), new Gson().toJson(items));
		new ClientVoteModelDaoImpl().save(model);
		return true;
	}
}
