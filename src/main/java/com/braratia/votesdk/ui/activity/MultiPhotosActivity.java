/*
 * Shows the device's images newest first in a three-column grid and lets the user toggle a
 * selection capped at maxCount. It starts from a copy of the paths passed in, so the caller's list
 * is untouched; the done button returns the new list. Leaving by back returns no list. Each tap
 * changes chosen, redraws the grid and updates the done button's count.
 */
package com.braratia.votesdk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.braratia.votesdk.utils.ImageUtil;
import com.zhihuigtuan.votesdk.R;

import java.util.ArrayList;

/**
 * Lets the user pick up to a maximum of the device's images; the result carries the whole choice
 * under "FILEPATHLIST".
 */
public class MultiPhotosActivity extends Activity {
	private static final String EXTRA_CHOSEN = "CHOSEN";
	private static final String EXTRA_MAX = "MAX";
	private static final String FILEPATHLIST = "FILEPATHLIST";

	private final ArrayList<String> images = new ArrayList<String>();
	private ArrayList<String> chosen;
	private int maxCount;
	private Button doneButton;
	private int cell;

	public static Intent createIntent(Context context, ArrayList<String> alreadyChosen, int maxCount) {
		Intent intent = new Intent(context, MultiPhotosActivity.class);
		intent.putStringArrayListExtra(EXTRA_CHOSEN, alreadyChosen);
		intent.putExtra(EXTRA_MAX, maxCount);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<String> given = getIntent().getStringArrayListExtra(EXTRA_CHOSEN);
		chosen = given == null ? new ArrayList<String>() : new ArrayList<String>(given);
		maxCount = getIntent().getIntExtra(EXTRA_MAX, 9);
		// Only the file path column is read; a null cursor leaves the grid empty.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.MediaColumns.DATA}, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				images.add(cursor.getString(0));
			}
			cursor.close();
		}
		// Cell side in pixels for 100 dp, for example 300 px at density 3.
		cell = (int) (100 * getResources().getDisplayMetrics().density);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		doneButton = new Button(this);
		doneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setResult(RESULT_OK, new Intent().putStringArrayListExtra(FILEPATHLIST, chosen));
				finish();
			}
		});
		root.addView(doneButton);
		final GridView grid = new GridView(this);
		grid.setNumColumns(3);
		final ImageAdapter adapter = new ImageAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = images.get(position);
				// If remove returns true, the tap unselected the image. Otherwise the image is
				// added unless the cap is reached: a tenth pick with maxCount 9 shows a toast and
				// changes nothing.
				if (!chosen.remove(path)) {
					if (chosen.size() >= maxCount) {
						Toast.makeText(getApplicationContext(), R.string.can_not_add_more_photo, Toast.LENGTH_SHORT).show();
						return;
					}
					chosen.add(path);
				}
				// Redraws every cell so the frames match chosen.
				adapter.notifyDataSetChanged();
				updateDone();
			}
		});
		root.addView(grid);
		setContentView(root);
		// Shows the starting count before any tap.
		updateDone();
	}

	private void updateDone() {
		// Passes the chosen count and maxCount as the string's format arguments.
		doneButton.setText(getString(R.string.vote_photos_done, chosen.size(), maxCount));
	}

	private class ImageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public Object getItem(int position) {
			return images.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled cell when the grid offers one. Every property below is reset,
			// because a reused view keeps the last image's frame.
			ImageView view = convertView == null ? new ImageView(MultiPhotosActivity.this) : (ImageView) convertView;
			view.setLayoutParams(new GridView.LayoutParams(cell, cell));
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			String path = images.get(position);
			// Decodes a thumbnail sized to cell each time the cell is bound.
			view.setImageBitmap(ImageUtil.decodeThumb(path, cell));
			// a chosen image gets a blue frame
			boolean isChosen = chosen.contains(path);
			// The frame is padding that shows the background; a 300 px cell gets 25 px of blue on
			// each side.
			int pad = isChosen ? cell / 12 : 0;
			view.setPadding(pad, pad, pad, pad);
			view.setBackgroundColor(isChosen ? Color.rgb(30, 110, 220) : Color.TRANSPARENT);
			return view;
		}
	}
}
