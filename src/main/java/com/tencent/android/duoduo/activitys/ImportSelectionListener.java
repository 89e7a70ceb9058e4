/*
 * Forwards each spinner selection to the import screen as its current index.
 */
package com.tencent.android.duoduo.activitys;

import android.view.View;
import android.widget.AdapterView;

class ImportSelectionListener implements AdapterView.OnItemSelectedListener {
	
	final ImportDataActivity activity;
	
	ImportSelectionListener(ImportDataActivity activity) {
		this.activity = activity;
	}
	
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is the zero-based adapter index. Deselection is ignored, so the last chosen
		// index stays in effect.
		activity.setCurrentIndex(position);
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}

}
