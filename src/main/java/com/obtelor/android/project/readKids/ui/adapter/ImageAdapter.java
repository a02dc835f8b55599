/*
 * Supplies six grid cells, each a vertical LinearLayout holding an icon above a label. getView
 * builds a cell in code only when no recycled view is given. It then binds the position's icon and
 * label on every call, and hides the last cell's contents when the location feature is off.
 */
package com.obtelor.android.project.readKids.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.constant.FurtherControl;
import com.obtelor.android.project.readKids.utils.ImageUtil;

/**
 * Fixed grid of six entries. Position i pairs drawable icons[i] with chat_grid_text[i], so that
 * string array must have at least six entries in the same order.
 */
public class ImageAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The order here fixes each entry's position; the last entry is the cell tied to the location
	 * check.
	 */
	private Integer[] icons = { R.drawable.item_take_pic_bgd,
			R.drawable.item_take_video_bgd, R.drawable.item_image_bgd,
			R.drawable.item_video_bgd, R.drawable.item_recorder_bgd,
			R.drawable.item_location_bgd };

	public ImageAdapter(Context c) {
		this.context = c;
	}

	@Override
	public int getCount() {
		return icons.length;
	}

	@Override
	public Object getItem(int position) {
		return icons[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout linearLayout = null;
		if (convertView == null) {
			/** 构造一个LinearLayout，LinearLayout里面包括一个ImageView和一个TextView */
			linearLayout = new LinearLayout(context);
			AbsListView.LayoutParams lParams = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.WRAP_CONTENT, ImageUtil.dip2px(75) + 1);
			linearLayout.setLayoutParams(lParams);
			linearLayout.setOrientation(LinearLayout.VERTICAL);

			/** 图标 */
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, ImageUtil
							.dip2px(55));
			ivParams.gravity = Gravity.CENTER;
			// This margin is a raw pixel value, not converted from dp.
			ivParams.bottomMargin = 4;
			imageView.setLayoutParams(ivParams);

			/** 图标下面的文字 */
			TextView textView = new TextView(context);
			LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			textView.setLayoutParams(tvParams);
			textView.setBackgroundDrawable(null);
			textView.setGravity(Gravity.CENTER);
			textView.setTextColor(context.getResources().getColor(R.color.purse));

			/** 这里只需要把它们put进LinearLayout里就OK了 */
			linearLayout.addView(imageView);
			linearLayout.addView(textView);

		} else {
			linearLayout = (LinearLayout) convertView;
		}
		// a reused cell shows this position's icon and text too
		ImageView imageView = (ImageView) linearLayout.getChildAt(0);
		// Children are read by index, which depends on the icon being added before the label when
		// the cell is built.
		TextView textView = (TextView) linearLayout.getChildAt(1);
		imageView.setImageResource(icons[position]);
		textView.setText(context.getResources().getStringArray(
				R.array.chat_grid_text)[position]);
		// 没有定位功能时隐藏最后一项
		if (position == getCount() - 1 && !FurtherControl.hasFurther(context, "location_further")) {
			imageView.setVisibility(View.GONE);
			textView.setVisibility(View.GONE);
		} else {
			imageView.setVisibility(View.VISIBLE);
			textView.setVisibility(View.VISIBLE);
		}

		return linearLayout;
	}
}
