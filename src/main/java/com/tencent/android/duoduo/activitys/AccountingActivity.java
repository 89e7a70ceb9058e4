/*
 * Runs a bookkeeping screen where the user adds an entry by holding a button and speaking, or by
 * typing a sentence. Voice input goes through the VoiceRecognizer singleton. A touch listener
 * starts and stops each session, and the listener callbacks join the recognized words into text,
 * stamp the current time and send the text to SemanticsOperate. The parsed amount, time, category
 * and note are then shown through displaySemanticInfo. saveRecord builds a DBDetailInfo from the
 * shared fields (timestamp, recognizedText and the category ids), adds it to detailList and
 * returns the whole list as the activity result. A broadcast receiver shows a network-error
 * overlay whenever the application reports an empty network type, and fontColorId switches views
 * between two sets of colours and drawables.
 */
package com.tencent.android.duoduo.activitys;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.wx.voice.recognizer.VoiceRecognizer;
import com.qq.wx.voice.recognizer.VoiceRecognizerListener;
import com.qq.wx.voice.recognizer.VoiceRecognizerResult;
import com.qq.wx.voice.recognizer.VoiceRecordState;
import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.adapter.WritingAdapter;
import com.tencent.android.duoduo.base.NormalAcitivty;
import com.tencent.android.duoduo.fragment.ExpenseDetail;
import com.tencent.android.duoduo.helper.BKApplication;
import com.tencent.android.duoduo.helper.CategoryDBHelp;
import com.tencent.android.duoduo.helper.ConstData;
import com.tencent.android.duoduo.helper.DataHelper;
import com.tencent.android.duoduo.helper.MD5;
import com.tencent.android.duoduo.model.CategoryInfo;
import com.tencent.android.duoduo.model.DBDetailInfo;
import com.tencent.android.duoduo.model.SemanticInfo;
import com.tencent.android.duoduo.model.WritingInfo;
import com.tencent.android.duoduo.operate.SemanticsOperate;
import com.tencent.android.duoduo.utils.CommonUtil;
import com.tencent.android.duoduo.view.AVLoadingIndicatorView;
import com.tencent.android.duoduo.view.PullToRefreshBase;
import com.tencent.android.duoduo.view.PullToRefreshListView;
import com.tencent.android.duoduo.view.ResizeFrameLayout;
import com.tencent.android.duoduo.view.RippleLayout;
import com.tencent.android.tpush.XGPushManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Serves as the voice recognizer's callback listener and as the pull-to-refresh listener of the
 * message list, so recognizer events and refresh gestures both arrive on this activity.
 */
public class AccountingActivity extends NormalAcitivty
        implements VoiceRecognizerListener,PullToRefreshBase.OnRefreshListener<ListView>
{
   
    //App id for the voice recognizer
    public static final String screKey = "YOUR_APP_ID";
    private ImageView writeImage;
    private RippleLayout rippleLayout;
    private ImageView rippleCenterImage;
    /**
     * Frame animation taken from loadingImage by startLoadingAnimation. It stays null until the
     * first parse starts, which is why every stop() call elsewhere checks it first.
     */
    private AnimationDrawable loadingAnimation;
    
	RelativeLayout speakLayout, guideLayout;
    RelativeLayout guideManualLayout, resultLayout;
    ResizeFrameLayout resizeLayout;
	
	Animation showAnimation,hideAnimation;
    private TextView pressToSpeakText;
    TextView resultText;
    private TextView editText, noteText, moneyText, timeText,classifyText;
    TextView tipText,speakTypeText;
	private LinearLayout textInputLayout,headerView;
    private RelativeLayout bottomLayout;
    EditText inputEdit;
	private Button outlineButton, retryButton, okButton,againButton,sendButton;
    AVLoadingIndicatorView loadingIndicator;
    ListView listView;
    ArrayList<WritingInfo> writingList = new ArrayList<WritingInfo>();
    /**
     * Grows by one item on each saveRecord call and is never cleared here, so every setResult
     * returns all entries saved since the screen opened.
     */
    ArrayList<DBDetailInfo> detailList = new ArrayList<DBDetailInfo>();
	/**
	 * Created once in initViews. VoiceTouchListener acquires it on press and releases it on lift,
	 * cancel or a failed start, always checking isHeld first.
	 */
	private PowerManager.WakeLock wakeLock;
    private TextView slideText;
    TextView errorMsgText;
    private ImageView manualImage,loadingImage;
    ImageView tryImage,closeImage,okImage,micImage;

    RelativeLayout networkLayout,voiceLayout,writingLayout;
    InputMethodManager inputMethodManager;
	/**
	 * Return value of VoiceRecognizer.init. Any nonzero value shows a toast, but
	 * startVoiceRecognition is still attempted afterwards.
	 */
	int initCode = 0;
    /**
     * Holds the recognition session state rather than a volume. 0 means idle and a press may start
     * a session, 1 means started, 2 means recording complete, and 3 means cancelling. Only 0 lets
     * ACTION_DOWN start a new session, and only 1 lets ACTION_UP call stop().
     */
    private int volumeLevel = 0;
	/**
	 * Text of the last recognition result, one line per word. saveRecord uses it as the remark
	 * when the typed input is empty, and showSemanticInfo shows it as the note.
	 */
	String recognizedText = "";
    Context context;
    BitmapDrawable background, manualBackground;
    /**
     * Set to the current time in milliseconds by handleRecognizedText. saveRecord uses it for the
     * record time, the date fields and the guid, so a voice save depends on that call having run
     * first.
     */
    long timestamp = 0;
    /**
     * The day part of timestamp in yyyy-MM-dd form, shown as the time line of the parse result.
     */
    String dateString = "";
    String lastAmount = "";
    String lastCategory = "";
    String lastNote = "";
	/**
	 * Key used by saveRecord to find the record's category, first in app.categoryMapID and
	 * otherwise in the database.
	 */
	long parentCategoryId = 0;
    long categoryId = 0;
    /** The parse's first- and second-level category names, amount, child category id, remark. */
    String firstCatalogue = "", secondCatalogue = "", moneyValue = "", sems = "";
    /**
     * Stored by saveRecord as the record's own category id, while parentCategoryId becomes its
     * parent id.
     */
    long childCategoryId = 0;
    /** The typed sentence. */
    String content = "";
    DBDetailInfo selectedDetail;
    String lastInput = "";
    String lastDate = "";
    DBDetailInfo dbDetail = new DBDetailInfo();
    /**
     * Set only in saveRecord. Its icon colour is copied onto the record, and its category id
     * decides the sign of the stored amount.
     */
    private CategoryInfo category;
    WritingAdapter writingAdapter;
    SemanticsOperate semanticsOperate;
    private final int maxItems = 8;
    
    PullToRefreshListView refreshListView;
    /**
     * Created with the activity on the main thread, so everything posted here (blur tasks and the
     * delayed keyboard show) runs on the UI thread.
     */
    public Handler handler = new Handler();
    BKApplication app;
	/**
	 * Starts as white and is replaced in onCreate by app.getFont. Wherever it equals black, views
	 * switch to the drawables ending in "_l" and to dark text.
	 */
	int fontColorId = android.R.color.white, drawableId = 0;

    /**
     * Registered in initViews and unregistered in onDestroy. The two calls must stay paired, or
     * the receiver outlives the activity.
     */
    private NetReceiver netReceiver;

    Bitmap backgroundBitmap;
    /**
     * Picks the frame drawable that matches the theme, then starts it. The cast requires both
     * drawables to be AnimationDrawable resources, or it throws ClassCastException.
     */
    private void startLoadingAnimation() {
        if(fontColorId == android.R.color.black){
            loadingImage.setImageResource(R.drawable.voice_loading_l);
        }
        else{
            loadingImage.setImageResource(R.drawable.voice_loading);
        }
        loadingAnimation = (AnimationDrawable) (loadingImage.getDrawable());
        loadingAnimation.start();
    }

    /**
     * Needs listView and headerView, both created in initViews. setSelection with the item count
     * scrolls to the last row, so the newest entry is visible when the screen opens.
     */
    private void setupListAdapter() {
        writingAdapter = new WritingAdapter(this);
        writingAdapter.setEditCallBack(new WritingEditCallBack(this));
        writingAdapter.setData(writingList);
        listView.setAdapter(writingAdapter);
        listView.addHeaderView(headerView);
        listView.setSelection(writingAdapter.getCount());
    }

    /**
     * Binds every view and wires its listener. Each time fontColorId is black, it swaps in the
     * dark-text resources. It also registers the network receiver and sets the initial state of
     * the network-error overlay.
     */
    private void initViews() {
        textInputLayout = (LinearLayout) findViewById(R.id.txt_input);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
        if(fontColorId == android.R.color.black){
            bottomLayout.setBackgroundResource(R.color.wehealth_color_transparent);
        }
        inputEdit = (EditText) findViewById(R.id.et_sendmessage);
        // Listens only for the app-specific action string. The same literal is checked again in
        // NetReceiver.onReceive, so the two must match.
        netReceiver = new NetReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.android.duoduo.net_change");
        registerReceiver(netReceiver, filter);
        networkLayout = (RelativeLayout) findViewById(R.id.network);
        ImageView errorImg = (ImageView) findViewById(R.id.error_img);
        TextView tv1 = (TextView) findViewById(R.id.net_error_msg);
        TextView errorTipTv = (TextView) findViewById(R.id.error_msg_tip);
        Button outlineBtn = (Button) findViewById(R.id.error_latter_outline_btn);
        Button btn = (Button) findViewById(R.id.error_latter_btn);
        outlineBtn.setOnClickListener(new AccountingBackClickListener(this));
        btn.setOnClickListener(new AccountingActionClickListener(this));

        // app.bd caches a blurred background. When it is absent, the blur is computed by a task
        // posted to the handler, so it runs after initViews returns rather than inside it.
        if(app.bd != null){
            networkLayout.setBackgroundDrawable(app.bd);
        }
        else{
            handler.post(new NetworkBlurBackgroundTask(this));
        }

        if(fontColorId == android.R.color.black) {
            errorImg.setImageResource(R.drawable.record_warning_l);
            tv1.setTextColor(getResources().getColor(fontColorId));
            errorTipTv.setTextColor(getResources().getColor(fontColorId));
            outlineBtn.setTextColor(getResources().getColor(fontColorId));
            outlineBtn.setBackgroundResource(R.drawable.o_btn_outline_l);
            btn.setTextColor(getResources().getColor(android.R.color.white));
            btn.setBackgroundResource(R.drawable.o_btn_l);
        }
        // Applies the same rule as NetReceiver at start-up: an empty networkType hides the
        // keyboard and shows the overlay. Otherwise the overlay is hidden only if it is currently
        // visible.
        if (TextUtils.isEmpty(app.networkType)) {
            //隐藏软键盘
            inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(),0);
            networkLayout.setVisibility(View.VISIBLE);
        } else {
            if(networkLayout.getVisibility() == View.VISIBLE)
                networkLayout.setVisibility(View.GONE);
        }

        guideLayout = (RelativeLayout) findViewById(R.id.guide);
        guideManualLayout = (RelativeLayout) findViewById(R.id.guide_manual);
        guideLayout.setOnClickListener(new HideOverlayClickListener(this));
        guideManualLayout.setOnClickListener(new DismissViewClickListener(this));

        okImage = (ImageView) findViewById(R.id.ok);
        okImage.startAnimation(showAnimation);
        if(fontColorId == android.R.color.black){
            okImage.setBackgroundResource(R.drawable.record_success_l);
        }

        headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.chat_header_view, null);
        TextView titleTv = (TextView) headerView.findViewById(R.id.title_tx);
        if(fontColorId == android.R.color.black) {
            titleTv.setTextColor(getResources().getColor(fontColorId));
            Drawable drawable = getResources().getDrawable(R.drawable.question_l);
            // setCompoundDrawables draws a drawable only within its bounds, so both theme branches
            // size the icon to a 45px dimension square first.
            drawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.dd_dimen_45px), getResources().getDimensionPixelSize(R.dimen.dd_dimen_45px));
            titleTv.setCompoundDrawables(null, null, drawable, null);
        }
        else{
            titleTv.setTextColor(getResources().getColor(android.R.color.white));
            Drawable drawable = getResources().getDrawable(R.drawable.question);
            drawable.setBounds(0, 0, getResources().getDimensionPixelSize(R.dimen.dd_dimen_45px), getResources().getDimensionPixelSize(R.dimen.dd_dimen_45px));
            titleTv.setCompoundDrawables(null, null, drawable, null);
        }

        outlineButton = (Button) findViewById(R.id.latter_outline_btn);
        slideText = (TextView) findViewById(R.id.slipe_t);
        if(fontColorId == android.R.color.black) {
            slideText.setTextColor(getResources().getColor(fontColorId));
            outlineButton.setBackgroundResource(R.drawable.shape_bottom_corner_no_top_line_l);
            outlineButton.setTextColor(context.getResources().getColor(android.R.color.black));
        }
        outlineButton.setOnClickListener(new AccountingCloseListener(this));
        retryButton = (Button) findViewById(R.id.latter_btn);
        retryButton.setOnClickListener(new AccountingActionListener(this));

        speakLayout = (RelativeLayout) findViewById(R.id.speak_ll);
        if(fontColorId == android.R.color.black) {
            speakLayout.setBackgroundResource(R.drawable.corners_bg_l);
            retryButton.setBackgroundResource(R.drawable.shape_bottom_corner_no_top_line_solid_l);
            retryButton.setTextColor(context.getResources().getColor(android.R.color.white));
        }
        // Posted rather than run now, so the touch-area change runs after the current onCreate
        // pass, once layout has given speakLayout its size. micImage and closeImage use the same
        // pattern.
        speakLayout.post(new AccountingTouchAreaExpander(this));

        final LinearLayout layout = (LinearLayout) headerView.findViewById(R.id.example_tx);
        TextView tv = (TextView) headerView.findViewById(R.id.tx);
        final TextView tv6 = (TextView) headerView.findViewById(R.id.tx6);
        final TextView tv2 = (TextView) headerView.findViewById(R.id.tx2);
        final TextView tv3 = (TextView) headerView.findViewById(R.id.tx3);
        final TextView tv4 = (TextView) headerView.findViewById(R.id.tx4);
        final TextView tv5 = (TextView) headerView.findViewById(R.id.tx5);

        if(fontColorId == android.R.color.black) {
            layout.setBackgroundResource(R.drawable.chat_press_speak_btn_l);
            tv.setTextColor(getResources().getColor(fontColorId));
            tv2.setTextColor(getResources().getColor(fontColorId));
            tv3.setTextColor(getResources().getColor(fontColorId));
            tv4.setTextColor(getResources().getColor(fontColorId));
            tv5.setTextColor(getResources().getColor(fontColorId));
            tv6.setTextColor(getResources().getColor(fontColorId));
        }
        // Tapping the header title shows or hides the example layout through the listener, which
        // receives the layout directly.
        titleTv.setOnClickListener(new AccountingLayoutToggleListener(this, layout));

        resizeLayout = (ResizeFrameLayout) findViewById(R.id.account_fl);
        resizeLayout.setOnResizeLayoutListener(new AccountingResizeListener(this));
        if(app.bd != null){
            resizeLayout.setBackgroundDrawable(app.bd);
        }
        else{
            // Same fallback as the network overlay: without a cached blur, the background of the
            // main layout is filled in later by a posted runnable.
            handler.post(new AccountingBlurBackgroundRunnable(this));
        }

        errorMsgText = (TextView) findViewById(R.id.error_msg);
        if(fontColorId == android.R.color.black){
            errorMsgText.setTextColor(getResources().getColor(fontColorId));
        }
        tipText = (TextView) findViewById(R.id.tip_t);
        if(fontColorId == android.R.color.black){
            tipText.setTextColor(getResources().getColor(fontColorId));
        }
        tryImage = (ImageView) findViewById(R.id.try_img);
        if(fontColorId == android.R.color.black){
            tryImage.setImageResource(R.drawable.record_warning_l);
        }
        moneyText = (TextView) findViewById(R.id.money_t);
        if(fontColorId == android.R.color.black){
            moneyText.setTextColor(getResources().getColor(fontColorId));
        }
        timeText = (TextView) findViewById(R.id.time_t);
        if(fontColorId == android.R.color.black){
            timeText.setTextColor(getResources().getColor(fontColorId));
        }
        classifyText = (TextView) findViewById(R.id.classify_t);
        if(fontColorId == android.R.color.black){
            classifyText.setTextColor(getResources().getColor(fontColorId));
        }
        noteText = (TextView) findViewById(R.id.note_t);
        if(fontColorId == android.R.color.black){
            noteText.setTextColor(getResources().getColor(fontColorId));
        }
        againButton = (Button) findViewById(R.id.again_btn);
        if(fontColorId == android.R.color.black){
            againButton.setBackgroundResource(R.drawable.shape_bottom_corner_no_top_line_l);
            againButton.setTextColor(getResources().getColor(android.R.color.black));
        }
        else{
            againButton.setBackgroundResource(R.drawable.shape_bottom_corner_no_top_line);
            againButton.setTextColor(context.getResources().getColor(android.R.color.white));
        }
        againButton.setOnClickListener(new AccountingVoiceModeClickListener(this));
        editText = (TextView) findViewById(R.id.edit_tx);
        editText.setOnClickListener(new AccountingDetailClickListener(this));
        okButton = (Button) findViewById(R.id.ok_btn);
        if(fontColorId == android.R.color.black){
            okButton.setBackgroundResource(R.drawable.shape_bottom_corner_no_top_line_solid_l);
            okButton.setTextColor(getResources().getColor(android.R.color.white));
        }
        else{
            okButton.setBackgroundResource(R.drawable.shape_bottom_corner_no_top_line_solid);
            okButton.setTextColor(context.getResources().getColor(android.R.color.black));
        }
        okButton.setOnClickListener(new AccountingSubmitClickListener(this));


        writingLayout = (RelativeLayout) findViewById(R.id.writing_layout);
        voiceLayout = (RelativeLayout) findViewById(R.id.voice_layout);
        resultLayout = (RelativeLayout) findViewById(R.id.result_rl);
        sendButton = (Button) findViewById(R.id.send_btn);
        sendButton.setOnClickListener(new AccountingTextSubmitClickListener(this));

        writeImage = (ImageView)findViewById(R.id.write_img);
        ImageView line = (ImageView)findViewById(R.id.voice_line);
        if(fontColorId == android.R.color.black){
            writeImage.setImageResource(R.drawable.button_text_l);
            line.setBackgroundColor(getResources().getColor(R.color.duoduo_line));
            sendButton.setTextColor(getResources().getColor(android.R.color.white));
        }
        textInputLayout.setOnClickListener(new AccountingKeyboardModeClickListener(this));

        micImage = (ImageView)findViewById(R.id.mic);
        micImage.post(new AccountingTouchAreaTask(this));
        micImage.setOnClickListener(new AccountingVoiceClickListener(this));

        manualImage = (ImageView) findViewById(R.id.manually);
        if(fontColorId == android.R.color.black){
            manualImage.setImageResource(R.drawable.manual_record_l);
            micImage.setImageResource(R.drawable.button_voice_l);
        }
        manualImage.setOnClickListener(new ManualDetailClickListener(this));

        closeImage = (ImageView) findViewById(R.id.close);
        if(fontColorId == android.R.color.black){
            closeImage.setImageResource(R.drawable.record_close_l);
        }
        closeImage.post(new AccountingTouchExpander(this));
        closeImage.setOnClickListener(new AccountingCloseClickListener(this));

        loadingImage = (ImageView) findViewById(R.id.img_loading);
        loadingImage.setImageResource(R.drawable.loding_1);

        pressToSpeakText = (TextView) findViewById(R.id.btn_press_to_speak);
        if(fontColorId == android.R.color.black){
            pressToSpeakText.setTextColor(getResources().getColor(android.R.color.white));
        }
        // Drives the whole press-to-talk session. Press starts recognition, lift stops it, and
        // sliding above the view cancels it.
        speakLayout.setOnTouchListener(new VoiceTouchListener());
        resultText = (TextView) findViewById(R.id.result);
        if(fontColorId == android.R.color.black){
            resultText.setTextColor(getResources().getColor(fontColorId));
        }
        loadingIndicator = (AVLoadingIndicatorView) findViewById(R.id.complete);
        speakTypeText = (TextView) findViewById(R.id.speak_type);
        if(fontColorId == android.R.color.black){
            speakTypeText.setTextColor(getResources().getColor(fontColorId));
        }

        // The wake lock is only created here. Acquire and release happen in VoiceTouchListener
        // around each press.
        PowerManager localPowerManager = (PowerManager) getSystemService("power");
        wakeLock = localPowerManager.newWakeLock(6, "demo");

        refreshListView = (PullToRefreshListView)findViewById(R.id.list_msg);
        refreshListView.setOnRefreshListener(this);
        // listView is the inner ListView of the pull-to-refresh widget. setupListAdapter attaches
        // the adapter and header to it, not to the wrapper.
        listView = refreshListView.getRefreshableView();
    }

    private String[] sampleCheeses = new String[]{
            "Abbaye de Belloc", "Abbaye du Mont des Cats", "Abertam", "Abondance", "Ackawi",
            "Acorn", "Adelost", "Affidelice au Chablis", "Afuega'l Pitu", "Airag", "Airedale",
            "Aisy Cendre", "Allgauer Emmentaler",
            "Abbaye de Belloc", "Abbaye du Mont des Cats", "Abertam", "Abondance", "Ackawi",
            "Acorn", "Adelost", "Affidelice au Chablis", "Afuega'l Pitu", "Airag", "Airedale",
            "Aisy Cendre", "Allgauer Emmentaler"};

    /**
     * Simulates a refresh. It sleeps four seconds on a background thread, then redraws the adapter
     * on the UI thread and hides the pull-to-refresh indicator.
     */
    private class RefreshTask extends AsyncTask<Void,Void,String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            try {
                // An interrupt only ends the wait early. The exception is swallowed and
                // onPostExecute still runs.
                Thread.sleep(4000);
            } catch (InterruptedException e) {
            }
            return sampleCheeses;
        }
        @Override
        protected void onPostExecute(String[] result){
            writingAdapter.notifyDataSetChanged();
            refreshListView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }

    /**
     * Back closes the detail fragment first, if one is showing, using the slide-out animation. The
     * activity finishes only when no fragment carries the "fragment_detail" tag.
     */
    @Override
    public void onBackPressed() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out);
        Fragment detailFragment = fragmentManager.findFragmentByTag("fragment_detail");
        if (detailFragment != null) {
            // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after
            // the activity state has been saved.
            transaction.remove(detailFragment).commitAllowingStateLoss();
        }
        else {
            super.onBackPressed();
        }
    }

    /**
     * Opens ExpenseDetail with open_type 1 in the account_fragme container, under the tag that
     * onBackPressed looks for. ExpenseUpdateCallback is attached so the fragment can report
     * updates back to this activity.
     */
    final void showDetailFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out);
        Fragment detailFragment = fragmentManager.findFragmentByTag("fragment_detail");
        // Removing any existing fragment with the tag before replace keeps at most one detail
        // fragment under that tag.
        if (detailFragment != null) {
            transaction.remove(detailFragment);
        }
        Bundle data = new Bundle();
        data.putInt("open_type", 1);
        ExpenseDetail fragment = new ExpenseDetail(data);
        fragment.setRefreshCallBack(new ExpenseUpdateCallback(this));
        transaction.replace(R.id.account_fragme, fragment, "fragment_detail").commitAllowingStateLoss();
    }

    /**
     * Builds one record from the shared parse state rather than from its arguments. The amount's
     * sign comes from the category, the time from timestamp, the ids from parentCategoryId and
     * childCategoryId, and the remark from the input box or the recognized text. The record is
     * then returned to the caller as part of the result list.
     */
    final void saveRecord(String timeStr, String categoryName, double amount) {
        // A category missing from the in-memory map is read from the database, and the first match
        // is taken. With no match, category keeps its previous value.
        if(!app.categoryMapID.containsKey(parentCategoryId)){
            ArrayList<CategoryInfo> cates = CategoryDBHelp.fetchCategoryBycategoryID(this, parentCategoryId, 0, 100);
            if(cates.size() > 0)
                this.category = cates.get(0);
        }
        else{
            this.category = app.categoryMapID.get(parentCategoryId);
        }
        DBDetailInfo item = new DBDetailInfo();

        // The time is formatted and parsed back with the same pattern, so parseTimestamp receives
        // a string it can always parse and the calendar fields below are filled.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTimeStr = df.format(new Date(timestamp));
        Calendar cal = parseTimestamp(currentTimeStr);
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero. A March timestamp gives 2, which is stored as 3.
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);

        item.setCategoryId(childCategoryId);
        item.setCategoryParentId(parentCategoryId);
        item.setLastUpdateTime(timestamp);
        item.setRecordTime(timestamp);
        // Typed text takes priority as the remark. Only an empty or whitespace-only input falls
        // back to recognizedText.
        String inputString = inputEdit.getText().toString().trim();
        if(TextUtils.isEmpty(inputString)){
            inputString = recognizedText;
        }
        item.setRemarks(inputString);
        item.setLocalTime(timestamp);
        // The guid is the MD5 of an expression built from timestamp and the local user id, so two
        // records saved in the same millisecond by the same user get the same guid.
        item.setGuid(MD5.MD5Encode(timestamp + BKApplication.myLocalUserId + timestamp));
        item.setYear(year);
        item.setMonthOfYear(month);
        item.setIconColor(category.getIconColor());
        item.setDayOfMonth(day);
        // Only the category whose id is 98 keeps the amount positive. All others are stored
        // negated, so 25.0 becomes -25.0.
        if (category.getCategoryId() != 98L)
            item.setMoney(-amount);
        else
            item.setMoney(amount);

        Intent intent = new Intent();
        detailList.add(item);
        // The whole accumulated list, not only the new item, goes into the result intent, and each
        // save overwrites the previous result.
        intent.putExtra("record", detailList);
        setResult(RESULT_OK, intent);
        // The input is cleared after saving, so a later save without new typing falls back to
        // recognizedText.
        inputEdit.setText("");
        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(),0);
    }

    /**
     * Reconfigures the shared recognizer singleton on every new session. The listener is set
     * before init, so callbacks reach this activity from the first event.
     */
    private void initVoiceRecognizer() {
        VoiceRecognizer.shareInstance().setSilentTime(10000);
        VoiceRecognizer.shareInstance().setVrDomain(90);
        VoiceRecognizer.shareInstance().setResultType(0);
        VoiceRecognizer.shareInstance().setListener(this);
        initCode = VoiceRecognizer.shareInstance().init(getApplicationContext(), screKey);
        if (initCode != 0) {
            Toast.makeText(this,"初始化失败", Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        this.setContentView(R.layout.accounting);

		context = this;
        app = (BKApplication) this.getApplication();
        this.drawableId = app.drawableID;
        this.backgroundBitmap = app.bmp;
        fontColorId = app.getFont(this);
        // The launch mode comes from the intent. 1 opens text input, 2 opens voice input, and any
        // other value leaves the layout visibilities as inflated.
        int type = getIntent().getIntExtra("type", 0);

        // Order matters here. initViews starts showAnimation on okImage, so the animations must be
        // loaded first. It also reads app, fontColorId, context and inputMethodManager, which are
        // set above. setupListAdapter needs listView and headerView, which initViews creates.
        loadAnimations();
        initViews();
        if(type == 1){
            writingLayout.setVisibility(View.VISIBLE);
            resultLayout.setVisibility(View.GONE);
            okImage.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.GONE);

            // The keyboard is raised only when the network overlay is hidden. The 400 ms delay
            // lets the window gain focus first, since showSoftInput has no effect before then.
            if(networkLayout.getVisibility() == View.GONE) {
                inputEdit.setFocusable(true);
                inputEdit.requestFocus();
                handler.postDelayed(
                        new Runnable() {
                            public void run() {
                                inputMethodManager.showSoftInput(inputEdit, 0);
                            }
                        }
                        , 400);
            }
        }else if(type == 2){
            writingLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.GONE);
            okImage.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.VISIBLE);

            // The voice guide appears once. The "first_characters" flag defaults to true, and it
            // is written false right after the guide is shown.
            if (DataHelper.getBoolean(context, "first_characters", true)) {
                guideLayout.setVisibility(View.VISIBLE);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The set duration applies to every child animator. okImage stays
                        // transparent for 1200 ms, then fades in while shrinking from twice its
                        // size to normal over the next 1200 ms.
                        AnimatorSet set = new AnimatorSet();
                        ObjectAnimator placeholder = ObjectAnimator.ofFloat(okImage, "alpha", 0, 0);
                        ObjectAnimator alpha = ObjectAnimator.ofFloat(okImage, "alpha", 0, 1);
                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(okImage, "scaleX", 2, 1);
                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(okImage, "scaleY", 2, 1);
                        set.setDuration(1200);
                        set.setInterpolator(new LinearInterpolator());
                        set.play(placeholder).before(alpha);
                        set.play(alpha).with(scaleX);
                        set.play(alpha).with(scaleY);
                        set.start();
                    }
                });
                rippleLayout = (RippleLayout) findViewById(R.id.ripple_layout);
                rippleCenterImage = (ImageView) findViewById(R.id.centerImage);
                // Toggles the ripple. On a fresh start it is not running, so this branch starts
                // it.
                if (rippleLayout.isRippleAnimationRunning()) {
                    rippleLayout.stopRippleAnimation();

                } else {
                    rippleLayout.startRippleAnimation();
                }
                DataHelper.putBoolean(context, "first_characters", false);
            } else {
                guideLayout.setVisibility(View.GONE);
            }
        }
    	// Runs last because it needs listView and headerView from initViews, whatever the launch
    	// type.
    	setupListAdapter();
		XGPushManager.onEvent(context, "orders_view", null);
    }

    /**
     * Reacts to the app's own network-change broadcast by reading app.networkType. It does not
     * read the intent's extras, so the application must update networkType before sending the
     * broadcast.
     */
    public class NetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) return;
            if (action.equals("com.tencent.android.duoduo.net_change")) {
                if (TextUtils.isEmpty(app.networkType)) {
                    //隐藏软键盘
                    inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(),0);
                    networkLayout.setVisibility(View.VISIBLE);
                } else {
                    if(networkLayout.getVisibility() == View.VISIBLE)
                        networkLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in initViews. Without it, the activity leaks the
        // receiver.
        unregisterReceiver(netReceiver);
    }

    /**
     * Each press runs one session. DOWN starts recognition when idle, UP stops it unless the
     * finger ended above the view, and MOVE above the top edge cancels. Returning true from DOWN
     * is what makes the later MOVE and UP events arrive here.
     */
    class VoiceTouchListener implements View.OnTouchListener {
        public boolean onTouch(View v, MotionEvent event) {
			// Without the microphone permission, a request is shown and the event is not consumed,
			// so the rest of the gesture never reaches this listener.
			if(!checkRecordPermission()){
				return false;
			}
            switch (event.getAction()) {
                // The views switch to the recording look first. A press during a session that has
                // not returned to idle updates the views without starting a new session.
                case MotionEvent.ACTION_DOWN:
                    slideText.setVisibility(View.VISIBLE);
                    pressToSpeakText.setText("松开记账");
                    tipText.setVisibility(View.GONE);
                    tryImage.setVisibility(View.GONE);
                    loadingIndicator.setVisibility(View.VISIBLE);
                    speakTypeText.setVisibility(View.VISIBLE);
                    resultText.setVisibility(View.VISIBLE);
                    resultText.setText("");
                    errorMsgText.setVisibility(View.GONE);
                    try {
                        v.setPressed(true);
                        wakeLock.acquire();
                        // Only an idle state starts a session, and only a successful start moves
                        // volumeLevel to 1. A failed start stays at 0, so the next press tries
                        // again.
                        if(volumeLevel == 0) {
							initVoiceRecognizer();
							if (startVoiceRecognition() == 0) {
								volumeLevel = 1;
							}
                        }
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        v.setPressed(false);
                        if (wakeLock.isHeld()) {
                            wakeLock.release();
                        }
                        return false;
                    }
                case MotionEvent.ACTION_CANCEL:
                    // The system took the gesture: the session is cancelled, and the press then
                    // ends as a lift does, without stop().
                    VoiceRecognizer.shareInstance().cancel();
                case MotionEvent.ACTION_UP:
                    slideText.setVisibility(View.INVISIBLE);
                    pressToSpeakText.setText("按住说话");
                    loadingIndicator.setVisibility(View.GONE);
                    v.setPressed(false);
                    if (wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                    // A negative Y means the finger was lifted above the view, which counts as
                    // cancelled and is not stopped. The action check keeps a fall-through from
                    // ACTION_CANCEL out of this branch, so stop() runs only for a real lift during
                    // a started session.
                    if (!(event.getY() < 0) && volumeLevel == 1
                            && event.getAction() == MotionEvent.ACTION_UP) {
                        // 说话中
                        VoiceRecognizer.shareInstance().stop();
                        speakTypeText.setText("语音解析中");
                        resultText.setVisibility(View.GONE);
                        loadingImage.setVisibility(View.VISIBLE);
                        startLoadingAnimation();
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Sliding above the top edge cancels the session. Only a nonzero return from
                    // cancel() clears the loading view and resets volumeLevel here. The Canceled
                    // branch of onGetVoiceRecordState performs the same reset.
                    if(event.getY() < 0){
                        pressToSpeakText.setText("按住说话");
                        slideText.setVisibility(View.INVISIBLE);
                        if(VoiceRecognizer.shareInstance().cancel() != 0){
                            if(loadingAnimation != null)
                                loadingAnimation.stop();
                            loadingImage.clearAnimation();
                            loadingImage.setVisibility(View.GONE);
                            volumeLevel = 0;
                        }
                    }
                    return true;
                default:
                    return false;
            }
        }
    }

	/**
	 * Returns 0 when the recognizer starts and -1 otherwise, and sets the matching status text
	 * either way.
	 */
	private int startVoiceRecognition() {
        int ret = VoiceRecognizer.shareInstance().start();
        if(ret == 0) {
			speakTypeText.setText("松开记账");
			return 0;
		} else {
			speakTypeText.setText("启动失败");
			return -1;
		}
    }

    /**
     * Shows the manual-entry guide only on first use. The "first_manual" flag is cleared right
     * after, and manualBackground is applied only if it was set.
     */
    final void showManualGuide() {
        if (DataHelper.getBoolean(context, "first_manual", true)) {
            guideManualLayout.setVisibility(View.VISIBLE);
            if(manualBackground != null){
                guideManualLayout.setBackgroundDrawable(manualBackground);
            }
            RippleLayout rippleLayout = (RippleLayout) findViewById(R.id.ripple_layout_manual);
            ImageView centerImage = (ImageView) findViewById(R.id.centerImage_manual);
            if (rippleLayout.isRippleAnimationRunning()) {
                rippleLayout.stopRippleAnimation();

            } else {
                rippleLayout.startRippleAnimation();
            }
            DataHelper.putBoolean(context, "first_manual", false);
        }
        else {
            guideManualLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void setTitleOperate(TITLE_OPERATE titleOperate) {

    }

    /**
     * Each pull starts a new RefreshTask, and its onPostExecute ends the refresh indicator.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        new RefreshTask().execute();
    }

    // Lets the semantics listener fill in the result views.
    static void displaySemanticInfo(AccountingActivity activity, SemanticInfo info) {
        activity.showSemanticInfo(info);
    }

	/**
	 * Each line is built by formatting a string resource with one value. The note is the raw
	 * recognized text, not a field of info, and a null info leaves the views unchanged.
	 */
	private void showSemanticInfo(SemanticInfo info) {
		if (info == null)
			return;
        String moneyStr = info.getStrValue();
        // The time line shows only the date saved by handleRecognizedText, not the time of day.
        String timeStr = dateString;
        String classificationStr = info.getStrFirstCatalogue() + " - " + info.getStrSecondCatalogue();
        String strNote = recognizedText;
        String strText = String.format(getString(R.string.note_t),strNote);
        noteText.setText(strText);
        if(fontColorId == android.R.color.black){
            noteText.setTextColor(getResources().getColor(fontColorId));
        }
        strText = String.format(getString(R.string.money_t), moneyStr);
        moneyText.setText(strText);
        if(fontColorId == android.R.color.black){
            moneyText.setTextColor(getResources().getColor(fontColorId));
        }
        strText = String.format(getString(R.string.time_t),timeStr);
        timeText.setText(strText);
        if(fontColorId == android.R.color.black){
            timeText.setTextColor(getResources().getColor(fontColorId));
        }
        strText = String.format(getString(R.string.classify_t),classificationStr);
        classifyText.setText(strText);
        if(fontColorId == android.R.color.black){
            classifyText.setTextColor(getResources().getColor(fontColorId));
        }
	}

	/**
	 * The statistics onResume and onPause calls are paired, so each visible period of the screen
	 * is counted once.
	 */
	@Override
	protected void onResume() {
        super.onResume();
        ConstData.mtaStat.onResume(this);
	}

	@Override
	protected void onPause() {
        super.onPause();
        ConstData.mtaStat.onPause(this);
	}

    @Override
    public void onVolumeChanged(int percent) {
        if (loadingIndicator == null)
            return;

        if (volumeLevel == 0) {
            return ;
        }

    }

    /**
     * Type 2 also stops and hides the parsing animation. Every error resets the prompt and returns
     * volumeLevel to idle, so the next press can start a new session.
     */
    @Override
    public void onGetError(int type) {
        if(2 == type){
            if(null != loadingAnimation)
                loadingAnimation.stop();
            loadingImage.clearAnimation();
            loadingImage.setVisibility(View.GONE);
        }
        speakTypeText.setText(context.getResources().getString(R.string.down_speak));
        volumeLevel = 0;
    }

    /**
     * Joins every non-null word with its spaces removed, each followed by a CRLF. For example,
     * words "lunch 20" and "yuan" give "lunch20\r\nyuan\r\n". A null result or word list gives an
     * empty string, which handleRecognizedText treats as nothing heard.
     */
    @Override
    public void onGetResult(VoiceRecognizerResult retval) {
        recognizedText = "";
        if(retval != null)
        {
            List<VoiceRecognizerResult.Word> words = retval.words;
            if(words != null)
            {
                int nCount = words.size();
                StringBuilder strBuilder = new StringBuilder();
                for(int i=0;i<nCount; i++)
                {
                    VoiceRecognizerResult.Word word = retval.words.get(i);
                    if(word != null)
                    {
                        String strWord = word.text;
                        if(strWord != null)
                        {
                            strBuilder.append(strWord.replace(" ", ""));
                            strBuilder.append("\r\n");
                        }
                    }
                }

                recognizedText = strBuilder.toString();
            }
        }
        resultText.setText(recognizedText);
        // The session is reset to idle before parsing begins, so a new press is allowed while the
        // semantic request is still running.
        volumeLevel = 0;
        handleRecognizedText(recognizedText);
    }

    /**
     * Maps recognizer record states onto volumeLevel. Complete sets 2, Canceling sets 3, and
     * Canceled clears the loading views and returns to 0. Start only updates the status text.
     */
    @Override
    public void onGetVoiceRecordState(VoiceRecordState state) {
        if(state == VoiceRecordState.Start){
            speakTypeText.setText("松开记账");
        }
        else if(state == VoiceRecordState.Complete){
            speakTypeText.setText("语音解析中");
            volumeLevel = 2;
        }
        else if(state == VoiceRecordState.Canceling){
            volumeLevel = 3;
            speakTypeText.setText("正在取消");
        }
        else if(state == VoiceRecordState.Canceled){
            if(null != loadingAnimation)
                loadingAnimation.stop();
            loadingImage.clearAnimation();
            loadingImage.setVisibility(View.GONE);
            loadingIndicator.setVisibility(View.GONE);
            speakTypeText.setText(getResources().getString(R.string.down_speak));
            volumeLevel = 0;
        }
    }

    @Override
    public void onGetVoicePackage(byte[] bytes, String s) {
    }

    /**
     * Switches the voice panel into its error look. The speak button is hidden and replaced by the
     * close and retry buttons, and the warning icon, tip and message fade in with showAnimation.
     */
    final void showNetworkError() {
        tipText.setVisibility(View.VISIBLE);
        loadingIndicator.setVisibility(View.GONE);
        speakTypeText.setVisibility(View.GONE);
        speakTypeText.startAnimation(hideAnimation);
        tryImage.setVisibility(View.VISIBLE);
        if(fontColorId == android.R.color.black){
            tryImage.setImageResource(R.drawable.record_warning_l);
        }
        else{
            tryImage.setImageResource(R.drawable.record_warning);
        }
        tryImage.startAnimation(showAnimation);
        tipText.setText("无法语音和文字记账");
        tipText.startAnimation(showAnimation);
        errorMsgText.setVisibility(View.VISIBLE);
        errorMsgText.setText("网络异常");
        errorMsgText.startAnimation(showAnimation);
        resultText.setVisibility(View.GONE);
        speakLayout.setVisibility(View.GONE);
        outlineButton.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        slideText.setVisibility(View.INVISIBLE);
    }

    private void loadAnimations() {
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.account_show);
        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.account_hide);
    }


	/**
	 * Returns true only when RECORD_AUDIO is already granted. Otherwise it asks for the permission
	 * and returns false, so the caller must not start recording on that press.
	 */
	private boolean checkRecordPermission(){
		boolean permissionBoolean = true;
		int hasRecordAudioPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
		if (hasRecordAudioPermission != PackageManager.PERMISSION_GRANTED) {
			permissionBoolean = false;
			CommonUtil.requestPermission(context, Manifest.permission.RECORD_AUDIO);
		}
		return permissionBoolean;
	}

    /**
     * A non-empty text fixes timestamp and dateString for this entry, then asks for a type 1
     * semantic parse. Empty text shows the tip instead. Either way, the parsing animation is
     * cleared.
     */
    private void handleRecognizedText(String text) {
        loadingIndicator.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(text)) {
            timestamp = System.currentTimeMillis();
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            dateString = df.format(new Date(timestamp));
            requestSemantics(text, 1);
        }
        else {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(getResources().getString(R.string.tip_t));
            tipText.startAnimation(showAnimation);
        }
        loadingImage.clearAnimation();
        loadingImage.setVisibility(View.GONE);
    }

    /**
     * Parses either spoken or typed text. type is passed both to the request parameters and to
     * ResultCallback, so the result handler knows which input it answers.
     */
    final void requestSemantics(String input, int type) {
        semanticsOperate = new SemanticsOperate(this);
        semanticsOperate = new SemanticsOperate(this);
        semanticsOperate.setParams(input,type);
        semanticsOperate.asyncRequest(new ResultCallback(this, type),false);
    }

    /**
     * Returns null when the string does not match yyyy-MM-dd HH:mm:ss, because the ParseException
     * is only printed.
     */
    private Calendar parseTimestamp(String timeString) {
        Calendar cal = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d;
        try {
            d = sdf.parse(timeString);
            cal = Calendar.getInstance();
            cal.setTime(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return cal;
    }

    /**
     * Fades the result layout from transparent to opaque over 500 ms at a constant rate.
     */
    final void fadeInBottomBar() {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(resultLayout, "alpha", 0.0f, 1.0f);
        AnimatorSet bouncer = new AnimatorSet();
        bouncer.setDuration(500);
        bouncer.setInterpolator(new LinearInterpolator());
        bouncer.play(alpha);
        bouncer.start();
    }

}
