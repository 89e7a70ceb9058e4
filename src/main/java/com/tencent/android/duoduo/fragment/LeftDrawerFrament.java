/*
 * Declares an empty support Fragment with no view or behavior of its own.
 */
package com.tencent.android.duoduo.fragment;

import android.support.v4.app.Fragment;

public class LeftDrawerFrament extends Fragment{
	
}
