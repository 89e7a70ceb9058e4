/*
 * A final ExpandableListActivity subclass that adds nothing. It has only an empty constructor.
 */
package com.tencent.android.duoduo.activitys;

import android.app.ExpandableListActivity;

public final class PullToRefreshExpandableListActivity extends ExpandableListActivity
{

    public PullToRefreshExpandableListActivity()
    {
    }
}
