/*
 * Shows a full-screen farewell notice. onCreate removes the window title, inflates the layout and
 * keeps the activity as context, then calls setupViews. setupViews makes the back icon close the
 * screen and works out which user ID to show. It passes that ID to buildNotice, which builds the
 * notice text and colors the e-mail address inside it.
 */
package com.tencent.android.duoduo.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.base.NormalAcitivty;
import com.tencent.android.duoduo.helper.BKApplication;

public class GoodByeActivity extends NormalAcitivty {

    private Handler                 handler = new Handler();
    private Context context;

    /**
     * Ignores every title operation from the base class, so this screen does nothing when one is
     * requested.
     */
    @Override
    public void setTitleOperate(TITLE_OPERATE operate) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; requesting a window feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.good_bye);
        // context must be set before setupViews, because both getLocalUseId and buildNotice read
        // it.
        context = this;
        setupViews();
    }

    /**
     * The highlight span is bounded by startStr.length() and startStr.length()+email.length(), so
     * it depends on email coming directly after startStr. For example, a 50-char prefix and a
     * 22-char address color indices 50 to 72, end exclusive. Inserting text between the two would
     * move the color off the address.
     */
    private SpannableStringBuilder buildNotice(String userID){
        String startStr = "亲爱的多多记账用户：\n\n您好！由于隐私合规要求，多多记账 APP 将从 2021 年 11 月 1 日开始停止服务, 11 月 30 日下架。如需导出历史数据，请在 11 月 30 日前，发送邮件至 ";
        String email = "data-export@mail.example";
        String str = startStr + email + "，邮件内容格式如下：\n\n手机号：*****\n微信名称：****\nUserID：" + userID;

        String endStr = "\n\n我们确认信息无误后，将尽快发送历史数据至您的邮箱。\n\n多多很高兴与您共同拥有的美好，江湖路远，有缘再见！";

        String notice = str+endStr;
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(notice);
        // highlight the e-mail address
        spannableBuilder.setSpan(new ForegroundColorSpan( context.getResources().getColor(R.color.guide_color) ), startStr.length(),
                startStr.length()+email.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableBuilder;
    }

    private void setupViews() {
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        TextView title = (TextView) findViewById(R.id.title_main);


        imgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    finish();
                } catch(Exception ex) {

                }
            }
        });

        title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        
        String id = BKApplication.getLocalUseId(context);

        String userID;
        // Empty, "default" and "initUser" IDs all count as not logged in and show a login hint
        // instead of an ID. Any other ID is shown with a suffix telling the user not to change it.
        if (TextUtils.isEmpty(id) || "default".equals(id) || "initUser".equals(id)){
            userID = "（请登录后获取）";
        }else {
            userID = id+"（请勿更改）";
        }
        TextView byeText = (TextView) findViewById(R.id.bye_notification);
        byeText.setText(buildNotice(userID));

    }
}
