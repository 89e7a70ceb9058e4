/*
 * Builds a plain TextView showing the TOAST_MSG char sequence taken from the fragment's arguments.
 */
package com.tencent.android.duoduo.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The title toast: the message TOAST_MSG in the title bar's toast slot.
 */
public class NormalToastFragment extends Fragment {

	public NormalToastFragment() {
	}

	/**
	 * onCreateView reads the arguments given here; the empty constructor sets none.
	 */
	public NormalToastFragment(Bundle args) {
		setArguments(args);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		TextView view = new TextView(getActivity());
		view.setText(getArguments().getCharSequence("TOAST_MSG"));
		return view;
	}
}
