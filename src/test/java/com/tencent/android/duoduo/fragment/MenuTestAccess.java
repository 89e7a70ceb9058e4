package com.tencent.android.duoduo.fragment;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.activitys.BKMainActivity;

/** Opens Settings from the main screen's menu, for tests outside this package. */
public class MenuTestAccess {
    public static void openSettings(BKMainActivity main) {
        MenuTest.menu(main).getView().findViewById(R.id.s_setting).performClick();
    }
}
