/*
 * Checks voting from SelfVoteListActivity on a vote. The vote is created on a StubServer with zero
 * counts, and a local copy with its own counts is saved; the test then ticks two items in the
 * list's dialog and confirms. It checks the list text, the HandleVoteEvent posted on the default
 * EventBus, the counts the server received and the row stored in the database.
 */
package com.braratia.votesdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;

import com.braratia.votesdk.VoteSDKTest;
import com.braratia.votesdk.bean.ClientVoteItemBean;
import com.braratia.votesdk.dao.VoteDataBaseHelper;
import com.braratia.votesdk.dao.impl.ClientVoteModelDaoImpl;
import com.braratia.votesdk.dao.model.ClientVoteModel;
import com.braratia.votesdk.data.VotesdkDataFacade;
import com.braratia.votesdk.data.bean.ClientVoteJsonData;
import com.braratia.votesdk.event.HandleVoteEvent;
import com.google.gson.Gson;
import com.zhihuigtuan.votesdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SelfVoteListActivityTest {
	private HandleVoteEvent event;

	/**
	 * EventBus calls this public onEvent method on the registered test instance; it keeps the last
	 * HandleVoteEvent for the assertion after voting.
	 */
	public void onEvent(HandleVoteEvent e) {
		event = e;
	}

	private static ClientVoteItemBean item(int id, String text, String count) {
		ClientVoteItemBean item = new ClientVoteItemBean();
		item.setItemid(id);
		item.setItemcontent(text);
		item.setItemcount(count);
		return item;
	}

	private static void waitFor(BooleanSupplier done) throws Exception {
		// Polls up to 100 times, sleeping 50 ms and running the main looper's queued work each
		// round, then asserts, so a timeout fails the test.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void multipleChoiceReplyUpdatesCountsStoresAndPosts() throws Exception {
		StubServer server = StubServer.start(0, 0);
		EventBus.getDefault().register(this);
		try {
			VoteSDKTest.setUp(server.webUrl());
			List<ClientVoteItemBean> items = new ArrayList<ClientVoteItemBean>();
			items.add(item(1, "Zoo", "0"));
			items.add(item(2, "Park", "0"));
			items.add(item(3, "Lake", "0"));
			ClientVoteJsonData json = new ClientVoteJsonData();
			json.setUserid("alice@readkids.local");
			json.setVoteItemsList(items);
			// The id the server returns is reused for the local copy, so both describe the same
			// vote.
			String voteid = new VotesdkDataFacade().createVote(json).getResultData().get("voteid");
			// as kept on the device: two votes for Zoo, one for Park
			items.set(0, item(1, "Zoo", "2"));
			items.set(1, item(2, "Park", "1"));
			new ClientVoteModelDaoImpl().save(new ClientVoteModel(voteid, "alice@readkids.local", "Trip?", "", 1,
					new Gson().toJson(items)));

			SelfVoteListActivity activity = Robolectric.buildActivity(SelfVoteListActivity.class).setup().get();
			final ListView list = (ListView) activity.findViewById(R.id.lv_votes);
			waitFor(() -> list.getAdapter().getCount() == 1);
			assertEquals("Trip?\nZoo: 2 (0%)\nPark: 1 (0%)\nLake: 0 (0%)", list.getAdapter().getItem(0));

			shadowOf(list).performItemClick(0);
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			shadowOf(dialog).clickOnItem(0);
			shadowOf(dialog).clickOnItem(2);
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			waitFor(() -> list.getAdapter().getItem(0).toString().startsWith("Trip? (voted)"));
			// Voting for Zoo and Lake takes the local counts 2, 1, 0 to 3, 1, 1, five in all, so
			// the shares are 3/5 = 60% and 1/5 = 20%. Before voting, every share showed 0%.
			assertEquals("Trip? (voted)\nZoo: 3 (60%)\nPark: 1 (20%)\nLake: 1 (20%)", list.getAdapter().getItem(0));
			assertEquals(1, event.eventCode);
			StringBuilder atServer = new StringBuilder();
			// The server receives only the choices made now, not the local totals: the itemcount
			// values in item order read 1, 0, 1.
			for (Object item : (List<?>) server.votes().get(0).get("voteItemsList")) {
				atServer.append(((Map<?, ?>) item).get("itemcount"));
			}
			assertEquals("101", atServer.toString());
			// Reads the stored row with raw SQL so the column values themselves are checked:
			// VOTERESULT becomes 1, and the items JSON carries the new counts with their
			// percentages.
			Cursor stored = VoteDataBaseHelper.getInstance().getDaoSession().getDatabase()
					.rawQuery("SELECT VOTERESULT, VOTE_ITEMS_JSON FROM CLIENT_VOTE_MODEL", null);
			assertTrue(stored.moveToFirst());
			assertEquals(1, stored.getInt(0));
			assertTrue(stored.getString(1).contains("\"itemcount\":\"3\",\"itempercent\":\"60\"}"));
			assertTrue(stored.getString(1).endsWith("\"itemcount\":\"1\",\"itempercent\":\"20\"}]"));
			stored.close();
		} finally {
			// Unregistering in finally stops the default EventBus, which outlives the test, from
			// holding this instance; the server is stopped even when an assertion fails.
			EventBus.getDefault().unregister(this);
			server.stop();
		}
	}
}
