/*
 * Full-screen update prompt that shows a title, a fixed reminder line and two buttons over a mark
 * view, and can start a background APK download. Construction sizes the window from the
 * application's stored dimensions and then inflates the layout, so close and setAnim, which
 * animate contentLayout and markView, need it done first. downloadApk hands a URL to
 * DownloadService only when external storage is mounted and shows a toast in both cases. Title,
 * content and apkUrl come from the constructor; the listener classes built in initViews each
 * receive this window.
 */
package com.tencent.android.duoduo.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.helper.BKApplication;
import com.tencent.android.duoduo.service.DownloadService;

public class UpdatePopUPWindow extends PopupWindow {

	Context context;

	private View rootView;

	private FrameLayout contentLayout;

	private View markView;

	private String updateTitle = "";

	private String updateContent = "";

	BKApplication application = BKApplication.getApplication();

	String apkUrl = "";

	public UpdatePopUPWindow(Context context, String title, String content,
			String apkUrl) {
		super(context);
		this.context = context;
		updateTitle = title;
		updateContent = content;
		this.apkUrl = apkUrl;
		this.initWindow();
		this.initViews();
	}

	/**
	 * Both views are hidden at once, then the content slides out and the mark fades over 500 ms,
	 * with UpdateCloseAnimationListener attached to the fade.
	 */
	public void close() {
		contentLayout.setVisibility(View.GONE);
		Animation slideOutAnimation = AnimationUtils.loadAnimation(context,
				R.anim.slide_out_to_bottom);
		contentLayout.startAnimation(slideOutAnimation);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(500);
		markView.setVisibility(View.GONE);
		markView.startAnimation(alphaAnimation);
		alphaAnimation.setAnimationListener(new UpdateCloseAnimationListener(this));
	}
	
	/**
	 * The service gets the URL under apkDownloadUrl and the integer 1 under type; when storage is
	 * not mounted nothing is started and only the warning toast appears.
	 */
	public void downloadApk(String downloadurl){
		if (isSdCardMounted()) {
			Intent intentService = new Intent(context, DownloadService.class);
			intentService.putExtra("apkDownloadUrl",
					downloadurl);
			intentService.putExtra("type", 1);
			context.startService(intentService);
			Toast.makeText(context, "正在后台下载,请稍后...", Toast.LENGTH_LONG)
					.show();
		} else {
			Toast.makeText(context, "未检测到SD卡", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The fade-in here lasts 800 ms, against the 500 ms fade-out in close.
	 */
	public void setAnim() {
		contentLayout.setVisibility(View.VISIBLE);
		Animation slideInAnimation = AnimationUtils.loadAnimation(context,
				R.anim.bottom_to_up);
		contentLayout.startAnimation(slideInAnimation);
		AlphaAnimation amin = new AlphaAnimation(0, 1);
		amin.setDuration(800);

		markView.setVisibility(View.VISIBLE);
		markView.startAnimation(amin);
	}

	/**
	 * 设置窗口属性
	 */
	private void initWindow() {
		// Width and height are read from fields on the application context, so that context must
		// be a BKApplication or the cast throws.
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
				R.layout.update_pop_up, null);
		rootView.setFocusable(true);
		rootView.setFocusableInTouchMode(true);
		// Focus in touch mode lets UpdateOnKeyListener receive key events on the root view.
		rootView.setOnKeyListener(new UpdateOnKeyListener(this));
		markView = rootView.findViewById(R.id.mark);
		contentLayout = (FrameLayout) rootView.findViewById(R.id.fl);
		TextView tip = (TextView) rootView.findViewById(R.id.tip_txt);
		TextView tip_content = (TextView) rootView
				.findViewById(R.id.tip_content);
		tip.setText(updateTitle);
		tip_content.setText("早点更新体验新功能哦");
		markView.setOnClickListener(new UpdateMarkClickListener(this));
		TextView delete = (TextView) rootView.findViewById(R.id.delete);
		delete.setOnClickListener(new UpdateDeleteClickListener(this));
		TextView cancel = (TextView) rootView.findViewById(R.id.cancel);
		cancel.setOnClickListener(new UpdateCancelClickListener(this));

		this.setContentView(rootView);
	}

	/**
	 * Any exception while reading the storage state counts as not mounted, so downloadApk falls
	 * back to the warning toast.
	 */
	private static boolean isSdCardMounted() {
		try {
			return Environment.MEDIA_MOUNTED
					.equals(Environment.getExternalStorageState());
		} catch (Exception e) {
			return false;
		}
	}

}
