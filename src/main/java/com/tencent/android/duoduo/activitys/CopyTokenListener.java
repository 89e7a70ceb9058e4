/*
 * Click handler that copies the text now shown in the about screen's token view to the system
 * clipboard and shows a short success toast.
 */
package com.tencent.android.duoduo.activitys;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.tencent.android.duoduo.R;

class CopyTokenListener implements View.OnClickListener {

	final AboutUsActivity activity;

	CopyTokenListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ClipboardManager cm = (ClipboardManager) this.activity.getSystemService(
				Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("Label", this.activity.tokenText.getText());
		// Without a clipboard service nothing is copied and no toast appears.
		if (cm != null) {
			cm.setPrimaryClip(clip);
			Toast.makeText(this.activity.context, this.activity.getResources().getString(
					R.string.copy_token_success), Toast.LENGTH_SHORT).show();
		}
	}

}
