/*
 * Groups a flat list of news beans into pages of four and serves them to a ViewPager. setData
 * rebuilds the page map and notifies the pager, and getCount reports the number of pages.
 * instantiateItem inflates one page layout and fills up to four icon and title slots; each icon
 * opens SimpleBrowserActivity with that bean's URL and title. Because getItemPosition always
 * returns POSITION_NONE, every page is rebuilt after each setData.
 */
package com.obtelor.android.project.readKids.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.service.ad.HotNewsBean;
import com.obtelor.android.project.readKids.ui.SimpleBrowserActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class HotNewsAdapter extends PagerAdapter {
	
	
	private Context mContext;
	/**
	 * Maps a page index to the beans on that page. Keys run from 0 to pages-1 with no gaps, and
	 * each list holds one to four beans.
	 */
	private SparseArray<List<HotNewsBean>> hotNewsBeanArray = new SparseArray<List<HotNewsBean>>();
	/**
	 * Shared by every icon load. It caches in memory and on disk, clears the slot before loading,
	 * stretches to the view size, decodes as RGB_565 and draws through a RoundedBitmapDisplayer
	 * with radius and margin 0.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
		.resetViewBeforeLoading(true)
		.cacheOnDisk(true)
		.cacheInMemory(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(0, 0))
		.build();
	
	public HotNewsAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Chunks data in order and starts a new page each time the running index hits a multiple of
	 * four. For example, 10 beans give pages of 4, 4 and 2, so getCount becomes 3. An empty list
	 * leaves no pages, and data must not be null because size() is read first.
	 */
	public synchronized void setData(List<HotNewsBean> data) {
		hotNewsBeanArray.clear();
		int index = 0;
		List<HotNewsBean> hotNewsBeanList = null;
		int size = data.size();
		for(int i = 0; i < size; i++) {
			// 每页四条
			if(index % 4 == 0) {
				hotNewsBeanList = new ArrayList<HotNewsBean>();
				// The list is stored before it is filled, so the adds that follow land in the
				// stored page.
				hotNewsBeanArray.put(index / 4, hotNewsBeanList);
			}
			hotNewsBeanList.add(data.get(i));
			index++;
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return hotNewsBeanArray.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_hotnews_item, container, false);
		ImageView iv_icon1 = (ImageView)view.findViewById(R.id.iv_icon1);
		TextView tv_content1 = (TextView)view.findViewById(R.id.tv_content1);

		ImageView iv_icon2 = (ImageView)view.findViewById(R.id.iv_icon2);
		TextView tv_content2 = (TextView)view.findViewById(R.id.tv_content2);
		
		ImageView iv_icon3 = (ImageView)view.findViewById(R.id.iv_icon3);
		TextView tv_content3 = (TextView)view.findViewById(R.id.tv_content3);
		
		ImageView iv_icon4 = (ImageView)view.findViewById(R.id.iv_icon4);
		TextView tv_content4 = (TextView)view.findViewById(R.id.tv_content4);
		
		// Each stored page has at least one bean, so get(0) succeeds. Slots past the page's size
		// keep the layout's defaults and get no click listener.
		List<HotNewsBean> hotNewsBeans = hotNewsBeanArray.get(position);
		
		final HotNewsBean hotNewsBean1 = hotNewsBeans.get(0);
		// A page of two beans leaves beans three and four null, so the last two slots are skipped
		// below.
		final  HotNewsBean hotNewsBean2 = hotNewsBeans.size() > 1 ? hotNewsBeans.get(1) : null;
		final HotNewsBean hotNewsBean3 = hotNewsBeans.size() > 2 ? hotNewsBeans.get(2) : null;
		final HotNewsBean hotNewsBean4 = hotNewsBeans.size() > 3 ? hotNewsBeans.get(3) : null;
		
		if(hotNewsBean1 != null) {
			ImageLoader.getInstance().displayImage(hotNewsBean1.getIcon(), iv_icon1, options);
			tv_content1.setText(hotNewsBean1.getTitle());
			// Only the icon is clickable; the title text gets no listener.
			iv_icon1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mContext.startActivity(SimpleBrowserActivity.createIntent(mContext, hotNewsBean1.getUrl(), hotNewsBean1.getTitle()));
				}
			});
		}
		
		if(hotNewsBean2 != null) {
			ImageLoader.getInstance().displayImage(hotNewsBean2.getIcon(), iv_icon2, options);
			tv_content2.setText(hotNewsBean2.getTitle());
			iv_icon2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mContext.startActivity(SimpleBrowserActivity.createIntent(mContext, hotNewsBean2.getUrl(), hotNewsBean2.getTitle()));
				}
			});
		}
		
		if(hotNewsBean3 != null) {
			ImageLoader.getInstance().displayImage(hotNewsBean3.getIcon(), iv_icon3, options);
			tv_content3.setText(hotNewsBean3.getTitle());
			iv_icon3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mContext.startActivity(SimpleBrowserActivity.createIntent(mContext, hotNewsBean3.getUrl(), hotNewsBean3.getTitle()));
				}
			});
		}
		
		if(hotNewsBean4 != null) {
			ImageLoader.getInstance().displayImage(hotNewsBean4.getIcon(), iv_icon4, options);
			tv_content4.setText(hotNewsBean4.getTitle());
			iv_icon4.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mContext.startActivity(SimpleBrowserActivity.createIntent(mContext, hotNewsBean4.getUrl(), hotNewsBean4.getTitle()));
				}
			});
		}
		
		// The page is added to the container here. The same view is returned as the key that
		// isViewFromObject compares.
		container.addView(view);
		return view;
	}
	
	@Override
	public int getItemPosition(Object object) {
		return PagerAdapter.POSITION_NONE;
	}	
}
