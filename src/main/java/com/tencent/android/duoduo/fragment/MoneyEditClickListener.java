/*
 * Opens the calculator for the amount field when it is clicked, swallowing any error that
 * showCalculator throws.
 */
package com.tencent.android.duoduo.fragment;

import android.view.View;

class MoneyEditClickListener implements View.OnClickListener {

    final ExpenseDetail detail;

    MoneyEditClickListener (ExpenseDetail detail){
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // Because any Throwable is caught and dropped, a failing calculator leaves the click with
        // no visible effect and no log.
        try{
            this.detail.showCalculator();
        }catch (Throwable e){
        }
    }
}
