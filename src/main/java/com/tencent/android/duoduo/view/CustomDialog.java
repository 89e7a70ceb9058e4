/*
 * A dialog whose content layout resource is given at construction and set in onCreate. That layout
 * must contain views with ids cancel and sure, which are wired to one click handler. Taps go to
 * the DialogListener along with the tapped view, or close the dialog when no listener is set.
 */
package com.tencent.android.duoduo.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.android.duoduo.R;

public class CustomDialog extends Dialog implements View.OnClickListener {

    private DialogListener listener;
    private TextView cancelButton;
    private TextView sureButton;

    /**
     * Holds this dialog as a DialogInterface, so the listener receives it and can dismiss or
     * cancel it.
     */
    private DialogInterface dialogInterface = this;
    Context context;
    int layoutId;

    /**
     * This constructor leaves layoutId at its default of 0.
     */
    public CustomDialog(Context context) {
        super(context);
        this.context = context;
    }

    private void initViews() {
        cancelButton = (TextView) findViewById(R.id.cancel);
        sureButton = (TextView) findViewById(R.id.sure);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons go to the same callback; the receiver tells them apart by the view. A
        // listener is set only by the four-argument constructor; without one a tap closes the dialog.
        if (listener == null) {
            dismiss();
            return;
        }
        listener.onClick(dialogInterface, v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because findViewById searches the content view.
        setContentView(layoutId);
        initViews();
    }

    public interface DialogListener {
        void onClick(DialogInterface dialogInterface, View v);
    }

    public CustomDialog(Context context, int layoutId) {
        super(context);
        this.context = context;
        this.layoutId = layoutId;
    }

    /**
     * The only constructor that takes a theme and a listener.
     */
    public CustomDialog(Context context, int theme, int layoutId, DialogListener listener) {
        super(context, theme);
        this.context = context;
        this.layoutId = layoutId;
        this.listener = listener;
    }
}
