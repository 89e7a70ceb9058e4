/*
 * Shows a grid of IconNameInfo entries. newInstance stores the list as a Serializable argument
 * under "list", and onCreateView reads it back and hands it to a GridViewAdapter bound to the
 * icon_grid view.
 */
package com.tencent.android.duoduo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.adapter.GridViewAdapter;
import com.tencent.android.duoduo.model.IconNameInfo;

import java.util.ArrayList;

public class IconFragment extends Fragment {

	private ArrayList<IconNameInfo> icons;
	private GridView gridView;
	private GridViewAdapter adapter;

	/**
	 * The list is kept in the arguments bundle rather than a field, so it comes back when the
	 * system recreates the fragment.
	 */
	public static IconFragment newInstance(ArrayList<IconNameInfo> arrayList) {
		IconFragment iconFragment = new IconFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("list", arrayList);
		iconFragment.setArguments(bundle);
		return iconFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Bundle data = getArguments();
		// With no arguments, icons stays null and null is passed to setData.
		if (data != null) {
			icons = (ArrayList<IconNameInfo>) data.getSerializable("list");
		}

		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.category_icon_grid, container, false);
		gridView = (GridView) rootView.findViewById(R.id.icon_grid);
		adapter = new GridViewAdapter(getActivity(),
				0);
		adapter.setData(icons);
		gridView.setAdapter(adapter);
		return rootView;
	}


}
