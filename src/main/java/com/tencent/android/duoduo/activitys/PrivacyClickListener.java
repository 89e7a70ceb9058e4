package com.tencent.android.duoduo.activitys;

/**
 * Opens the 隐私政策 page (ProvisionActivity type 1).
 */
class PrivacyClickListener extends ProvisionClickListener {

    PrivacyClickListener(AboutUsActivity activity) {
        super(activity, 1);
    }
}
