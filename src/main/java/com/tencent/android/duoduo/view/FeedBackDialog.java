/*
 * Bottom-anchored dialog that shows the device's XG push token and offers three rows. Tapping the
 * token copies it to the clipboard. The upload row uploads the push log file, or calls
 * OnConfirmListener instead when the dialog was built with type 1. Cancel only closes the dialog,
 * and every row ends in dismiss(). The constructor builds the whole view, so the setters can
 * change texts and colors before show(). The token is cached in a static field shared by all
 * instances and is fetched from XGPushConfig only while that field is empty.
 */
package com.tencent.android.duoduo.view;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.android.duoduo.R;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class FeedBackDialog implements View.OnClickListener {

    private TextView infoTv;
    private TextView uploadLogTv;
    private TextView cancelTv;

    private Context context;
    private Dialog dialog;
    private View rootView;
    /**
     * Static, so later dialogs reuse the token fetched first, and the copy action uses this cached
     * value.
     */
    private static String token;
    /**
     * 1 sends the upload row to confirmListener, and any other value uploads the log. It is set
     * only after the base constructor has finished, which never reads it.
     */
    private int type = 0;

    private OnConfirmListener confirmListener;

    public FeedBackDialog(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.feedback_dialog, null);
        dialog = new Dialog(context, R.style.AtarDialogAnim);
        dialog.setContentView(rootView);
        // Not cancelable, so the back key does not close the dialog and only the three rows do.
        dialog.setCancelable(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Assigning flags replaces every existing window flag with dim-behind alone, whose
        // strength dimAmount then sets to half.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.5f;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(lp);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);

        infoTv = (TextView) rootView.findViewById(R.id.feedback_info_tv);
        infoTv.setText(buildInfoText());
        infoTv.setOnClickListener(this);
        uploadLogTv = (TextView) rootView.findViewById(R.id.upload_log_tv);
        uploadLogTv.setOnClickListener(this);
        cancelTv = (TextView) rootView.findViewById(R.id.feedback_cancel_tv);
        cancelTv.setOnClickListener(this);
        window.setWindowAnimations(R.style.ImageDialogAnim);
    }

    public FeedBackDialog(Context context,int type){
        this(context);
        this.type = type;
    }

    private void uploadLog(){
        XGPushManager.uploadLogFile(context,new LogUploadCallback(this));
    }


    public void dismiss() {
        // Skips dismissing when the dialog is not showing, so repeated calls do nothing.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.feedback_info_tv:
                copyToClipboard(token, "token已复制到剪贴板");
                dismiss();
                break;
            case R.id.upload_log_tv:
                // With type 1 and no listener set, the row only dismisses the dialog.
                if(type != 1) {
                    uploadLog();
                }else {
                    if(this.confirmListener != null){
                        this.confirmListener.onConfirm();
                    }
                }
                dismiss();
                break;
            case R.id.feedback_cancel_tv:
                dismiss();
                break;
            default:
                // do nothing
                break;
        }
    }

    public void setCancelTvColor(int color){
        cancelTv.setTextColor(color);
    }

    public void setInfoTvText(String content){
        infoTv.setText(content);
    }

    public void setOnConfirmListener(OnConfirmListener listener){
        this.confirmListener = listener;
    }

    public void setUploadTvText(String content){
        uploadLogTv.setText(content);
    }

    public void show(){
        dialog.show();
    }

    private String buildInfoText() {
        StringBuilder sb = new StringBuilder();
        // Fetches only when the cached token is null or empty, so later dialogs reuse the first
        // non-empty token.
        if(TextUtils.isEmpty(token)){
            token = XGPushConfig.getToken(context);
        }
        sb.append("XGToken:\n");
        // If the fetch also yields null, StringBuilder appends the text "null" after the label.
        sb.append(token);
        return sb.toString();
    }

    final void copyToClipboard(String value, String message) {
        // Without a context there is no clipboard service, so both the copy and the toast are
        // skipped.
        if (context == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", value);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public interface OnConfirmListener{
        void onConfirm();
    }
}
