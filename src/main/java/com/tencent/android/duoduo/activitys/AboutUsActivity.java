/*
 * Shows the about page. It fills in the app version and wires the back, title, provision, privacy,
 * token and logo views to listeners that each receive this activity. It opens a feedback dialog
 * when checkRapidTaps sees five calls within one second.
 */
package com.tencent.android.duoduo.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.base.NormalAcitivty;
import com.tencent.android.duoduo.helper.BKApplication;
import com.tencent.android.duoduo.view.FeedBackDialog;

/**
 * 关于我们页面
 */
public class AboutUsActivity extends NormalAcitivty {

    private BKApplication app10;
    Context context;
    private ImageView logo = null;
    /**
     * Uptime stamps of the last five checkRapidTaps calls, oldest first; each stays zero until it
     * is filled.
     */
    private long times[] = new long[5];
    TextView tokenText;
    Button showTokenButton;
    Button copyTokenButton;

    /**
     * 活动创建事件响应
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.about_us);
        context = this;
        app10 = (BKApplication) getApplication();

        TextView title = (TextView) findViewById(R.id.title);
        ImageView back = (ImageView) findViewById(R.id.img_back);
        TextView save = (TextView) findViewById(R.id.title_main);
        back.setOnClickListener(new AboutUsCloseListener(this));
        save.setOnClickListener(new AboutUsDismissListener(this));

        TextView versionText = (TextView) findViewById(R.id.version);
        // The version comes from the application object, so getApplication must return a
        // BKApplication or the cast fails.
        versionText.setText("当前版本 " + app10.version);
        RelativeLayout provisitonRl = (RelativeLayout) findViewById(R.id.provision_rl);
        provisitonRl.setOnClickListener(new ProvisionClickListener(this));
        RelativeLayout privateRl = (RelativeLayout) findViewById(R.id.private_rl);
        privateRl.setOnClickListener(new PrivacyClickListener(this));
        tokenText = (TextView) findViewById(R.id.tv_token);
        showTokenButton = (Button) findViewById(R.id.btn_show_token);
        copyTokenButton = (Button) findViewById(R.id.btn_copy_token);
        logo = (ImageView) findViewById(R.id.img_logo);
        showTokenButton.setOnClickListener(new TokenRevealListener(this));
        copyTokenButton.setOnClickListener(new CopyTokenListener(this));
        logo.setOnClickListener(new AboutUsActionListener(this));
    }


    /**
     * No title operation is handled on this page.
     */
    @Override
    public void setTitleOperate(TITLE_OPERATE title_operate) {

    }

    /**
     * 一秒内连续点击五次时弹出反馈对话框
     */

    final void checkRapidTaps(){
        // Drops the oldest stamp by shifting the rest left, then stores the current call at the
        // end.
        System.arraycopy(times, 1, times, 0, times.length - 1);
        times[times.length - 1] = SystemClock.uptimeMillis();
        // With calls at 0, 200, 400, 600 and 800 ms, times[0] is 0, which lies within 1000 ms of
        // now, so the dialog opens; had the fifth call come at 1200 ms, it would not.
        if (times[0] >= (SystemClock.uptimeMillis() - 1000)) {
            // Clearing the stamps means a sixth quick call does not reopen the dialog; five new
            // calls are needed.
            times = new long[5];
            FeedBackDialog feedBackDialog = new FeedBackDialog(this);
            feedBackDialog.show();
        }
    }


}
