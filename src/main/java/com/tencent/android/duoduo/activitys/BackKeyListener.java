/*
 * Dialog key listener that consumes only the Back key's release. onKey returns true for
 * KEYCODE_BACK with ACTION_UP, so Back does not cancel the dialog.
 */
package com.tencent.android.duoduo.activitys;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
	
	final BKMainActivity activity;
	
	BackKeyListener(BKMainActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		// 拦截返回键抬起事件
		return keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_UP;
	}
}
