/*
 * Base activity for screens with the shared title bar. It wires the back and operate buttons,
 * widening their touch areas after layout, and shows or removes the background and toast fragments
 * by tag. Its handler closes the title toast three seconds after the latest show.
 * NormalScrollListener shrinks the title while a drag runs. onStart finishes the screen when the
 * application's exit flag is set.
 */
package com.tencent.android.duoduo.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.analyser.BKRecorder;
import com.tencent.android.duoduo.helper.BKApplication;

import java.lang.reflect.Field;

public abstract class NormalAcitivty extends FragmentActivity {

	public static final String FRAGMENT_FLAG_LOADING = "fragment_loading";
	public static final String FRAGMENT_FLAG_BACKGROUND = "fragment_background";
	public static final String CONTENT_FRAGMENT_FLAG_TOAST = "content_fragment_toast";
	public static final String FRAGMENT_FLAG_TOAST = "fragment_toast";
	public static final String FRAGMENT_FLAG_DIALOG = "fragment_dialog";

	public static final int TOAST_MSG_FLAG_CLOSE = 13;
	public static final int TOAST_MSG_FLAG_OPEN = 14;

	public enum TITLE_OPERATE {
		LEFT, RIGHT
	}

	private BKApplication app = null;
	public FragmentManager fragmentManager;
	public FragmentTransaction fragmentTransaction;
	public Bundle mSavedInstanceState;
	/**
	 * When set before setTitleBack, this replaces the default back handler.
	 */
	public BKRecorder.BKViewClickListener listener = null;

	/**
	 * Called by TitleOperateClickListener with the side of the operate button that was tapped.
	 */
	public abstract void setTitleOperate(TITLE_OPERATE orientation);

	/**
	 * Created on the thread that builds the activity. It is shared by the toast close timer and
	 * switchTitleLoading.
	 */
	public Handler mHandler = new TitleToastHandler(this);

	/**
	 * Reaches the private mActivityInfo field of Activity by reflection and sets screenOrientation
	 * to unspecified. Any exception is printed and ignored, so creation goes on.
	 */
	private void clearFixedOrientation() {
		try {
			Field field = Activity.class.getDeclaredField("mActivityInfo");
			field.setAccessible(true);
			ActivityInfo info = (ActivityInfo) field.get(this);
			info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
			field.setAccessible(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Only on API level 26, and before super.onCreate, so the cleared orientation is already
		// in place when the base class sets up.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
			clearFixedOrientation();
		}
		super.onCreate(savedInstanceState);
		app = (BKApplication) getApplicationContext();
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = getSupportFragmentManager().beginTransaction();

	}

	@Override
	protected void onStart() {
		super.onStart();
		app = (BKApplication) getApplicationContext();
		// The flag is cleared before finishing, so only the first activity started after it was
		// set closes itself.
		if (app.isExit()) {
			app.setExit(false);
			finish();
		}
	}

	public TextView getTitleTextView() {
		TextView titleTextView = (TextView) findViewById(R.id.normal_title_name);
		return titleTextView;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void setTitleBack(View view) {
		View bkView = view.findViewById(R.id.normal_title_back);
		// 布局完成后再扩大点击区域
		bkView.post(new TitleBackTouchExpander(this, bkView));

		if (listener != null)
			bkView.setOnClickListener(listener);
		else
			bkView.setOnClickListener(new TitleBackClickListener(this));

	}

	public TextView setTitleInfo(String info) {
		setTitleBack(findViewById(R.id.normal_title_layout));
		TextView bkView = (TextView) findViewById(R.id.normal_title_layout)
				.findViewById(R.id.normal_title_name);
		bkView.setText(info);
		return bkView;
	}

	public TextView setTitleOperateLeft(int textId, int operateId) {
		return createTitleOperate(textId, operateId, true);
	}

	public TextView setTitleOperateRight(int textId, int operateId) {
		return createTitleOperate(textId, operateId, false);
	}

	/**
	 * isLeft picks the left or right operate view. An id of zero or less is skipped, so
	 * setTitleOperateRight(0, drawable) changes only the background.
	 */
	private TextView createTitleOperate(int textId, int operateId,
			boolean isLeft) {
		TextView bkView = (TextView) findViewById(R.id.normal_title_layout)
				.findViewById(
						(isLeft) ? R.id.normal_title_operate_left
								: R.id.normal_title_operate_right);
		// 布局完成后再扩大点击区域
		bkView.post(new TitleOperateTouchExpander(this, bkView));
		if (textId > 0)
			bkView.setText(textId);
		if (operateId > 0)
			bkView.setBackgroundResource(operateId);
		bkView.setOnClickListener(new TitleOperateClickListener(this, isLeft));
		return bkView;
	}

	public void closeTitleLayout() {
		findViewById(R.id.normal_title_layout).setVisibility(View.GONE);
	}

	public void closeBackgroundFragment(String flag) {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		Fragment prev = getSupportFragmentManager().findFragmentByTag(
				FRAGMENT_FLAG_BACKGROUND);
		if (prev != null) {
			ft.remove(prev).commitAllowingStateLoss();
		}
	}

	public void showBackgroundFragment(Bitmap bitmap) {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		Fragment prev = getSupportFragmentManager().findFragmentByTag(
				FRAGMENT_FLAG_BACKGROUND);
		if (prev != null) {
			ft.remove(prev);
		}
		// Putting it on the back stack lets onBackPressed pop it before finishing the activity.
		// commitAllowingStateLoss lets the commit run even after the state was saved.
		ft.addToBackStack(null);
		// Create and show the dialog.
		ft.add(NormalBackgroundFragment.newInstance(bitmap),
				FRAGMENT_FLAG_BACKGROUND).commitAllowingStateLoss();
	}

	public void closeLoadingFragment(String flag) {
	}

	public void showLoadingFragment(int resId) {
	}

	public void switchTitleLoading(boolean isLoading) {
		mHandler.post(new TitleLoadingTask(this, isLoading));
	}

	/**
	 * The argument is negated: true shrinks the title and false restores it.
	 */
	public void switchTitleScrollStatus(boolean isScrolling) {
		View layout = findViewById(R.id.normal_title_layout);
		layout.clearAnimation();
		layout.startAnimation(createTitleScrollAnimation(!isScrolling, layout));
	}

	/**
	 * Scales only Y, from the top-left default pivot: true grows from 0.6 to 1, false shrinks from
	 * 1 to 0.6, over 200 ms. Fill-after keeps the end scale.
	 */
	private Animation createTitleScrollAnimation(boolean isScrolling,
			View layout) {
		ScaleAnimation mScale = new ScaleAnimation(1, 1, isScrolling ? 0.6f
				: 1f, isScrolling ? 1f : 0.6f);
		mScale.setDuration(200);
		mScale.setFillAfter(true);
		mScale.setAnimationListener(new TitleAnimationListener(this, layout,
				isScrolling));
		return mScale;
	}

	public NormalScrollListener getScrollListener() {
		return new NormalScrollListener();
	}

	/**
	 * Returns false from onTouch, so the touched view still receives every event.
	 */
	public class NormalScrollListener extends BKRecorder.BKViewClickListener {

		int counter = 0;
		private int lastTouchY = 0;
		int scrollMessageWhat = -9983761;
		/**
		 * Set on the first move, so one drag triggers only one shrink; onTouch never clears it.
		 */
		boolean scrollStarted = false;

		Handler scrollHandler = new ScrollStopHandler(this);

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			int action = event.getAction();
			final int eventY = (int) event.getRawY();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastTouchY = (int) event.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (!scrollStarted) {
					scrollStarted = true;
					switchTitleScrollStatus(true);
				}
				break;
			case MotionEvent.ACTION_UP:
				// Raw screen Y at the down event is compared with the up event. A drag from 300 to
				// 270 (30 px) sends the message, which carries the view, after 50 ms; a drag from
				// 300 to 290 sends nothing.
				if (Math.abs(lastTouchY - eventY) > 20) {
					scrollHandler.sendMessageDelayed(
							scrollHandler.obtainMessage(scrollMessageWhat, view), 50);
				}
				break;
			}

			return false;
		}

	}

	public void closeTitleToast() {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		
		ft.setCustomAnimations(R.anim.left_in, R.anim.left_out);

		Fragment prev = fragmentManager.findFragmentByTag(FRAGMENT_FLAG_TOAST);
		if (prev != null) {
			ft.remove(prev).commitAllowingStateLoss();
		}
	}

	public void showTitleToast(CharSequence msg, int index) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		
		ft.setCustomAnimations(R.anim.left_in, R.anim.left_out);
		Fragment prev = fragmentManager.findFragmentByTag(FRAGMENT_FLAG_TOAST);
		if (prev != null) {
			ft.remove(prev);
		}
		View contentFragmentLayout = findViewById(R.id.normal_title_toast_layout);
		// Returning here leaves the transaction uncommitted, so an earlier toast is not removed
		// either.
		if (contentFragmentLayout == null)
			return;
		Bundle args = new Bundle();
		args.putCharSequence("TOAST_MSG", msg);
		args.putInt("TOAST_INDEX", index);
		ft.replace(R.id.normal_title_toast_layout, new NormalToastFragment(
				args), FRAGMENT_FLAG_TOAST).commitAllowingStateLoss();
		// Restarts the close timer. Toasts shown at 0 s and 2 s both close at 5 s.
		if (mHandler.hasMessages(TOAST_MSG_FLAG_CLOSE))
			mHandler.removeMessages(TOAST_MSG_FLAG_CLOSE);
		mHandler.sendEmptyMessageDelayed(TOAST_MSG_FLAG_CLOSE, 3 * 1000);
	}

	@Override
	public void onBackPressed() {
		// Back stack entries, such as the background fragment, are popped before the activity
		// finishes.
		if (fragmentManager.getBackStackEntryCount() > 0) {
			fragmentManager.popBackStackImmediate();
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Inside a parent activity the key goes straight to default handling.
		if (getParent() != null) {
			return super.onKeyDown(keyCode, event);
		}
		// Only the first press of the menu key is consumed. Repeats and other keys fall through to
		// super.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_MENU
					&& event.getRepeatCount() == 0) {
			
				return true;
				
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
