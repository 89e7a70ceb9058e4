/*
 * Replaces a ListFragment's stock ListView with a pull-to-refresh view built by the subclass.
 * onCreateView inflates the default layout, removes android.R.id.list, and inserts the created
 * view at the same index with the same layout params. Since onCreateView is final, subclasses
 * customise the view only through createPullToRefreshView. getPullToRefreshListView returns null
 * until onCreateView has run.
 */
package com.tencent.android.duoduo.view;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

abstract class PullToRefreshListFragment<T extends PullToRefreshBase<? extends AbsListView>>
		extends ListFragment {

	private T refreshListView;

	public T getPullToRefreshListView() {
		return refreshListView;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		ListView lv = (ListView) root.findViewById(android.R.id.list);
		ViewGroup parent = (ViewGroup) lv.getParent();
		// The index is captured before removal so the replacement keeps the list's place among its
		// siblings.
		int idx = parent.indexOfChild(lv);
		parent.removeViewAt(idx);
		refreshListView = createPullToRefreshView(inflater, savedInstanceState);
		parent.addView(refreshListView, idx, lv.getLayoutParams());
		return root;
	}

	protected abstract T createPullToRefreshView(LayoutInflater inflater,
			Bundle savedInstanceState);
}
