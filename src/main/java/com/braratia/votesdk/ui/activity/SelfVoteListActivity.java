/*
 * Lists the user's own votes with per-item counts, and lets the user answer a vote not yet
 * answered. On every onStart the loader restarts; onLoadFinished copies its list into votes, and
 * showVotes rebuilds the adapter from that list, one row per vote in the same order. A row tap
 * looks up votes by position and opens a reply dialog. The dialog sends the chosen item ids
 * through ReplyVoteTask and then redraws the rows.
 */
package com.braratia.votesdk.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.braratia.votesdk.bean.ClientVoteItemBean;
import com.braratia.votesdk.dao.model.ClientVoteModel;
import com.braratia.votesdk.service.task.ReplyVoteTask;
import com.braratia.votesdk.ui.loader.SelfVoteListLoader;
import com.zhihuigtuan.votesdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Host of SelfVoteListLoader and ReplyVoteTask: the user's own votes with their counts; a tap on a
 * vote not yet answered lets the user reply. The button on top opens CreateVoteActivity.
 */
public class SelfVoteListActivity extends FragmentActivity implements LoaderManager.LoaderCallbacks<List<ClientVoteModel>> {
	/**
	 * Backing list for the rows; position i of the ListView is votes.get(i) only because showVotes
	 * adds exactly one row per vote, in list order.
	 */
	private final List<ClientVoteModel> votes = new ArrayList<ClientVoteModel>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		Button create = new Button(this);
		create.setText(R.string.create_vote);
		create.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(SelfVoteListActivity.this, CreateVoteActivity.class));
			}
		});
		root.addView(create);
		ListView list = new ListView(this);
		list.setId(R.id.lv_votes);
		// Holds plain row texts, built by showVotes; the votes themselves stay in the votes field.
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// An answered vote (getVoteresult true) ignores the tap; only unanswered ones open
				// the reply dialog.
				if (!votes.get(position).getVoteresult()) {
					showReplyDialog(votes.get(position));
				}
			}
		});
		root.addView(list);
		setContentView(root);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// a vote created meanwhile shows too
		getSupportLoaderManager().restartLoader(SelfVoteListLoader.ID, null, this);
	}

	private void showReplyDialog(final ClientVoteModel vote) {
		// Dialog rows follow the vote's item list order, so row i and items.get(i) always match.
		final List<ClientVoteItemBean> items = vote.getVoteItemsList();
		String[] texts = new String[items.size()];
		for (int i = 0; i < texts.length; i++) {
			texts[i] = items.get(i).getItemcontent();
		}
		// a vote with doublecheck 1 takes every ticked item, sent with the dialog's button
		final boolean multiple = vote.getDoublecheck() == 1;
		DialogInterface.OnClickListener reply = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				List<Integer> ids = new ArrayList<Integer>();
				for (int i = 0; i < items.size(); i++) {
					// Multiple choice reads the tick state of each row when OK is pressed; single
					// choice takes only the tapped row. For example, tapping the second row gives
					// which = 1 and ids = [items.get(1).getItemid()].
					if (multiple ? ((AlertDialog) dialog).getListView().isItemChecked(i) : i == which) {
						ids.add(items.get(i).getItemid());
					}
				}
				new ReplyVoteTask() {
					@Override
					protected void onSuccess(Boolean ok) {
						// Redraws the rows from the current votes list after the reply task
						// reports success.
						showVotes();
					}
				}.withClientVoteModel(vote).withItemid(ids.toArray(new Integer[0])).execute();
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(vote.getTitle());
		if (multiple) {
			// No row starts ticked (null checked array) and no tick listener is needed, since the
			// ticks are read when OK is pressed.
			builder.setMultiChoiceItems(texts, null, null).setPositiveButton(android.R.string.ok, reply);
		} else {
			// A plain item tap closes the dialog and calls reply with the tapped row index as
			// which.
			builder.setItems(texts, reply);
		}
		builder.show();
	}

	private void showVotes() {
		// Clears first so rows are never duplicated across repeated loads.
		adapter.clear();
		for (ClientVoteModel vote : votes) {
			StringBuilder text = new StringBuilder(vote.getTitle());
			if (vote.getVoteresult()) {
				text.append(' ').append(getString(R.string.vote_voted));
			}
			for (ClientVoteItemBean item : vote.getVoteItemsList()) {
				// Each item adds one line formatted from its content, count and percent.
				text.append('\n').append(getString(R.string.vote_item_count, item.getItemcontent(),
						item.getItemcount(), item.getItempercent()));
			}
			adapter.add(text.toString());
		}
	}

	@Override
	public Loader<List<ClientVoteModel>> onCreateLoader(int id, Bundle args) {
		return new SelfVoteListLoader(this);
	}

	@Override
	public void onLoadFinished(Loader<List<ClientVoteModel>> loader, List<ClientVoteModel> data) {
		// The loader's list replaces the old one; null data leaves the list empty and shows no
		// rows.
		votes.clear();
		if (data != null) {
			votes.addAll(data);
		}
		showVotes();
	}

	@Override
	public void onLoaderReset(Loader<List<ClientVoteModel>> loader) {
		// Both the data and the rows are dropped, so no row can point into a list the loader no
		// longer owns.
		votes.clear();
		adapter.clear();
	}
}
