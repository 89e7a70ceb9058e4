package com.tencent.android.duoduo.activitys;

import android.view.View;

class ClassificationClickListener2 implements View.OnClickListener {
  final ClassificationActivity activity;
    ClassificationClickListener2(ClassificationActivity classificationActivity) {
        activity=classificationActivity;
    }

    @Override
    public void onClick(View v) {
        activity.showDeleteTip();
    }
}
