/*
 * Popup that covers the app area and shows a title and message with delete and cancel buttons over
 * a separate mark view. The constructor sizes the window before inflating the views, so setAnim
 * and close, which animate contentLayout and markView, work only after construction. setAnim
 * slides the content up and fades the mark in; close hides both and runs the reverse animations.
 * The click, key and fade-out listeners are separate classes that each receive this window.
 */
package com.tencent.android.duoduo.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.helper.BKApplication;

public class TipPopupWindow extends PopupWindow {

	Context context;

	private View rootView;

	private FrameLayout contentLayout;

	private View markView;

	private String tipTitle = "";

	private String tipContent = "";

	/*
	 * 删除事件 callback
	 */
	DeleteCallBackListener deleteListener;

	public TipPopupWindow(Context context, String title, String content) {
		super(context);
		this.context = context;
		tipTitle = title;
		tipContent = content;
		this.initWindow();
		this.initViews();
	}

	public void close() {
		// Both views are set GONE at once; the 500 ms fade on markView gets an OverlayHolder as
		// its listener after the fade has started.
		contentLayout.setVisibility(View.GONE);
		Animation slideOutAnimation = AnimationUtils.loadAnimation(context,
				R.anim.slide_out_to_bottom);
		contentLayout.startAnimation(slideOutAnimation);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(500);
		markView.setVisibility(View.GONE);
		markView.startAnimation(alphaAnimation);
		alphaAnimation.setAnimationListener(new OverlayHolder(this));
	}

	public void setAnim() {
		// The mark fades in over 1000 ms while the content slides up with the bottom_to_up
		// animation.
		contentLayout.setVisibility(View.VISIBLE);
		Animation slideInAnimation = AnimationUtils.loadAnimation(context,
				R.anim.bottom_to_up);
		contentLayout.startAnimation(slideInAnimation);
		AlphaAnimation amin = new AlphaAnimation(0, 1);
		amin.setDuration(1000);
		markView.setVisibility(View.VISIBLE);
		markView.startAnimation(amin);
	}

	/*
	 * 删除回调
	 */
	public void setDeleteCallBackListener(DeleteCallBackListener listener) {
		deleteListener = listener;
	}

	/**
	 * 设置窗口属性
	 */
	private void initWindow() {
		// Outside touch and focus are enabled so the popup takes input; the size comes from width
		// and height fields on the application object, which must be a BKApplication or the cast
		// throws.
		this.setAnimationStyle(android.R.style.Animation_InputMethod);
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		BKApplication app = (BKApplication) context.getApplicationContext();
		int width = app.width;
		int height = app.height;
		this.setWidth(width);
		this.setHeight(height);
	}

	/**
	 * 初始化资源
	 */
	private void initViews() {
		rootView = LayoutInflater.from(context).inflate(
				R.layout.tip_pop_window, null);
		// The root has to be focusable in touch mode for its key listener to get key events.
		rootView.setFocusable(true);
		rootView.setFocusableInTouchMode(true);
		rootView.setOnKeyListener(new CloseOnKeyListener(this));
		markView = rootView.findViewById(R.id.mark);
		contentLayout = (FrameLayout) rootView.findViewById(R.id.fl);
		TextView tip = (TextView) rootView.findViewById(R.id.tip_txt);
		TextView tip_content = (TextView) rootView
				.findViewById(R.id.tip_content);
		tip.setText(tipTitle);
		tip_content.setText(tipContent);
		markView.setOnClickListener(new TipCloseListener(this));
		TextView delete = (TextView) rootView.findViewById(R.id.delete);
		delete.setOnClickListener(new DeleteClickListener(this));
		TextView cancel = (TextView) rootView.findViewById(R.id.cancel);
		cancel.setOnClickListener(new CloseClickListener(this));

		this.setContentView(rootView);
	}

	/*
	 * 删除点击事件
	 */
	public interface DeleteCallBackListener {
		void onDelete();
	}
}
