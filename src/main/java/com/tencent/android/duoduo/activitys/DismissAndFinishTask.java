/*
 * Runnable posted by PrivacyRejectClickListener. It dismisses that listener's dialog before
 * finishing the activity, so no dialog outlives it.
 */
package com.tencent.android.duoduo.activitys;

class DismissAndFinishTask implements Runnable {
	final PrivacyRejectClickListener owner;
	
	DismissAndFinishTask(PrivacyRejectClickListener owner)
	{
		this.owner = owner;
	}
	
    @Override
    public void run() {
    	owner.dialog.dismiss();
    	owner.activity.finish();

    }
}
