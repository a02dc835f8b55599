/*
 * Drives CreateVoteActivity under Robolectric against a StubServer. Each test fills parts of the
 * form through its views and dialogs. It then checks the toasts for refused input, what the server
 * receives, what is stored locally, and that the form survives being destroyed and recreated.
 * setUp starts the server on free ports and aims a fresh VoteSDK at it before the activity is
 * built.
 */
package com.braratia.votesdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.braratia.votesdk.VoteSDKTest;
import com.braratia.votesdk.dao.model.ClientVoteModel;
import com.braratia.votesdk.ui.loader.SelfVoteListLoader;
import com.braratia.votesdk.ui.widget.MultiChoiceImageListView;
import com.braratia.votesdk.utils.ZHGUtils;
import com.zhihuigtuan.votesdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CreateVoteActivityTest {
	private StubServer server;
	private ActivityController<CreateVoteActivity> controller;
	private CreateVoteActivity activity;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0, 0);
		VoteSDKTest.setUp(server.webUrl());
		controller = Robolectric.buildActivity(CreateVoteActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void tearDown() {
		// Each test gets its own server, started in setUp on new ports and stopped here.
		server.stop();
	}

	private void option(int index, String text) {
		ViewGroup row = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.ll_vote_items)).getChildAt(index);
		// the row's EditText gets a new id (its hash code), so it is found by position
		((EditText) row.getChildAt(0)).setText(text);
	}

	private void send() throws Exception {
		// Sets the static lastClickTime of the votesdk ZHGUtils to zero before each click, so the
		// click is judged as if no earlier click had happened.
		Field last = ZHGUtils.class.getDeclaredField("lastClickTime");
		last.setAccessible(true);
		last.set(null, 0L);
		activity.findViewById(R.id.head_right_btn).performClick();
	}

	/** Picks today + days in the deadline's date picker. */
	private void pickDate(int days) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, days);
		activity.findViewById(R.id.ll_pickdate).performClick();
		// The deadline row opens a DatePickerDialog; the date is set on it and confirmed with its
		// positive button, as a user would.
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the confirmation posted, so the toast or the
		// deadline text is in place when the caller checks it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Fills the whole form: question, 3 options (one blank), multiple choice, a deadline, one gallery image. */
	private String fillForm() throws Exception {
		((EditText) activity.findViewById(R.id.et_votetext)).setText("Trip?");
		option(0, "Zoo");
		// Adding an item makes a third row, so index 2 is the new row and index 1 stays blank; the
		// full-form test expects that blank row to be left out of the vote.
		activity.findViewById(R.id.tv_additem).performClick();
		option(2, "Park");
		((ToggleButton) activity.findViewById(R.id.tbtn_multichoice)).setChecked(true);
		pickDate(1);
		// The image file holds only three bytes; the tests count it and do not decode it.
		File image = File.createTempFile("pic", ".jpg");
		Files.write(image.toPath(), new byte[]{1, 2, 3});
		// the add button, then "Choose from the gallery"
		((ViewGroup) activity.findViewById(R.id.lv_chooseimage)).getChildAt(0).performClick();
		// Item 1 of the chooser dialog starts a picker for a result. Robolectric does not run the
		// picker, so the started intent is taken and answered with RESULT_OK and a FILEPATHLIST
		// extra holding the temp file.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(image.getAbsolutePath());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("FILEPATHLIST", picked));
		// Returns the deadline as the screen shows it, to compare with what is later stored or
		// restored.
		return ((TextView) activity.findViewById(R.id.tv_deadline)).getText().toString();
	}

	@Test
	public void lessThanTwoOptionsIsRefused() throws Exception {
		option(0, "Zoo");
		activity.findViewById(R.id.tv_additem).performClick();
		send();
		// One filled option plus one blank row is refused with the less_choice_item toast. The
		// latest dialog must exist, or getLatestDialog would return null, and it must no longer be
		// showing.
		assertEquals(activity.getString(R.string.less_choice_item), ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void pastDeadlineIsRefused() {
		pickDate(-1);
		assertEquals(activity.getString(R.string.error_deadline), ShadowToast.getTextOfLatestToast());
		assertEquals("", ((TextView) activity.findViewById(R.id.tv_deadline)).getText().toString());
	}

	@Test
	public void fullFormIsSentStoredAndListed() throws Exception {
		String deadline = fillForm();
		send();
		// The send completes asynchronously. Each round sleeps in real time and moves the main
		// looper's clock on by 500 ms, for up to 100 rounds, until the activity finishes after
		// success.
		for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
		assertTrue(activity.isFinishing());
		// votes() holds what the server received, with this vote first; its single fileList entry
		// is the gallery image.
		Map<String, Object> sent = server.votes().get(0);
		assertEquals("Trip?", sent.get("title"));
		assertEquals(1, ((List<?>) sent.get("fileList")).size());

		// loadInBackground is called directly on the test thread to read the locally stored own
		// votes.
		List<ClientVoteModel> own = new SelfVoteListLoader(RuntimeEnvironment.getApplication()).loadInBackground();
		assertEquals(1, own.size());
		ClientVoteModel vote = own.get(0);
		// The stored vote must carry the id the server assigned, the deadline text shown on
		// screen, doublecheck 1 with the multi-choice toggle on, and only the two filled options
		// in their order.
		assertEquals(sent.get("voteid"), vote.getVoteid());
		assertEquals("Trip?", vote.getTitle());
		assertEquals(deadline, vote.getDeadline());
		assertEquals(1, vote.getDoublecheck());
		assertEquals(2, vote.getVoteItemsList().size());
		assertEquals("Park", vote.getVoteItemsList().get(1).getItemcontent());
	}

	@Test
	public void restartKeepsTheForm() throws Exception {
		String deadline = fillForm();
		Bundle state = new Bundle();
		// Saving state and then pausing, stopping and destroying matches a configuration change.
		// The new activity is built from the saved Bundle, and every field, the blank middle row
		// and the picked image must come back.
		controller.saveInstanceState(state).pause().stop().destroy();
		activity = Robolectric.buildActivity(CreateVoteActivity.class).setup(state).get();

		assertEquals("Trip?", ((EditText) activity.findViewById(R.id.et_votetext)).getText().toString());
		ViewGroup rows = (ViewGroup) activity.findViewById(R.id.ll_vote_items);
		assertEquals(3, rows.getChildCount());
		assertEquals("Park", ((EditText) ((ViewGroup) rows.getChildAt(2)).getChildAt(0)).getText().toString());
		assertTrue(((ToggleButton) activity.findViewById(R.id.tbtn_multichoice)).isChecked());
		assertFalse(deadline.isEmpty());
		assertEquals(deadline, ((TextView) activity.findViewById(R.id.tv_deadline)).getText().toString());
		assertEquals(1, ((MultiChoiceImageListView) activity.findViewById(R.id.lv_chooseimage)).getSize());
	}
}
