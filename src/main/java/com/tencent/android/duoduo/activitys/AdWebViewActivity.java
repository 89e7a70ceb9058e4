/*
 * Shows an ad page in a WebView with JavaScript on. The page url comes from the intent's url
 * extra, or a default. Back steps through the WebView history and, when none is left, opens the
 * main screen and closes. The toolbar menu can open the page in an outside browser or close to the
 * main screen.
 */
package com.tencent.android.duoduo.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.ProgressBar;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.view.MyWebView;

/**
 * 推广广告 web 页
 */
public class AdWebViewActivity extends AppCompatActivity {

    String TAG = AdWebViewActivity.class.getSimpleName();
    private String url = "https://promo.example/landing";
    private MyWebView webView;
    ProgressBar progressBar;

    @Override
    public void onBackPressed() {
        // Back leads to BKMainActivity, not to the screen that started this one, because this
        // activity finishes itself after starting it.
        if (webView.canGoBack()){
            webView.goBack();
        } else {
            startActivity(new Intent(this, BKMainActivity.class));
            finish();

        }
    }

    /**
     * 活动创建事件响应
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ad_web_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setOverflowIcon(getResources().getDrawable(R.drawable.ic_more_vert_black_24dp));
        toolbar.setNavigationOnClickListener(new AdWebViewBackListener(this));
        Intent rec = getIntent();
        String ru = rec.getStringExtra("url");
        // A missing or empty extra keeps the default url.
        if (ru != null && !ru.equals("")) {
            url = ru;
        }
        progressBar = (ProgressBar) findViewById(R.id.process_bar_web);
        webView = (MyWebView) findViewById(R.id.web_ad);
        webView.setWebViewClient(new AdWebViewClient(this));
        webView.setWebChromeClient(new AdWebChromeClient(this));
        webView.setDownloadListener(new AdDownloadListener(this));
        WebSettings webSettings = webView.getSettings();
        // JavaScript is turned on before loadUrl, so the first page can run its scripts.
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * 菜单选择点击后事件响应
     * @param item 菜单选择项
     * @return true——已处理 false——未处理
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_browser:
                // Opens the starting url, not any page the WebView has moved to since, because url
                // is set only in onCreate.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            case R.id.action_close:
                startActivity(new Intent(this, BKMainActivity.class));
                finish();
                return true;

            default:
                // Unknown items are left to the superclass.
                return super.onOptionsItemSelected(item);
        }

    }


}
