/*
 * Shows the trends that TrendListLoader delivers, with each row giving a title and a formatted
 * time, and opens a trend's URL in SimpleBrowserActivity when tapped. The ListPager asks
 * GetTrendsListTask for the first page right away and for each next page as the list end shows.
 * The task returns only the next indexes; rows come through the loader callbacks into the shared
 * rows list.
 */
package com.obtelor.android.project.readKids.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.db.model.TrendModel;
import com.obtelor.android.project.readKids.service.ad.GetTrendsListTask;
import com.obtelor.android.project.readKids.ui.SimpleBrowserActivity;
import com.obtelor.android.project.readKids.ui.adapter.ListPager;
import com.obtelor.android.project.readKids.ui.adapter.TwoLineAdapter;
import com.obtelor.android.project.readKids.ui.loader.TrendListLoader;
import com.obtelor.android.project.readKids.utils.ZHGUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Dynamic tab: the trends of TrendListLoader (title, time). A row opens its page; scrolling to
 * the end asks for the next page.
 */
public class DynamicFragment extends SuperFragment implements
		LoaderManager.LoaderCallbacks<List<TrendModel>> {

	/**
	 * Shared by the adapter and the click handler; it is filled only through adapter.setRows.
	 */
	private final List<TrendModel> rows = new ArrayList<TrendModel>();
	private TwoLineAdapter<TrendModel> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_list, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ListView lv = (ListView) getView().findViewById(R.id.lv_list);
		adapter = new TwoLineAdapter<TrendModel>(context, rows) {
			@Override
			protected void bind(TrendModel trend, TextView line1, TextView line2) {
				line1.setText(trend.getTitle());
				// The stored time is formatted for display by ZHGUtils.getShowTime.
				line2.setText(ZHGUtils.getShowTime(trend.getTime()));
			}
		};
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TrendModel trend = rows.get(position);
				startActivity(SimpleBrowserActivity.createIntent(context, trend.getUrl(), trend.getTitle()));
			}
		});
		// The loader's results replace the rows in onLoadFinished.
		getLoaderManager().initLoader(TrendListLoader.ID, null, this);
		new ListPager() {
			@Override
			protected void request(String... page) {
				new GetTrendsListTask() {
					@Override
					protected void onSuccess(String[] result) {
						// Hands the next page's indexes to the pager; null stops further paging.
						pageLoaded(result);
					}
				}.execute(page);
			}
		}.start(lv);
	}

	@Override
	public Loader<List<TrendModel>> onCreateLoader(int id, Bundle args) {
		return new TrendListLoader(context);
	}

	@Override
	public void onLoadFinished(Loader<List<TrendModel>> loader, List<TrendModel> data) {
		// Each delivery replaces all rows, so a load-more delivery must hold the earlier pages as
		// well.
		adapter.setRows(data);
	}

	@Override
	public void onLoaderReset(Loader<List<TrendModel>> loader) {
		adapter.setRows(null);
	}
}
