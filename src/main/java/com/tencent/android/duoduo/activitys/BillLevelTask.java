/*
 * Runnable that reads the year's total outgoing amount from DetailDBHelper and maps its absolute
 * value to a level string in a local JSON object.
 */
package com.tencent.android.duoduo.activitys;

import com.tencent.android.duoduo.helper.DetailDBHelper;

import org.json.JSONException;
import org.json.JSONObject;

class BillLevelTask implements Runnable {

	final BillActivity activity;

	BillLevelTask(BillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			JSONObject jo = new JSONObject();
			double expense = Math.abs(DetailDBHelper.getSumOfYearOut(
					this.activity.context, 2017));
			// Bands: under 10 is 1, under 50 is 2, under 100 is 3, under 500 is 4, under 1000 is
			// 5; zero sets no level.
			if ((0 < expense) && (expense < 10)) {
				jo.put("level", "1");
			} else if (expense >= 10 && expense < 50) {
				jo.put("level", "2");
			} else if (expense >= 50 && expense < 100) {
				jo.put("level", "3");
			} else if (expense >= 100 && expense < 500) {
				jo.put("level", "4");
			} else if (expense >= 500 && expense < 1000) {
				jo.put("level", "5");
			} else if (expense >= 1000) {
				// From 1000 up there is one level per whole thousand plus 5, so 2500 gives 2 + 5 =
				// 7.
				int val = (int) (expense / 1000) + 5;
				jo.put("level", String.valueOf(val));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Throwable thr) {
		}
	}

}
