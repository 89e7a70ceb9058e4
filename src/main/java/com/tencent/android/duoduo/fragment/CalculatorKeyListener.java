/*
 * Applies calculator keypad presses to ExpenseDetail's amount, keeping the StringBuffer sb and
 * moneyEdit in step and tracking through canInputDecimal whether a point may still be typed.
 */
package com.tencent.android.duoduo.fragment;

import android.text.TextUtils;

import com.tencent.android.duoduo.view.CalculatorPopUp;

/**
 * Edits the amount at the cursor. sb and moneyEdit must hold the same text, since one
 * cursor position indexes both.
 */
class CalculatorKeyListener
  implements CalculatorPopUp.CalculatorListener
{
  final ExpenseDetail detail;

  CalculatorKeyListener(ExpenseDetail expenseDetail)
  {
    this.detail = expenseDetail;
  }

  // keyType: 0 digit, 1 delete, 2 decimal point, 3 clear
  public void onRefresh(int digit, int keyType)
  {
    switch (keyType)
    {
    default:
      break;
    case 2:
      // Allows one point per amount: the flag is cleared here and set again only by clear or by a
      // delete that removes the point.
      if (this.detail.canInputDecimal)
      {
        int j = this.detail.moneyEdit.getSelectionStart();
        // A cursor inside the text inserts at the cursor. A cursor at the end, or no selection
        // (-1), appends.
        if ((j >= 0) && (j < this.detail.moneyEdit.length()))
        {
          try
          {
            this.detail.sb.insert(j, ".");
            this.detail.moneyEdit.setText(this.detail.sb.toString());
            this.detail.moneyEdit.setSelection(j + 1);
          }
          catch (Throwable ignored)
          {
            // ignored, the input stays unchanged
          }
        }
        else
        {
          this.detail.sb.append(".");
          this.detail.moneyEdit.setText(this.detail.sb.toString());
          this.detail.moneyEdit.setSelection(this.detail.moneyEdit.getText().toString().trim().length());
        }
        this.detail.canInputDecimal = false;
      }
      break;
    case 1:
      int k = this.detail.moneyEdit.getSelectionStart();
      // Returns at cursor 0, or when sb has no character at index k - 1 because its length is at
      // most k - 1.
      if ((k == 0) || (this.detail.sb.length() < k - 1) || (this.detail.sb.length() == k - 1))
        return;
      if (this.detail.sb.length() != 0)
      {
        // Example: "152" with the cursor at 2 deletes '5', which leaves "12" with the cursor at 1.
        this.detail.sb.deleteCharAt(k - 1);
        this.detail.moneyEdit.setText(this.detail.sb.toString());
      }
      if (TextUtils.isEmpty(this.detail.moneyEdit.getText().toString().trim()))
        this.detail.moneyEdit.setText("");
      this.detail.moneyEdit.setSelection(k - 1);
      // The point key is re-enabled only when no point is left, so deleting '.' from "1.5" allows
      // a new one.
      if (this.detail.moneyEdit.getText().toString().trim().contains("."))
        this.detail.canInputDecimal = false;
      else
        this.detail.canInputDecimal = true;
      break;
    case 3:
      // Clear also resets the operator, running amounts and flags, so the next key starts a fresh
      // amount.
      this.detail.operator = "+";
      this.detail.sb = new StringBuffer("");
      this.detail.amountText = null;
      this.detail.amount = 0.0D;
      this.detail.previousAmount = 0.0D;
      this.detail.canInputDecimal = true;
      this.detail.isFirstInput = false;
      this.detail.isSaved = false;
      this.detail.isAmountChanged = false;
      this.detail.moneyEdit.setText("");
      this.detail.moneyEdit.setSelection(this.detail.moneyEdit.getText().toString().trim().length());
      this.detail.canInputDecimal = true;
      break;
    case 0:
      int m = this.detail.moneyEdit.getSelectionStart();
      // A cursor past sb's end means the two are out of step, so the digit is dropped.
      if (this.detail.sb.length() < m)
        return;
      if ((m >= 0) && (m < this.detail.moneyEdit.length()))
      {
        try
        {
          // Example: sb "12" with the cursor at 1 and digit 5 gives "152" with the cursor at 2.
          this.detail.sb.insert(m, String.valueOf(digit));
          this.detail.moneyEdit.setText(this.detail.sb.toString());
          this.detail.moneyEdit.setSelection(m + 1);
        }
        catch (Throwable ignored)
        {
          // ignored, the input stays unchanged
        }
      }
      else
      {
        this.detail.sb.append(String.valueOf(digit));
        this.detail.moneyEdit.setText(this.detail.sb.toString());
        this.detail.moneyEdit.setSelection(this.detail.moneyEdit.getText().toString().trim().length());
      }
      break;
    }
  }
}
