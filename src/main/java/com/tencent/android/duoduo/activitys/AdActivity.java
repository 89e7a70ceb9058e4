/*
 * Runs a full-screen splash ad. onCreate takes the target url and image from the intent extras,
 * fades the image in, and starts a thread that posts countdown messages 4 down to 0 to
 * countdownHandler. A tap on the skip button opens the main screen. A tap on the image or the link
 * text opens AdWebViewActivity with adUrl. Either tap first interrupts the countdown.
 */
package com.tencent.android.duoduo.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.android.duoduo.R;

/**
 * 开屏广告页
 */
public class AdActivity extends Activity implements View.OnClickListener {

    Button jumpButton;
    ImageView adImage;

    private TextView knowMoreView;
    private final String tag = AdActivity.class.getSimpleName();
    private long startTime = 0;
    private String adUrl = "https://promo.example/landing";
    private Handler countdownHandler = new AdSkipHandler(this);
    private Thread countdownThread;

    class CountdownThread extends Thread {

        @Override
        public void run() {
            // Five steps send what values 4, 3, 2, 1 and 0, each after a 950 ms sleep, for about
            // 4.75 seconds in all.
            int i = 4;
            while (i >= 0) {
                try {
                    // Catches an interrupt that arrives outside sleep; an interrupt during sleep
                    // makes Thread.sleep throw, and both paths end the loop.
                    if (isInterrupted()) {
                        throw new InterruptedException();
                    }
                    Message msg = new Message();
                    Thread.sleep(950);
                    msg.what = i;
                    countdownHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    Log.i(tag, "Thread interrupted");
                    break;
                }
                i--;
            }
        }
    }

    /**
     * 活动创建事件响应
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ad);
        initViews();
        Intent recIntent = getIntent();
        String url = recIntent.getStringExtra("url");
        // A missing or empty extra keeps the default adUrl.
        if (url != null && !url.equals("")) {
            adUrl = url;
        }

        String imgUrl = recIntent.getStringExtra("imgUrl");
        // With no image url, the bundled drawable is shown instead of loading an image.
        if (imgUrl != null && !imgUrl.equals("")) {
            ImageLoadTask imageLoadTask = new ImageLoadTask(this);
            imageLoadTask.execute(imgUrl);
        } else {
            adImage.setImageResource(R.drawable.vipkid_ad);
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1);
        alphaAnimation.setDuration(800);
        adImage.setAnimation(alphaAnimation);
        countdownThread = new CountdownThread();
        countdownThread.start();
    }

    final void jumpToMain() {
        Intent intent = new Intent(this, BKMainActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so pressing back on the main screen
        // does not return here.
        finish();
    }

    /**
     * 初始化界面控件及绑定事件
     */
    private void initViews() {
        jumpButton = (Button) findViewById(R.id.btn_jump);
        // Alpha 95 out of 255 makes the skip button background partly transparent.
        jumpButton.getBackground().setAlpha(95);
        adImage = (ImageView) findViewById(R.id.img_ad);
        knowMoreView = (TextView) findViewById(R.id.tv_know_more);
        jumpButton.setOnClickListener(this);

        adImage.setOnClickListener(this);
        knowMoreView.setOnClickListener(this);
    }

    /**
     * 控件点击事件监听
     * @param view 控件
     */
    public void onClick(View view) {
        // Interrupting the countdown ends its loop at the next check or sleep, so it stops posting
        // messages once this screen is left.
        if (countdownThread != null && !countdownThread.isInterrupted()) {
            countdownThread.interrupt();
        }
        Intent recIntent;
        int viewId = view.getId();
        // A click from any other view matches no case and only stops the countdown.
        switch (viewId) {
            case R.id.btn_jump:
                jumpToMain();
                break;
            case R.id.img_ad:
            case R.id.tv_know_more:
                recIntent = new Intent(this, AdWebViewActivity.class);
                recIntent.putExtra("url", adUrl);
                startActivity(recIntent);
                finish();
                break;
        }
    }


    /**
     * Back does nothing here, so it cannot leave the splash.
     */
    @Override
    public void onBackPressed() {

    }


}
