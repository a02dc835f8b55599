/*
 * Pages a list from the server: start hooks the list's scroll events and asks at once for the
 * first page ("0", "0"). When the last row becomes visible, the pager asks for the next page. next
 * is cleared before each request, so scrolling again while a page is on its way sends no duplicate
 * request. The subclass's task reports the following page's indexes through pageLoaded, and null
 * there ends paging.
 */
package com.obtelor.android.project.readKids.ui.adapter;

import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Pages a list from the web server: asks for the first page ("0", "0") at once and for the next
 * one whenever the list's end shows; a page that hands back no next indexes ends the asking.
 */
public abstract class ListPager implements AbsListView.OnScrollListener {
	/** The next page's indexes; null while a page is asked for and after an empty one. */
	private String[] next;

	/** Starts the task for the page (baseindex, cityindex); its result goes to pageLoaded. */
	protected abstract void request(String... page);

	public void start(ListView lv) {
		lv.setOnScrollListener(this);
		ask("0", "0");
	}

	protected void pageLoaded(String[] nextPage) {
		// Re-arms paging with the indexes for the following request; null leaves paging off.
		next = nextPage;
	}

	private void ask(String... page) {
		// Cleared first, so onScroll calls during the request cannot ask again.
		next = null;
		request(page);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		// The end is visible when first + visible reaches total; for example, first 10, visible 5
		// and total 15 triggers a request, while total 0 (an empty list) never does.
		if (total > 0 && first + visible >= total && next != null) {
			ask(next);
		}
	}
}
