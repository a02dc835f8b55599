/*
 * Lists the web apps that NewWebAppListLoader delivers, with a hot-news pager and a strip of ads
 * above them when their feature flags allow. Row clicks, hot-news items and ads all open their URL
 * in SimpleBrowserActivity. Paging is driven by a ListPager whose requests run GetWebAppListTask;
 * the task's result only tells the pager the next page's indexes. The rows themselves arrive
 * through the loader callbacks. The rows list is shared by the adapter and the click handler, so
 * both always see the same positions.
 */
package com.obtelor.android.project.readKids.ui;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.constant.FurtherControl;
import com.obtelor.android.project.readKids.db.model.NewWebAppModel;
import com.obtelor.android.project.readKids.service.ad.AdvertisementBean;
import com.obtelor.android.project.readKids.service.ad.GetAdvertisementListTask;
import com.obtelor.android.project.readKids.service.ad.GetHotNewsListTask;
import com.obtelor.android.project.readKids.service.ad.GetWebAppListTask;
import com.obtelor.android.project.readKids.service.ad.HotNewsBean;
import com.obtelor.android.project.readKids.ui.adapter.HotNewsAdapter;
import com.obtelor.android.project.readKids.ui.adapter.ListPager;
import com.obtelor.android.project.readKids.ui.adapter.TwoLineAdapter;
import com.obtelor.android.project.readKids.ui.loader.NewWebAppListLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The web apps: NewWebAppListLoader's rows, with the hot-news pager (has_hotnews_further) and
 * the ads (has_advertisement_further) above them. A row, a hot-news item or an ad opens its page.
 */
public class WebAppListActivity extends BaitaiBaseActivity implements
		LoaderManager.LoaderCallbacks<List<NewWebAppModel>> {

	/**
	 * Owned by this activity but filled only through adapter.setRows, which clears and refills
	 * this same list.
	 */
	private final List<NewWebAppModel> rows = new ArrayList<NewWebAppModel>();
	private TwoLineAdapter<NewWebAppModel> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webapp_list);
		((TextView) findViewById(R.id.head_center_tv)).setText(R.string.web_apps);

		ListView lv = (ListView) findViewById(R.id.lv_list);
		adapter = new TwoLineAdapter<NewWebAppModel>(this, rows) {
			@Override
			protected void bind(NewWebAppModel app, TextView line1, TextView line2) {
				line1.setText(app.getTitle());
				line2.setText(app.getContent());
			}
		};
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions index rows directly, so the list view must carry no header views.
				NewWebAppModel app = rows.get(position);
				startActivity(SimpleBrowserActivity.createIntent(context, app.getUrl(), app.getTitle()));
			}
		});
		// The loader's id has to be unique within this activity's loader manager; its results
		// arrive in onLoadFinished.
		getSupportLoaderManager().initLoader(NewWebAppListLoader.ID, null, this);
		new ListPager() {
			@Override
			protected void request(String... page) {
				new GetWebAppListTask() {
					@Override
					protected void onSuccess(String[] result) {
						// Passing the next-page indexes back arms the pager; a null result stops
						// any further page requests.
						pageLoaded(result);
					}
				}.execute(page);
			}
		}.start(lv);

		// The pager stays hidden unless the flag is on, and it is filled only when the task
		// returns a non-null list.
		if (FurtherControl.hasFurther(this, FurtherControl.Has_Hotnews_Further)) {
			ViewPager pager = (ViewPager) findViewById(R.id.vp_hotnews);
			pager.setVisibility(View.VISIBLE);
			final HotNewsAdapter hotNewsAdapter = new HotNewsAdapter(this);
			pager.setAdapter(hotNewsAdapter);
			new GetHotNewsListTask() {
				@Override
				protected void onSuccess(List<HotNewsBean> result) {
					if (result != null) {
						hotNewsAdapter.setData(result);
					}
				}
			}.execute();
		}
		if (FurtherControl.hasFurther(this, FurtherControl.Has_Advertisement_Further)) {
			new GetAdvertisementListTask() {
				@Override
				protected void onSuccess(List<AdvertisementBean> result) {
					if (result != null) {
						showAds(result);
					}
				}
			}.setWidth(getResources().getDisplayMetrics().widthPixels)
					.setHeight(getResources().getDisplayMetrics().widthPixels / 4).execute();
		}
	}

	private void showAds(List<AdvertisementBean> ads) {
		LinearLayout ll_ads = (LinearLayout) findViewById(R.id.ll_ads);
		for (final AdvertisementBean ad : ads) {
			// The item is inflated against ll_ads for its layout params but not attached, because
			// addView below attaches it.
			View item = getLayoutInflater().inflate(R.layout.view_ad_item, ll_ads, false);
			// The image is loaded asynchronously by the shared ImageLoader instance.
			ImageLoader.getInstance().displayImage(ad.getImgurl(), (ImageView) item.findViewById(R.id.iv_ad));
			((TextView) item.findViewById(R.id.tv_ad_title)).setText(ad.getTitle());
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// ad is final, so each click handler opens its own ad's URL.
					startActivity(SimpleBrowserActivity.createIntent(context, ad.getUrl(), ad.getTitle()));
				}
			});
			ll_ads.addView(item);
		}
	}

	@Override
	public Loader<List<NewWebAppModel>> onCreateLoader(int id, Bundle args) {
		return new NewWebAppListLoader(this);
	}

	@Override
	public void onLoadFinished(Loader<List<NewWebAppModel>> loader, List<NewWebAppModel> data) {
		// The adapter copies data into rows and refreshes the list.
		adapter.setRows(data);
	}

	@Override
	public void onLoaderReset(Loader<List<NewWebAppModel>> loader) {
		// On reset the rows are cleared so the list no longer holds the loader's old data.
		adapter.setRows(null);
	}
}
