/*
 * Handles the confirm button of the expense detail view. It checks that the category fields and
 * amount are filled in and that the amount parses as a double with at most 18 digits before any
 * decimal point. It then copies the category, date, remarks and signed amount into the shared
 * detailInfo record and passes it to refreshCallBack in a way that depends on openType. Finally it
 * closes the detail fragment, finishes the host if it is an AccountingActivity, and signals that
 * saving has finished.
 */
package com.tencent.android.duoduo.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.android.duoduo.activitys.AccountingActivity;
import com.tencent.android.duoduo.helper.BKApplication;
import com.tencent.android.duoduo.helper.MD5;
import com.tencent.android.duoduo.model.ReviseInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;

class ExpenseDetailConfirmClickListener implements View.OnClickListener {

    final ExpenseDetail detail;

    ExpenseDetailConfirmClickListener(ExpenseDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
      String remarks = detail.contentEdit.getText().toString().trim();
      String category = detail.secondTypeText.getText().toString();
      String money = detail.moneyEdit.getText().toString().trim();
      // Both category texts and the amount must be non-empty, or only a toast is shown and nothing
      // is saved.
      if (TextUtils.isEmpty(detail.typeText.getText()) || TextUtils.isEmpty(detail.secondTypeText.getText().toString())
              || TextUtils.isEmpty(money)) {
          Toast.makeText(detail.getActivity(), "请输入完整信息", Toast.LENGTH_LONG)
                  .show();
      } else {
              // Any string Double.valueOf rejects, such as "12a", shows a toast and returns before
              // detailInfo is touched.
              try {
                  //检查金额是否为double，如果不是就提示输入正确的金额~
                  Double.valueOf(money).doubleValue();
              } catch (Exception e) {
                  Toast.makeText(detail.getActivity(), "请正确的金额~", Toast.LENGTH_SHORT)
                          .show();
                  return;
              }
              //保存
              double moneyDouble = Double.valueOf(money);
              // Checks the length of the whole-number part: "1234567890123456789" has 19
              // characters and no dot and is rejected, and "12.5" has its dot at index 2 and
              // passes.
              if (!TextUtils.isEmpty(money)) {
                  if (!money.contains(".") && money.length() > 18) {
                      Toast.makeText(detail.getActivity(), "请重新输入金额~", Toast.LENGTH_SHORT)
                              .show();
                      return;
                  } else if (money.contains(".") && money.indexOf(".") > 18) {
                      Toast.makeText(detail.getActivity(), "请重新输入金额~", Toast.LENGTH_SHORT)
                              .show();
                      return;
                  }
              }
              // When no category pair was chosen, fixed fallback ids 9999 and 99 and a fixed
              // colour string are stored instead.
              if (this.detail.parentCategory != null && this.detail.secondCategory != null) {
                  this.detail.detailInfo.setCategoryId(detail.secondCategory.getCategoryId());
                  this.detail.detailInfo.setCategoryParentId(detail.parentCategory.getCategoryId());
                  this.detail.detailInfo.setIconColor(detail.parentCategory.getIconColor());
              } else {
                  this.detail.detailInfo.setCategoryId(9999);
                  this.detail.detailInfo.setCategoryParentId(99);
                  this.detail.detailInfo.setIconColor("&#x38;|#448aca");
              }
              SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
              long recordTime = 0;
              try {
                  // If the date text does not parse, the exception is only printed and recordTime
                  // stays 0.
                  recordTime = format.parse(detail.dateText.getText().toString()).getTime();
              } catch (ParseException e) {
                  e.printStackTrace();
              }
              this.detail.detailInfo.setYear(detail.year);
              this.detail.detailInfo.setMonthOfYear(detail.month);
              this.detail.detailInfo.setDayOfMonth(detail.day);
              this.detail.detailInfo.setRemarks(remarks);
              this.detail.detailInfo.setRecordTime(recordTime);
              // The amount is stored as a positive value only when the parent category id is 98;
              // every other case, including no parent category, stores it negated, so an entry of
              // 25 becomes -25.
              if (detail.parentCategory != null && detail.parentCategory.getCategoryId() == 98) {
                  this.detail.detailInfo.setMoney(moneyDouble);
              } else {
                  this.detail.detailInfo.setMoney(-moneyDouble);
              }
              ReviseInfo revise = null;
              long timeMillis = 0;
              String guid = null;
              switch (detail.openType) {
                  // Open type 0 also builds a ReviseInfo from the positive amount, the category
                  // text and the detail's own recordTime field, not the time parsed above.
                  case 0:
                      revise = new ReviseInfo();
                      revise.setMoney(moneyDouble);
                      revise.setCategory(category);
                      revise.setTime(detail.recordTime);
                      revise.setRemark(remarks);
                      if (detail.parentCategory != null
                              && detail.secondCategory != null) {
                          revise.setIconName(detail.parentCategory.getIconName());
                      }
                      detail.refreshCallBack.Update(detail.detailInfo,revise);
                      break;
                  case 1:
                      // Open types 1 and 3 stamp the record with the current time and derive its
                      // guid from the MD5 of that time, the local user id, the remarks and the
                      // parsed record time.
                      timeMillis = System.currentTimeMillis();
                      this.detail.detailInfo.setLastUpdateTime(timeMillis);
                      this.detail.detailInfo.setLocalTime(timeMillis);
                      guid = MD5.MD5Encode(timeMillis + detail.app.myLocalUserId
                              + this.detail.detailInfo.getRemarks() + recordTime);
                      this.detail.detailInfo.setGuid(guid);
                      detail.refreshCallBack.Update(detail.detailInfo,null);
                      break;
                  // Open type 2 saves nothing through the callback, but the fragment is still
                  // closed below.
                  case 2:
                      break;
                  case 3:
                      timeMillis = System.currentTimeMillis();
                      this.detail.detailInfo.setLastUpdateTime(timeMillis);
                      this.detail.detailInfo.setLocalTime(timeMillis);
                      guid = MD5.MD5Encode(timeMillis + detail.app.myLocalUserId
                              + this.detail.detailInfo.getRemarks() + recordTime);
                      this.detail.detailInfo.setGuid(guid);
                      detail.refreshCallBack.Update(detail.detailInfo,null);
                      break;
                  // Open type 4 passes the record on without a new timestamp or guid.
                  case 4:
                      detail.refreshCallBack.Update(detail.detailInfo,null);
                      break;
              }
              // These closing steps run for every open type, including any value the switch does
              // not list.
              detail.removeDetailFragment();
              if (detail.getActivity() instanceof AccountingActivity) {
                  detail.getActivity().finish();
              }
              detail.onSaveFinished();
      }
    }
}
