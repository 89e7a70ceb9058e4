/*
 * A DialogFragment that shows a bitmap as the background of an inflated layout inside a title-less
 * dialog with a transparent window. The bitmap travels in the fragment's arguments rather than
 * only in the field, so the dialog can be rebuilt from them.
 */
package com.tencent.android.duoduo.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.tencent.android.duoduo.R;

public class NormalBackgroundFragment extends DialogFragment {

	private Bitmap bitmap = null;
	
	/**
	 * For the fragment manager, which builds it again from its arguments when the activity is
	 * recreated.
	 */
	public NormalBackgroundFragment() {
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// It is read from the arguments rather than the field, because a fragment rebuilt through
		// the public constructor has only its arguments, under the key bitmap.
		bitmap = getArguments().getParcelable("bitmap");
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View v = inflater.inflate(R.layout.normal_background_fragment_layout, null);
		v.setBackgroundDrawable(new BitmapDrawable(bitmap));
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(v);
		// A wrap-content size and a transparent window background leave only the layout and its
		// bitmap visible.
		dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return dialog;
	}
	
	/**
	 * The way to build one: the bitmap goes into the arguments, which outlive a recreation.
	 */
	public static NormalBackgroundFragment newInstance(Bitmap bitmap) {
		NormalBackgroundFragment fragment = new NormalBackgroundFragment(bitmap);
		return fragment;
	}

	/**
	 * Keeps the bitmap in the field as well and stores it in the arguments that onCreateDialog
	 * reads.
	 */
	private NormalBackgroundFragment(Bitmap bitmap) {
		super();
		this.bitmap = bitmap;
		Bundle args = new Bundle();
		args.putParcelable("bitmap", bitmap);
		setArguments(args);
	}

}
