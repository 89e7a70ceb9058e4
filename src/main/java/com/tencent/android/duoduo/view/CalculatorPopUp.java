/*
 * A keypad popup window, sized from the application's width and height fields, whose taps become
 * CalculatorListener.onRefresh(value, kind) calls. The constructor settles the context, configures
 * the window, then inflates the keypad layout and gives each key a click listener. Digit keys
 * report their digit with kind 0. The back area, point and clear keys report value 0 with kinds 1,
 * 2 and 3. The OK key and the close mark only dismiss the window. A listener must be set through
 * setCalculatorListener before any reporting key is tapped, because onClick calls it without a
 * check.
 */
package com.tencent.android.duoduo.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.helper.BKApplication;

public class CalculatorPopUp extends PopupWindow {

    private Context context;
    private View contentView;
    private View closeMark;
    private Button button1;
    private Button button2;
    private Button button3;
    private Button button4;
    private Button button5;
    private Button button6;
    private Button button7;
    private Button button8;
    private Button button9;
    private Button button0;
    private Button okButton;
    private RelativeLayout backLayout;
    private Button pointButton;
    private Button clearButton;
    private CalculatorListener listener;

    /**
     * A null context falls back to the application context, so the popup can be built outside an
     * activity. The context must be stored before initWindow and initViews, since both read it.
     */
    public CalculatorPopUp(Context context) {
        super();
        if (context == null) {
            this.context = BKApplication.getApplication()
                    .getApplicationContext();
        } else {
            this.context = context;
        }
        initWindow();
        initViews();
    }

    public void setCalculatorListener(CalculatorListener listener) {
        this.listener = listener;
    }

    private void initWindow() {
        // The window slides like a soft keyboard, which suits a keypad shown at the bottom.
        this.setAnimationStyle(android.R.style.Animation_InputMethod);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // PopupWindow needs a background drawable, even an empty one, for outside touches and the
        // back key to dismiss the window on older platform versions.
        this.setBackgroundDrawable(new BitmapDrawable());

        // The application context must be a BKApplication, or this cast throws ClassCastException.
        BKApplication application = (BKApplication) context
                .getApplicationContext();
        this.setWidth(application.width);
        this.setHeight(application.height);
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the layout's root size is ignored; the window size comes
        // only from setWidth and setHeight.
        contentView = inflater.inflate(R.layout.calculator_pop, null);
        closeMark = contentView.findViewById(R.id.mark_close);
        button0 = (Button) contentView.findViewById(R.id.bt_0);
        button1 = (Button) contentView.findViewById(R.id.bt_1);
        button2 = (Button) contentView.findViewById(R.id.bt_2);
        button3 = (Button) contentView.findViewById(R.id.bt_3);
        button4 = (Button) contentView.findViewById(R.id.bt_4);
        button5 = (Button) contentView.findViewById(R.id.bt_5);
        button6 = (Button) contentView.findViewById(R.id.bt_6);
        button7 = (Button) contentView.findViewById(R.id.bt_7);
        button8 = (Button) contentView.findViewById(R.id.bt_8);
        button9 = (Button) contentView.findViewById(R.id.bt_9);
        okButton = (Button) contentView.findViewById(R.id.bt_ok);
        backLayout = (RelativeLayout) contentView.findViewById(R.id.back_rl);
        pointButton = (Button) contentView.findViewById(R.id.bt_point);
        clearButton = (Button) contentView.findViewById(R.id.bt_clear);
        // Each view gets its own listener instance. The listener holds no state and routes only by
        // view id, so sharing one instance would behave the same.
        button0.setOnClickListener(new KeypadClickListener());
        button1.setOnClickListener(new KeypadClickListener());
        button2.setOnClickListener(new KeypadClickListener());
        button3.setOnClickListener(new KeypadClickListener());
        button4.setOnClickListener(new KeypadClickListener());
        button5.setOnClickListener(new KeypadClickListener());
        button6.setOnClickListener(new KeypadClickListener());
        button7.setOnClickListener(new KeypadClickListener());
        button8.setOnClickListener(new KeypadClickListener());
        button9.setOnClickListener(new KeypadClickListener());
        okButton.setOnClickListener(new KeypadClickListener());
        backLayout.setOnClickListener(new KeypadClickListener());
        pointButton.setOnClickListener(new KeypadClickListener());
        clearButton.setOnClickListener(new KeypadClickListener());
        closeMark.setOnClickListener(new KeypadClickListener());
        // The content view is installed only after all keys are wired.
        this.setContentView(contentView);
    }

    /**
     * Turns a tapped view id into a listener call. For example, tapping bt_7 calls onRefresh(7, 0)
     * and tapping bt_point calls onRefresh(0, 2). The value is meaningful only when the kind is 0.
     */
    private class KeypadClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.bt_0:
                    listener.onRefresh(0, ADAPTLISTENER);
                    break;
                case R.id.bt_1:
                    listener.onRefresh(1, ADAPTLISTENER);
                    break;
                case R.id.bt_2:
                    listener.onRefresh(2, ADAPTLISTENER);
                    break;
                case R.id.bt_3:
                    listener.onRefresh(3, ADAPTLISTENER);
                    break;
                case R.id.bt_4:
                    listener.onRefresh(4, ADAPTLISTENER);
                    break;
                case R.id.bt_5:
                    listener.onRefresh(5, ADAPTLISTENER);
                    break;
                case R.id.bt_6:
                    listener.onRefresh(6, ADAPTLISTENER);
                    break;
                case R.id.bt_7:
                    listener.onRefresh(7, ADAPTLISTENER);
                    break;
                case R.id.bt_8:
                    listener.onRefresh(8, ADAPTLISTENER);
                    break;
                case R.id.bt_9:
                    listener.onRefresh(9, ADAPTLISTENER);
                    break;
                case R.id.bt_ok:
                    // Dismisses only while the window is showing, so a repeated tap does nothing.
                    // Turning focus off afterwards stops the closed window from taking key input
                    // if it is shown again without reconfiguring.
                    if(context != null && isShowing()) {
               	       dismiss();
               	       setFocusable(false);
               	    }
                    break;
                case R.id.back_rl:
                    listener.onRefresh(0, BACK_RELATIVELAYOUT);
                    break;
                case R.id.bt_point:
                    listener.onRefresh(0, BUTTON_POINT);
                    break;
                case R.id.bt_clear:
                    listener.onRefresh(0, BUTTON_CLEAR);
                    break;
                case R.id.mark_close:
                    if(context != null && isShowing()) {
             	       dismiss();
             	       setFocusable(false);
             	    }
                    break;
            }
        }
    }

    /**
     * Receives keypad input; adaptListener is one of the kind codes declared below.
     */
    public interface CalculatorListener {
        void onRefresh(int val, int adaptListener);
    }

    /**
     * Kind codes passed as onRefresh's second argument: 0 for a digit, 1 for the back area, 2 for
     * the point, 3 for clear.
     */
    private static final int ADAPTLISTENER = 0;
    private static final int BACK_RELATIVELAYOUT = 1;
    private static final int BUTTON_POINT = 2;
    private static final int BUTTON_CLEAR = 3;

}
