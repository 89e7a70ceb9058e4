/*
 * Declares two setters, one public and one internal, for a view's empty view.
 */
package com.tencent.android.duoduo.view;

import android.view.View;

public interface EmptyViewMethodAccessor {
     void setEmptyView(View emptyView);

     void setEmptyViewInternal(View emptyView);
}
