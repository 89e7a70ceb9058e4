/*
 * An empty support-library fragment that adds nothing to Fragment.
 */
package com.tencent.android.duoduo.fragment;

import android.support.v4.app.Fragment;

public class DragMainFragment extends Fragment
{
}
