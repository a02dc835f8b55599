/*
 * A BaseAdapter over a list the caller owns; each row is the platform's two-line item, filled by
 * the subclass's bind. setRows replaces the list's contents in place, so any other holder of the
 * same list sees the change. Recycled views are reused as they are, so bind must set both lines
 * every time.
 */
package com.obtelor.android.project.readKids.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * List adapter over a caller-owned list; each row is two lines filled by bind().
 */
public abstract class TwoLineAdapter<T> extends BaseAdapter {

	private final Context context;
	/**
	 * The same list object the caller passed in; it is never replaced, only cleared and refilled.
	 */
	private final List<T> items;

	public TwoLineAdapter(Context context, List<T> items) {
		this.context = context;
		this.items = items;
	}

	protected abstract void bind(T item, TextView line1, TextView line2);

	/** Shows the loader's rows (none for null). */
	public void setRows(List<T> data) {
		// The clear comes first, so null or an empty list leaves no rows.
		items.clear();
		if (data != null) {
			items.addAll(data);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only simple_list_item_2 views are ever made, so every recycled view has text1 and text2.
		View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(
				android.R.layout.simple_list_item_2, parent, false);
		bind(items.get(position), (TextView) view.findViewById(android.R.id.text1),
				(TextView) view.findViewById(android.R.id.text2));
		return view;
	}
}
