/*
 * Shows three import help pages in a SimpleGallery with a row of three indicator images. The
 * selection and click listeners receive this activity, and setCurrentIndex keeps exactly one
 * indicator enabled for the visible page. Launching with extra "jump" equal to 3 sets RESULT_OK at
 * once, so the caller sees OK however the screen closes.
 */
package com.tencent.android.duoduo.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.base.NormalAcitivty;
import com.tencent.android.duoduo.view.SimpleGallery;

public class ImportDataActivity extends NormalAcitivty {
	private ImageView[] indicators;
	private SimpleGallery gallery;
	/**
	 * Index of the enabled indicator, starting at page 0 to match onCreate.
	 */
	private int currentIndex = 0;
	/**
	 * Takes the first three children of llayout as indicators, disables them and tags each with
	 * its position. A missing layout or child throws NullPointerException, which is caught,
	 * leaving the setup incomplete.
	 */
	private void initIndicators() {
		try {
			LinearLayout layout = (LinearLayout) findViewById(R.id.llayout);
			indicators = new ImageView[3];
			for(int i = 0; i < indicators.length; i++) {
				indicators[i] = (ImageView) layout.getChildAt(i);
				indicators[i].setEnabled(false);
				indicators[i].setTag(i);
			}
		} catch(NullPointerException e) {
		}

	}

	class SplashPageAdapter extends BaseAdapter {
		/**
		 * The three pages are inflated once when the adapter is built and reused for every getView
		 * call.
		 */
		private RelativeLayout[] pages = new RelativeLayout[]{(RelativeLayout) getLayoutInflater().inflate(R.layout.splash1, null), (RelativeLayout) getLayoutInflater().inflate(R.layout.splash2, null), (RelativeLayout) getLayoutInflater().inflate(R.layout.splash3, null)};

	public int getCount() {
			return pages.length;
	}

	public Object getItem(int position) {
			return position;
	}

	public long getItemId(int position) {
			return position;
	}

	/**
	 * Returns the stored page for the position; an index outside 0 to 2 falls back to page 0.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
			RelativeLayout container = new RelativeLayout(ImportDataActivity.this);
			RelativeLayout page = null;
			try {
				page = pages[position];
			}
			catch(ArrayIndexOutOfBoundsException ae) {
				page = pages[0];
			}
			page.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			return page;
	}

	/**
	 * Returning false for every position makes the pages not enabled as items in the adapter.
	 */
	@Override
	public boolean isEnabled(int position) {
			return false;
	}

	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.import_data);

		LinearLayout circleCloseView = (LinearLayout) findViewById(R.id.ll_back);
		circleCloseView.setOnClickListener(new ImportCloseListener(this));
		initIndicators();
		int jump = 0;
		Intent intent = getIntent();
		jump = intent.getIntExtra("jump", 0);
		// Only a jump of 3 sets the result here; other values keep the default result.
		if(jump == 3) {
			setResult(Activity.RESULT_OK);
		}
		gallery = (SimpleGallery) findViewById(R.id.gallery);
		gallery.setAdapter(new SplashPageAdapter());
		gallery.setGravity(Gravity.CENTER);
		gallery.setOnItemSelectedListener(new ImportSelectionListener(this));
		gallery.setOnItemClickListener(new ImportItemClickListener(this));
		// Enables the first indicator, matching currentIndex 0 at start.
		indicators[0].setEnabled(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void setTitleOperate(TITLE_OPERATE to) {

	}
	/**
	 * Ignores indices outside 0 to 2 and the current index. From 0 to 2, indicator 2 is enabled,
	 * indicator 0 disabled, and currentIndex becomes 2.
	 */
	final void setCurrentIndex(int index) {
		try {
			if(index < 0 || index > 2 || currentIndex == index) {
				return;
			}
			if(index >= 0 && index < indicators.length) {
				indicators[index].setEnabled(true);
			}
			if(currentIndex >= 0 && currentIndex < indicators.length) {
				indicators[currentIndex].setEnabled(false);
			}
			currentIndex = index;
		} catch(NullPointerException e) {
		}
	}
}
