/*
 * Handles clicks on the first-level category list by checking the position against
 * parentCategories and fetching the CategoryInfo at that index.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.android.duoduo.model.CategoryInfo;

/**
 * 第一类别条目点击监听
 */
class ClassificationItemClickListener implements AdapterView.OnItemClickListener {
    final ClassificationActivity activity;

    ClassificationItemClickListener(ClassificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 超越范围退出
        if (position >= activity.parentCategories.size()) {
            return;
        }
        CategoryInfo parent1 = activity.parentCategories.get(position);
    }
}
