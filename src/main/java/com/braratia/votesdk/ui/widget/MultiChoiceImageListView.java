/*
 * A four-column grid of image thumbnails that always ends with an add button. addImage inserts a
 * tile just before the button, and each tile is tagged with its path so removeImage can find it. A
 * tile's own delete icon removes it and posts a VoteImageBeanChooseEvent with 1 and the path, so
 * the lists of paths kept elsewhere can follow.
 */
package com.braratia.votesdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.android.lzdevstructrue.ui.BaseController;
import com.braratia.votesdk.bean.ImageBean;
import com.braratia.votesdk.event.VoteImageBeanChooseEvent;
import com.braratia.votesdk.utils.ImageUtil;
import com.zhihuigtuan.votesdk.R;

/**
 * The chosen images of a vote, each with a delete button that removes it and posts
 * VoteImageBeanChooseEvent(1), followed by an add button.
 */
public class MultiChoiceImageListView extends GridLayout {
	private final Button addButton;
	private final int cell;

	public MultiChoiceImageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setColumnCount(4);
		// Every tile and the add button are square cells of 72 dp.
		cell = (int) (72 * context.getResources().getDisplayMetrics().density);
		addButton = new Button(context);
		addButton.setText(R.string.vote_add_image);
		addView(addButton, new LayoutParams(new ViewGroup.LayoutParams(cell, cell)));
	}

	public void setOnImageButtonClickListener(View.OnClickListener listener) {
		addButton.setOnClickListener(listener);
	}

	/** Number of images shown. */
	public int getSize() {
		// The add button is always a child, so the image count is the child count minus one.
		return getChildCount() - 1;
	}

	public void addImage(final String path) {
		final FrameLayout item = new FrameLayout(getContext());
		// The path tag is what removeImage searches for; with duplicate paths, findViewWithTag
		// removes only the first match.
		item.setTag(path);
		ImageView image = new ImageView(getContext());
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setImageBitmap(ImageUtil.decodeThumb(path, cell));
		item.addView(image, new FrameLayout.LayoutParams(cell, cell));
		ImageView delete = new ImageView(getContext());
		delete.setImageResource(R.drawable.vote_delete);
		delete.setContentDescription(getContext().getString(R.string.vote_delete));
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				removeView(item);
				// The tile is removed here, but the path lists held outside this view change only
				// through whoever handles the event.
				BaseController.post(new VoteImageBeanChooseEvent(1, new ImageBean(path)));
			}
		});
		item.addView(delete, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		// Inserting at childCount - 1 places the tile just before the add button, keeping the
		// button last.
		addView(item, getChildCount() - 1, new LayoutParams(new ViewGroup.LayoutParams(cell, cell)));
	}

	public void removeImage(String path) {
		View item = findViewWithTag(path);
		if (item != null) {
			removeView(item);
		}
	}
}
