/*
 * A full-screen picker activity. onCreate loads every icon record through IconNameDBHelper, cuts
 * the list into pages of twelve, gives each page to an IconFragment shown in a ViewPager, and
 * slides the panel up from the bottom. close is reached through the close listeners on the dim
 * mark and the cancel button. It plays the slide-out on the panel and hides the panel, and
 * CategoryPopUpAnimationListener receives that animation's events.
 */
package com.tencent.android.duoduo.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.adapter.IconFragmentPagerAdapter;
import com.tencent.android.duoduo.fragment.IconFragment;
import com.tencent.android.duoduo.helper.IconNameDBHelper;
import com.tencent.android.duoduo.model.IconNameInfo;

import java.util.ArrayList;

/**
 * The icon picker of the category screen: pages of icon grids sliding up from the bottom. A tap
 * on an icon returns it under "name" (GridItemClickListener); the dim area and "取消" close it.
 */
public class CategoryPopUp extends FragmentActivity {

	private static final int ICONS_PER_PAGE = 12;

	private View panel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.category_pop_up);
		panel = findViewById(R.id.fl);
		findViewById(R.id.mark).setOnClickListener(new CategoryPopUpCloseClickListener(this));
		findViewById(R.id.cancel).setOnClickListener(new CategoryPopUpCloseClickListener(this));

		ArrayList<IconNameInfo> icons = IconNameDBHelper.fetchAllData(this);
		ArrayList<Fragment> pages = new ArrayList<Fragment>();
		// A null list yields no pages. Example: 30 icons give the ranges 0–12, 12–24 and 24–30, so
		// there are three pages of 12, 12 and 6.
		for (int i = 0; icons != null && i < icons.size(); i += ICONS_PER_PAGE) {
			// subList is only a view of icons, so each range is copied into its own ArrayList
			// before it goes to the fragment.
			pages.add(IconFragment.newInstance(new ArrayList<IconNameInfo>(
					icons.subList(i, Math.min(i + ICONS_PER_PAGE, icons.size())))));
		}
		ViewPager pager = (ViewPager) findViewById(R.id.icon_pager);
		pager.setAdapter(new IconFragmentPagerAdapter(getSupportFragmentManager(), pages));
		panel.startAnimation(AnimationUtils.loadAnimation(this, R.anim.bottom_to_up));
	}

	/** Slides the picker out, then finishes. */
	public void close() {
		Animation out = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
		out.setAnimationListener(new CategoryPopUpAnimationListener(this));
		panel.startAnimation(out);
		// The panel is made invisible after the animation starts, so it stays hidden once the
		// slide-out ends instead of showing again.
		panel.setVisibility(View.INVISIBLE);
	}
}
