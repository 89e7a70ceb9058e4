/*
 * Runs a bookkeeping screen where one entry is taken by voice or by typed text and becomes a saved
 * expense or income record. A press on the speak area starts the VoiceRecognizer singleton. Its
 * callbacks move voiceState and the status label. The final result is joined into recognizedText,
 * stamped with recordTime and sent through SemanticsOperate. The parsed amount, date, category and
 * note are then shown, and saveRecord turns them into a DBDetailInfo appended to detailList. All
 * views are inflated and bound once in the two-argument constructor, which also registers a
 * receiver for network and wallpaper broadcasts that toggles the offline overlay and re-runs the
 * theme. When the fragment is hidden or its view destroyed, detailList goes to the host through
 * VoiceCallBack, so setVoiceCallBack has to be called before either happens.
 */
package com.tencent.android.duoduo.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.tencent.android.duoduo.helper.BKApplication;
import com.tencent.android.duoduo.helper.CategoryDBHelp;
import com.tencent.android.duoduo.helper.MD5;
import com.tencent.android.duoduo.model.CategoryInfo;
import com.tencent.android.duoduo.model.DBDetailInfo;
import com.tencent.android.duoduo.model.SemanticInfo;
import com.tencent.android.duoduo.model.WritingInfo;
import com.tencent.android.duoduo.operate.SemanticsOperate;
import com.tencent.android.duoduo.view.AVLoadingIndicatorView;
import com.tencent.android.duoduo.view.PullToRefreshBase;
import com.tencent.android.duoduo.view.PullToRefreshListView;
import com.tencent.android.duoduo.view.ResizeFrameLayout;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.logging.TLogger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements the recognizer listener so that, once initVoiceRecognizer registers this instance,
 * the VoiceRecognizer singleton delivers its state, error and result callbacks here. The
 * pull-to-refresh listener is attached to the message list.
 */
public class AccoundFragment extends Fragment implements  
		PullToRefreshBase.OnRefreshListener<ListView>,
		VoiceRecognizerListener {  
	  
	/**
	 * Hooks into the hosting screen: removeVoice runs when a press is released through ActionUp,
	 * visibleVoice runs on hide and on view destruction, and onRefreshView receives an Intent
	 * whose "record" extra is detailList.
	 */
	public interface VoiceCallBack {
		void removeVoice();

		void visibleVoice();

		void onRefreshView(Intent intent);
	}
  
	
    /**
     * Passed with the context to VoiceRecognizer.init on every initVoiceRecognizer call.
     */
    public static final String screKey = "YOUR_VOICE_APP_ID";
	
	int drawableId;
    Bitmap background;
    /**
     * Read from the "type" argument: 1 opens the typed-text layout with focus in the edit box, 2
     * opens the voice layout, and any other value leaves the layout as inflated.
     */
    int pageType;
	// 0 空闲 1 录音中 2 录音完成 3 取消中
	private int voiceState = 0;
	/**
	 * Return code of the last VoiceRecognizer.init; a nonzero value only shows a toast, and
	 * recording is still attempted afterwards.
	 */
	int initCode = 0;
	/**
	 * Each recognized word with its spaces removed, followed by "\r\n". It fills the note line and
	 * is the fallback remark when the edit box is empty.
	 */
	String recognizedText = "";
	LayoutInflater layoutInflater;
	/**
	 * saveRecord copies both ids into the entry and resolves the parent id to a CategoryInfo,
	 * first from app.categoryMapID and then from the database.
	 */
	long categoryParentId;
	long categoryId;
	/**
	 * Has to be a NormalAcitivty, since the constructor casts it to reach the application and the
	 * activity's fragmentManager.
	 */
	Context context;
	// 要设置的字体的id
	int fontColor = android.R.color.white;
	/**
	 * Dereferenced without a null check in onDestroyView, onHiddenChanged and ActionUp.
	 */
	VoiceCallBack callBack;
	/**
	 * Built once in the constructor; every onCreateView returns this same view, so its state
	 * survives view recreation.
	 */
	View rootView;
	// 切换软键盘
	InputMethodManager inputMethodManager;
	/**
	 * Bound to the looper of the thread that constructs the fragment. It carries the
	 * blur-background runnables and the delayed VisibleVoiceRunnable.
	 */
	public Handler handler = new Handler();
	private LinearLayout headerView;
	// 时间字符串
	String timeString = "";
	RelativeLayout writingLayout;
	private LinearLayout textInputLayout;
	RelativeLayout voiceLayout;
	/**
	 * The list shown in the screen's message area; listView below is its inner refreshable
	 * ListView, which gets the adapter and the header.
	 */
	PullToRefreshListView pullListView;
	ListView listView;
	/**
	 * Keeps the screen dimly on while recording. Each release is guarded by isHeld, so a press
	 * whose acquire threw is not released a second time.
	 */
	private PowerManager.WakeLock wakeLock;
	public FragmentManager fragmentManager;
	
	private ImageView loadingImage;
	ImageView okImage;
	private TextView pressToSpeakTextHolder;
	TextView resultText;
	ImageView closeImageHolder;
	TextView speakTypeText;
	/**
	 * Null until the first startVoiceLoading, which is why every stop call checks it first.
	 */
	private AnimationDrawable loadingAnimation;
	
	TextView errorMsgText;
	ImageView tryImage;
	TextView tipText;
	private TextView moneyText;
	private TextView timeText;
	private TextView classifyText;
	private TextView noteText;
	ResizeFrameLayout accountFrame;
	/**
	 * Offline overlay, shown whenever app.networkType is empty, both at bind time and on each
	 * network-change broadcast.
	 */
	RelativeLayout networkLayout;
	private ImageView errorImage;
	private TextView netErrorText;
	private TextView errorTipText;
	private Button errorOutlineButton;
	private Button errorButton;
	/**
	 * Registered on the context in bindViews and unregistered in onDestroyView, so its lifetime
	 * spans construction to the first view destruction.
	 */
	private NetReceiver netReceiver;
	
	RelativeLayout resultLayout;
	
	
	/**
	 * Stamped in processText when recognized or typed text arrives. saveRecord derives the date
	 * fields, timestamps and guid from it, so a record carries the time its text was processed,
	 * not the time it was saved.
	 */
	long recordTime = 0;
	WritingAdapter writingAdapter;
	/**
	 * The list passed to WritingAdapter in initListAdapter; the adapter keeps the reference given
	 * by setData.
	 */
	ArrayList<WritingInfo> writingList = new ArrayList<WritingInfo>();
	/**
	 * Records saved since the last press. ActionDown clears it, saveRecord appends to it, and hide
	 * or view destruction hands it to the host as the "record" extra.
	 */
	ArrayList<DBDetailInfo> detailList = new ArrayList<DBDetailInfo>();
	private TextView titleText;
	// 分割线
	private ImageView voiceLineImage;
	private Button letterButton;
	private Button letterOutlineButton;
	private RelativeLayout speakLayout;
	private RelativeLayout bottomLayout;
	ImageView micImage;
	private Button sendButton;
	private ImageView writeImage;
	LinearLayout examplePressLayout;
	private ImageView manualImage;
	private Button okButton;
	private Button againButton;
	BKApplication app;
	AVLoadingIndicatorView loadingIndicator;
	EditText messageEdit;
	
	/**
	 * Replaced by a new instance on each requestSemantic.
	 */
	SemanticsOperate semanticsOperate;
	String tempText = "";
	String tempSubtitle = "";
	private TextView slideHintText;
	private TextView exampleText1;
	private TextView exampleText2;
	private TextView exampleText3;
	private TextView exampleText4;
	private TextView exampleText5;
	private TextView exampleText6;

	DBDetailInfo currentDetail = new DBDetailInfo();
	
	/**
	 * Resolved in saveRecord. If neither the cached map nor the database finds the parent id, it
	 * keeps the value from the previous save.
	 */
	private CategoryInfo currentCategory;
	String pendingSubtitle = "";
	String pendingNote = "";
	/** The parsed second-level category name. */
	String secondCatalogue = "";
	String pendingText = "";
	private TextView editText;
	
	/**
	 * Loaded in the constructor before bindViews; showRecognizeFailure and processText play them
	 * on the result widgets.
	 */
	Animation showAnimation;
	Animation hideAnimation;

	/**
	 * Leaves every view field unassigned, while onCreateView reads writingLayout, listView and
	 * others that only the two-argument constructor binds.
	 */
	public AccoundFragment() {
	}
	  
    /** 
     * 构造函数 
     */ 
    @SuppressLint("ValidFragment")
	public AccoundFragment(Bundle args, Context context) { 
    	
    	// A null bundle leaves pageType at 0, so onCreateView keeps the layout as inflated.
    	if(args != null)	
    		pageType = args.getInt("type", 0);
    	
    	this.context = context;
    	inputMethodManager = (InputMethodManager) this.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The context is cast to NormalAcitivty here, and a different Context type fails
                // with ClassCastException.
                app = (BKApplication) ((NormalAcitivty) context).getApplication();
    	fragmentManager = ((NormalAcitivty) this.context).fragmentManager;
    	drawableId = app.drawableID;
	    background = app.bmp;
	    // fontColor has to be set before bindViews, which picks resources by comparing it with
	    // black.
	    fontColor = app.getFont(this.context);
    	layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        // Inflated with no parent, so the layout exists before the framework ever calls
        // onCreateView; onCreateView ignores its inflater and container.
        rootView = layoutInflater.inflate(R.layout.accounting, null); 
        
        loadAnimations();
        
        // bindViews also registers netReceiver, so constructing the fragment already listens for
        // broadcasts even if it is never shown.
        bindViews(rootView);
    } 
    

	/**
	 * Hands the session's records to the host and restores the host's voice control before
	 * dropping the receiver. A hide followed by destruction delivers the same list to the host
	 * twice.
	 */
	@Override
    public void onDestroyView() {
        super.onDestroyView();
        
        Intent resultIntent = new Intent();
		resultIntent.putExtra("record", detailList);
		callBack.onRefreshView(resultIntent);
		callBack.visibleVoice();
		context.unregisterReceiver(netReceiver);
    }

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only hiding reports back; becoming visible again changes nothing here.
		if (hidden) {
			Intent resultIntent = new Intent();
			resultIntent.putExtra("record", detailList);
			callBack.onRefreshView(resultIntent);
			callBack.visibleVoice();
		}
	}

	public void setVoiceCallBack(VoiceCallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * Switches among the three panels by pageType, then rebuilds the list adapter.
	 */
	@SuppressLint("ValidFragment")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		switch (pageType) {
		case 1:
			writingLayout.setVisibility(View.VISIBLE);
			resultLayout.setVisibility(View.GONE);
			okImage.setVisibility(View.GONE);
			voiceLayout.setVisibility(View.GONE);
			// 键盘
			messageEdit.requestFocus();
			break;
		case 2:
			writingLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.GONE);
			okImage.setVisibility(View.GONE);
			voiceLayout.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
		

		// Runs on every view creation, so each creation makes a fresh WritingAdapter over the same
		// writingList.
		initListAdapter();

		return rootView;
	}
    
	/**
	 * 手指移动
	 */
	public void ActionMove() {
		
		slideHintText.setVisibility(View.INVISIBLE);
		// Sliding up cancels the hold, and no release follows for this press.
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
		if (VoiceRecognizer.shareInstance().cancel() == 0) {

		} else {

			if (loadingAnimation != null) {
				loadingAnimation.stop();
			}
			loadingImage.clearAnimation();
			loadingImage.setVisibility(View.GONE);
			voiceState = 0;
		}
	}

	/**
	 * 手势抬起
	 */
	public void ActionUp() {
		slideHintText.setVisibility(View.INVISIBLE);
		if (1 == voiceState) {
			
			VoiceRecognizer.shareInstance().stop();
			speakTypeText.setText("语音解析中");
			resultText.setVisibility(View.GONE);
			loadingImage.setVisibility(View.VISIBLE);

			// The frame animation runs until onGetResult clears the image via processText, or
			// until an error or a cancel stops it.
			startVoiceLoading();
			
		}
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
		// Runs on every release, whether or not recording had started.
		callBack.removeVoice();
		speakLayout.setVisibility(View.VISIBLE);
		loadingIndicator.setVisibility(View.GONE);
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// The task waits about four seconds on a background thread. It then re-notifies the
		// adapter and ends the pull indicator on the UI thread.
		new RefreshTask().execute();
	}

	@Override
	public void onVolumeChanged(int volume) {
		if (loadingIndicator != null) {
			int state = voiceState;
		}
	}

	/**
	 * Entry point for a press forwarded by the host. It clears detailList so the next hide reports
	 * only records from this press onward, switches to the voice panel, and starts recording only
	 * when idle.
	 */
	public void ActionDown() {
		detailList.clear();
		
		letterOutlineButton.setVisibility(View.GONE);
		letterButton.setVisibility(View.GONE);
		slideHintText.setVisibility(View.VISIBLE);
		
		loadingImage.clearAnimation();
		loadingImage.setVisibility(View.GONE);
		resultLayout.clearAnimation();
		resultLayout.setVisibility(View.GONE);
		voiceLayout.setVisibility(View.VISIBLE);
		writingLayout.setVisibility(View.GONE);
		speakLayout.setVisibility(View.GONE);

		tipText.setVisibility(View.GONE);
		tryImage.setVisibility(View.GONE);
		loadingIndicator.setVisibility(View.VISIBLE);
		speakTypeText.setVisibility(View.VISIBLE);
		resultText.setVisibility(View.VISIBLE);
		resultText.setText("");
		errorMsgText.setVisibility(View.GONE);
		try {
			// Acquired before starting the recognizer so the screen stays on for the whole
			// recording. On exception the lock is released again in the catch.
			wakeLock.acquire();
			if (voiceState == 0) {
				
				// Re-initialises the singleton on every idle press, so the listener registration
				// always points at this instance.
				initVoiceRecognizer();
				int re = startRecognizer();
				if (re == 0) {
					voiceState = 1;
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();

			if (wakeLock.isHeld())
				wakeLock.release();
		}
	}

	/**
	 * 淡入动画
	 */
	final void fadeInResult() {

		ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(resultLayout,
				"alpha", new float[] { 0.0F, 1.0F });
		AnimatorSet animSet = new AnimatorSet();
		animSet.setDuration(500);
		animSet.setInterpolator(new LinearInterpolator());
		animSet.play(alphaAnimator);
		animSet.start();
	}

	/**
	 * 开始动画
	 */
	private void startVoiceLoading() {
		if (fontColor == android.R.color.black) {
			loadingImage.setImageResource(R.drawable.voice_loading_l);
		} else {
			loadingImage.setImageResource(R.drawable.voice_loading);
		}
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		loadingAnimation.start();
	}

	/**
	 * 开启录音
	 * 
	 * @return 0 成功，-1 失败
	 */
	private int startRecognizer() {
		int re = VoiceRecognizer.shareInstance().start();
		if (re == 0) {
			speakTypeText.setText("松开记账");
			return 0;
		}
		speakTypeText.setText("启动失败");

		return -1;

	}

	/**
	 * Binds the adapter and its edit callback, then adds the header once.
	 */
	private void initListAdapter() {  
        writingAdapter = new WritingAdapter(context);  
        writingAdapter.setEditCallBack(new EditRecordCallback(this));
        writingAdapter.setData(writingList);  

        listView.setAdapter(writingAdapter);  
        // setSelection with the item count scrolls to the newest entry. The header goes in once,
        // however often the view is created.
        if (listView.getHeaderViewsCount() == 0)
            listView.addHeaderView(headerView);
        
        // Passing the item count as the position scrolls to the end; with the header added, the
        // count still addresses the last row.
        listView.setSelection(writingAdapter.getCount());  
    }  

	/**
	 * Supplies the refresh delay for onRefresh; the array it returns is cheeseNames.
	 */
	private class RefreshTask extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            // Simulates a background job.
            try {
                // An interrupt ends the wait early and the task still completes normally.
                Thread.sleep(4000);
            } catch (InterruptedException e) {
            }
            return cheeseNames;
        }

        @Override
        protected void onPostExecute(String[] result) {
        	writingAdapter.notifyDataSetChanged();

            // Call onRefreshComplete when the list has been refreshed.
            pullListView.onRefreshComplete();

            super.onPostExecute(result);
        }
    }

	 /**
		 * 直接显示记录详情
		 */
		final void showExpenseDetail() {

			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out);

			Fragment voiceFragment = fragmentManager
					.findFragmentByTag("fragment_detail");
			if (voiceFragment != null) {
				ft.remove(voiceFragment);
			}
			
			Bundle args = new Bundle();
			args.putInt("open_type", 1);
			voiceFragment = new ExpenseDetail(args);
			((ExpenseDetail)voiceFragment).setRefreshCallBack(new ExpenseRefreshCallBack(this));
			
			ft.replace(R.id.account_fragme, voiceFragment,
					"fragment_detail").commitAllowingStateLoss();
		}
	
	/**
	 * Configures the singleton before init: 10 * 1000 = 10000 ms of silence, and the domain and
	 * result type passed as the numbers shown. setListener(this) means whichever fragment
	 * initialised last receives the callbacks.
	 */
	private void initVoiceRecognizer() {
		
		
			VoiceRecognizer.shareInstance().setSilentTime(10 * 1000);
			VoiceRecognizer.shareInstance().setVrDomain(90);
			VoiceRecognizer.shareInstance().setResultType(0);
			VoiceRecognizer.shareInstance().setListener(this);
			initCode = VoiceRecognizer.shareInstance().init(context, screKey);
			if (initCode == 0) {

			} else {
				Toast.makeText(context, "初始化失败", Toast.LENGTH_SHORT).show();
			}
			
		
	}
	
	/**
	 * Tag that hideVoiceFragment looks up in the activity's fragmentManager.
	 */
	public static final String FRAGMENT_FLAG_VOICE = "fragment_voice";
	
	/**
     * 初始化布局
     */
    private void bindViews(View view) {     
        
        textInputLayout = (LinearLayout) view.findViewById(R.id.txt_input);
        voiceLineImage = (ImageView) view.findViewById(R.id.voice_line);
        bottomLayout = (RelativeLayout) view.findViewById(R.id.rl_bottom);
        if (fontColor == android.R.color.black) {
            bottomLayout.setBackgroundResource(R.color.wehealth_color_transparent);
        }
        messageEdit = (EditText) view.findViewById(R.id.et_sendmessage);
        // The receiver listens for the app's network-change and bill broadcasts, both custom
        // actions sent within the app.
        netReceiver = new NetReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.android.duoduo.net_change");
        filter.addAction("com.tencent.android.duoduo.bill");
        context.registerReceiver(netReceiver, filter);
        networkLayout = (RelativeLayout) view.findViewById(R.id.network);
        errorImage = (ImageView) view.findViewById(R.id.error_img);
        netErrorText = (TextView) view.findViewById(R.id.net_error_msg);
        errorTipText = (TextView) view.findViewById(R.id.error_msg_tip);
        errorOutlineButton = (Button) view.findViewById(R.id.error_latter_outline_btn);
        errorButton = (Button) view.findViewById(R.id.error_latter_btn);
        errorOutlineButton.setOnClickListener(new AccountFragmentClickListener(this));
        errorButton.setOnClickListener(new AccountFragmentRefreshClickListener(this));
        
        // Uses the ready blurred wallpaper when the application holds one; otherwise a runnable
        // posted to the handler builds the background later.
        if (app.bd != null) {
            networkLayout.setBackgroundDrawable(app.bd);
        } else {
            this.handler.post(new NetworkBlurBackgroundRunnable(this));
        }
        
        if (fontColor == android.R.color.black) {
            voiceLineImage.setBackgroundColor(context.getResources().getColor(R.color.duoduo_line));
            errorImage.setImageResource(R.drawable.record_warning_l);
            netErrorText.setTextColor(context.getResources().getColor(fontColor));
            errorTipText.setTextColor(context.getResources().getColor(fontColor));
            errorOutlineButton.setTextColor(context.getResources().getColor(fontColor));
            errorOutlineButton.setBackgroundResource(R.drawable.o_btn_outline_l);
            errorButton.setTextColor(context.getResources().getColor(android.R.color.white));
            errorButton.setBackgroundResource(R.drawable.o_btn_l);
        }
        
        // An empty network type means offline: the keyboard is hidden and the overlay covers the
        // input area.
        if (TextUtils.isEmpty(app.networkType)) {
            inputMethodManager.hideSoftInputFromWindow(messageEdit.getWindowToken(), 0);

            networkLayout.setVisibility(View.VISIBLE);

        } else {
            if (networkLayout.getVisibility() == View.VISIBLE) {
                networkLayout.setVisibility(View.GONE);
            }

        }
        okImage = (ImageView) view.findViewById(R.id.ok);
        if (fontColor == android.R.color.black) {
            okImage.setBackgroundResource(R.drawable.record_success_l);
        }
        // Inflated on its own with no parent; initListAdapter adds it as the list header.
        headerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.chat_header_view, null);
        // 标题
        titleText = (TextView) headerView.findViewById(R.id.title_tx);
        
        if (fontColor == android.R.color.black) {
            titleText.setTextColor(context.getResources().getColor(fontColor));
            
            Drawable d = context.getResources().getDrawable(R.drawable.question_l);
            // setCompoundDrawables uses the drawable's bounds as given, so the bounds are set
            // first to a 45px-dimension square; without them the icon would draw with empty
            // bounds.
            d.setBounds(0,0, context.getResources().getDimensionPixelSize(R.dimen.dd_dimen_45px), context.getResources().getDimensionPixelSize(R.dimen.dd_dimen_45px));;
            titleText.setCompoundDrawables(null, null, d, null);
        } else {
            titleText.setTextColor(context.getResources().getColor(android.R.color.white));
            Drawable d = context.getResources().getDrawable(R.drawable.question);
            d.setBounds(0,0, context.getResources().getDimensionPixelSize(R.dimen.dd_dimen_45px), context.getResources().getDimensionPixelSize(R.dimen.dd_dimen_45px));;
            titleText.setCompoundDrawables(null, null, d, null);
        }
        
        letterOutlineButton = (Button) view.findViewById(R.id.latter_outline_btn);
        slideHintText = (TextView) view.findViewById(R.id.slipe_t);
        if (fontColor == android.R.color.black) {
            slideHintText.setTextColor(context.getResources().getColor(fontColor));
            letterOutlineButton.setBackgroundResource(R.drawable.shape_bottom_corner_no_top_line_l);
            letterOutlineButton.setTextColor(context.getResources().getColor(android.R.color.black));
        }
        letterOutlineButton.setOnClickListener(new AccountFragmentBackClickListener(this));
        letterButton = (Button) view.findViewById(R.id.latter_btn);
        letterButton.setOnClickListener(new AccountFragmentSaveClickListener(this));
        speakLayout = (RelativeLayout) view.findViewById(R.id.speak_ll);
        if (fontColor == android.R.color.black) {
            speakLayout.setBackgroundResource(R.drawable.corners_bg_l);
            letterButton.setBackgroundResource(R.drawable.shape_bottom_corner_no_top_line_solid_l );
            letterButton.setTextColor(context.getResources().getColor(android.R.color.white));
        }
        examplePressLayout = (LinearLayout) headerView.findViewById(R.id.example_tx);
        exampleText1 = (TextView) headerView.findViewById(R.id.tx);
        exampleText6 = (TextView) headerView.findViewById(R.id.tx6);
        exampleText2 = (TextView) headerView.findViewById(R.id.tx2);
        exampleText3 = (TextView) headerView.findViewById(R.id.tx3);
        exampleText4 = (TextView) headerView.findViewById(R.id.tx4);
        exampleText5 = (TextView) headerView.findViewById(R.id.tx5);
        if (fontColor == android.R.color.black) {
            examplePressLayout.setBackgroundResource(R.drawable.chat_press_speak_btn_l);
            exampleText1.setTextColor(context.getResources().getColor(fontColor));
            exampleText2.setTextColor(context.getResources().getColor(fontColor));
            exampleText3.setTextColor(context.getResources().getColor(fontColor));
            exampleText4.setTextColor(context.getResources().getColor(fontColor));
            exampleText5.setTextColor(context.getResources().getColor(fontColor));
            exampleText6.setTextColor(context.getResources().getColor(fontColor));
        }
        
        // A tap on the header title toggles visibility through its listener, which receives this
        // fragment.
        titleText.setOnClickListener(new AccountFragmentVisibilityToggleListener(this));
        
        accountFrame = (ResizeFrameLayout) view.findViewById(R.id.account_fl);
        // The frame reports size changes to AccountResizeListener, which receives this fragment.
        accountFrame.setOnResizeLayoutListener(new AccountResizeListener(this));
        
        if (app.bd != null) {
            accountFrame.setBackgroundDrawable(app.bd);
        } else {
            this.handler.post(new BlurBackgroundRunnable(this));
        }

        errorMsgText = (TextView) view.findViewById(R.id.error_msg);
        if (fontColor == android.R.color.black) {
            errorMsgText.setTextColor(context.getResources().getColor(fontColor));
        }
        tipText = (TextView) view.findViewById(R.id.tip_t);
        if (fontColor == android.R.color.black) {
            tipText.setTextColor(context.getResources().getColor(fontColor));
        }
        tryImage = (ImageView) view.findViewById(R.id.try_img);
        if (fontColor == android.R.color.black) {
            tryImage.setImageResource(R.drawable.record_warning_l);
        }
        moneyText = (TextView) view.findViewById(R.id.money_t);
        if (fontColor == android.R.color.black) {
            moneyText.setTextColor(context.getResources().getColor(fontColor));
        }
        timeText = (TextView) view.findViewById(R.id.time_t);
        if (fontColor == android.R.color.black) {
            timeText.setTextColor(context.getResources().getColor(fontColor));
        }
        classifyText = (TextView) view.findViewById(R.id.classify_t);
        if (fontColor == android.R.color.black) {
            classifyText.setTextColor(context.getResources().getColor(fontColor));
        }
        noteText = (TextView) view.findViewById(R.id.note_t);
        if (fontColor == android.R.color.black) {
            noteText.setTextColor(context.getResources().getColor(fontColor));
        }
        againButton = (Button) view.findViewById(R.id.again_btn);
        againButton.setOnClickListener(new VoiceStartClickListener(this));
        editText = (TextView) view.findViewById(R.id.edit_tx);
        editText.setOnClickListener(new ShowDetailClickListener(this));
        okButton = (Button) view.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(new AccountSubmitListener(this));
        
        if (fontColor == android.R.color.black) {
            againButton.setBackgroundResource(R.drawable.shape_bottom_corner_no_top_line_l);
            againButton.setTextColor(context.getResources().getColor(android.R.color.black));
            okButton.setBackgroundResource(R.drawable.shape_bottom_corner_no_top_line_solid_l );
            okButton.setTextColor(context.getResources().getColor(android.R.color.white));
        } else {
            againButton.setBackgroundResource(R.drawable.shape_bottom_corner_no_top_line);
            againButton.setTextColor(context.getResources().getColor(android.R.color.white));
            okButton.setBackgroundResource(R.drawable.shape_bottom_corner_no_top_line_solid );
            okButton.setTextColor(context.getResources().getColor(android.R.color.black));
        }
        
        writingLayout = (RelativeLayout) view.findViewById(R.id.writing_layout);
        voiceLayout = (RelativeLayout) view.findViewById(R.id.voice_layout);
        resultLayout = (RelativeLayout) view.findViewById(R.id.result_rl);
        sendButton = (Button) view.findViewById(R.id.send_btn);
        sendButton.setOnClickListener(new TextSendClickListener(this));
        writeImage = (ImageView) view.findViewById(R.id.write_img);
        textInputLayout.setOnClickListener(new TextInputClickListener(this));
        micImage = (ImageView) view.findViewById(R.id.mic);
        // Posted to the view's queue instead of run now, because the view is not yet attached when
        // the constructor runs; the runnable sets up the touch delegate for the mic icon.
        micImage.post(new AccountTouchDelegateRunnable(this));
        micImage.setOnClickListener(new VoiceInputClickListener(this));
        manualImage = (ImageView) view.findViewById(R.id.manually);
        if (fontColor == android.R.color.black) {
            micImage.setImageResource(R.drawable.button_voice_l);
            writeImage.setImageResource(R.drawable.button_text_l);
            manualImage.setImageResource(R.drawable.manual_record_l);
            sendButton.setTextColor(context.getResources().getColor(android.R.color.white));
        }
        manualImage.setOnClickListener(new NewExpenseClickListener(this));
        closeImageHolder = (ImageView) view.findViewById(R.id.close);
        if (fontColor == android.R.color.black) {
            closeImageHolder.setImageResource(R.drawable.record_close_l);
        }
        // Posted for the same reason as the mic delegate, widening the close icon's touch area.
        closeImageHolder.post(new WideTouchDelegateRunnable(this));
        closeImageHolder.setOnClickListener(new RefreshClickListener(this));
        
        loadingImage = (ImageView) view.findViewById(R.id.img_loading);
        loadingImage.setImageResource(R.drawable.loding_1);
        pressToSpeakTextHolder = (TextView) view.findViewById(R.id.btn_press_to_speak);
        // The hold-to-talk gesture is read from speakLayout itself; pressToSpeakTextHolder only
        // shows the prompt.
        speakLayout.setOnTouchListener(new VoiceTouchListener());

        resultText = (TextView) view.findViewById(R.id.result);
        if (fontColor == android.R.color.black) {
            pressToSpeakTextHolder.setTextColor(context.getResources().getColor(android.R.color.white));
            resultText.setTextColor(context.getResources().getColor(fontColor));
        }
        
        loadingIndicator = (AVLoadingIndicatorView) view.findViewById(R.id.complete);
        speakTypeText = (TextView) view.findViewById(R.id.speak_type);
        if (fontColor == android.R.color.black) {
            speakTypeText.setTextColor(context.getResources().getColor(fontColor));
        }
        // 录音时保持屏幕亮着
        PowerManager powerManager = ((PowerManager) context
                .getSystemService(Context.POWER_SERVICE));
        // SCREEN_DIM_WAKE_LOCK keeps the screen on but dimmed while a recording press is held.
        wakeLock = powerManager.newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
        
        pullListView = (PullToRefreshListView) view
                .findViewById(R.id.list_msg);
        // Reaching the last item is forwarded to LastItemVisibleListener with this fragment.
        pullListView.setOnLastItemVisibleListener(new LastItemVisibleListener(this));  
        
        listView = pullListView.getRefreshableView(); 
    }
    
    /**
     * 加载动画
     */
    private void loadAnimations() {
        showAnimation = AnimationUtils.loadAnimation(context,
                R.anim.account_show);
        hideAnimation = AnimationUtils.loadAnimation(context,
                R.anim.account_hide);
    }

    /**
     * 显示无法记账的提示
     */
    final void showRecognizeFailure() {
        tipText.setVisibility(View.VISIBLE);
        loadingIndicator.setVisibility(View.GONE);
        speakTypeText.setVisibility(View.GONE);
        speakTypeText.startAnimation(hideAnimation);
        tryImage.setVisibility(View.VISIBLE);
        if (fontColor == android.R.color.black) {
            tryImage.setImageResource(R.drawable.record_warning_l);
        } else {
            tryImage.setImageResource(R.drawable.record_warning);
        }
        tryImage.startAnimation(showAnimation);
        tipText.setText("无法语音和文字记账");
        tipText.startAnimation(showAnimation);
        errorMsgText.setVisibility(View.VISIBLE);
        errorMsgText.startAnimation(showAnimation);
        errorMsgText.setText("断网了？");
        resultText.setVisibility(View.GONE);
        speakLayout.setVisibility(View.GONE);
        
        letterOutlineButton.setVisibility(View.VISIBLE);
        letterButton.setVisibility(View.VISIBLE);
        slideHintText.setVisibility(View.INVISIBLE);
    }

    /**
     * Takes the recognized text, and the typed text through its caller, to the semantic request.
     */
    private void processText(String text) {
		loadingIndicator.setVisibility(View.GONE);
		// Non-empty text is stamped and sent for parsing. Because onGetResult appends "\r\n" after
		// each word, only a result with no words reaches the else branch.
		if (!TextUtils.isEmpty(text)) {

			recordTime = System.currentTimeMillis();
			
			// Example: a recordTime falling on the third of March 2021 gives timeString
			// "2021-03-03".
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Date d = new Date(recordTime);
			String dateStr = sdf.format(d);
			timeString = dateStr;

			// Type 1 is passed to SemanticsOperate and to AccountAsyncCallBack unchanged.
			requestSemantic(text, 1);
		} else {
			tipText.setVisibility(View.VISIBLE);
			tipText.setText(context
					.getResources().getString(
							R.string.tip_t));
			tipText.startAnimation(showAnimation);
		}

		// Runs on both branches, ending the loading image started by the release.
		loadingImage.clearAnimation();
		loadingImage.setVisibility(View.GONE);
	}
    
	/**
	 * Error code 2 also stops the loading frames; every error resets the label to its idle prompt
	 * and voiceState to 0, so the next press can start.
	 */
	@Override
	public void onGetError(int errorCode) {
		if (2 == errorCode) {
			if (loadingAnimation != null) {
				loadingAnimation.stop();
			}
			loadingImage.clearAnimation();
			loadingImage.setVisibility(View.GONE);
		}
		speakTypeText.setText(context.getResources().getString(R.string.down_speak));
		voiceState = 0;
	}
	
	/**
	 * Maps recognizer states onto voiceState: Complete gives 2, Canceling gives 3, and Canceled
	 * gives 0 with the loading widgets cleared. Start only updates the label and reports an event.
	 */
	@Override
	public void onGetVoiceRecordState(VoiceRecordState status) {
		if (status == VoiceRecordState.Start) {
			speakTypeText.setText("松开记账");
			// Reports the "input_voice" event through XGPushManager each time recording begins.
			XGPushManager.onEvent(context, "input_voice", null);
		} else if (status == VoiceRecordState.Complete) {

			speakTypeText.setText("语音解析中");
			voiceState = 2;
		} else if (status == VoiceRecordState.Canceling) {
			voiceState = 3;
			speakTypeText.setText("正在取消");
		} else if (status == VoiceRecordState.Canceled) {
			if (loadingAnimation != null) {
				loadingAnimation.stop();
			}
			loadingImage.clearAnimation();
			loadingImage.setVisibility(View.GONE);
			loadingIndicator.setVisibility(View.GONE);

			speakTypeText.setText(context.getResources().getString(
					R.string.down_speak));
			voiceState = 0;
		}
	}

	/**
	 * Audio chunks are only logged; this class keeps none of the bytes.
	 */
	@Override
	public void onGetVoicePackage(byte[] data, String voiceName) {
		 TLogger.i("AccountingFragment", "WXVoice onGetVoicePackage");

	}

	/**
	 * Builds recognizedText from the result's words, shows it, returns to idle and starts parsing.
	 * A null result or null word list gives an empty string, which processText treats as nothing
	 * heard.
	 */
	@Override
	public void onGetResult(VoiceRecognizerResult result) {
		recognizedText = "";
		if (result != null) {

			if (result.words != null) {
				int size = result.words.size();
				StringBuilder strBuilder = new StringBuilder();
				for (int i = 0; i < size; i++) {
					VoiceRecognizerResult.Word word = result.words.get(i);
					if (word != null) {
						if (word.text != null) {
							// Spaces inside a word are removed and each word ends with "\r\n". For
							// example, words "a b" and "c" give "ab\r\nc\r\n".
							String str = word.text.replace(" ", "");


							strBuilder.append(str);
							strBuilder.append("\r\n");
						}
					}
					
				}
				recognizedText = strBuilder.toString();
			}
		}
		resultText.setText(recognizedText);
		voiceState = 0;
		processText(recognizedText);
		XGPushManager.onEvent(context, "voice_sent", null);
	}
	
	
	/**
	 * Drives hold-to-talk on speakLayout. Returning true for down, move and up keeps the gesture's
	 * events coming to this listener, while returning false from ACTION_DOWN after an exception
	 * stops further events for that press.
	 */
	class VoiceTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				slideHintText.setVisibility(View.VISIBLE);
				pressToSpeakTextHolder.setText("松开记账");
				tipText.setVisibility(View.GONE);
				tryImage.setVisibility(View.GONE);
				loadingIndicator.setVisibility(View.VISIBLE);
				speakTypeText.setVisibility(View.VISIBLE);
				resultText.setVisibility(View.VISIBLE);
				resultText.setText("");
				errorMsgText.setVisibility(View.GONE);
				try {
					v.setPressed(true);
					// 录音时保持屏幕亮着
					wakeLock.acquire();
					// A press while a previous recording is still completing or cancelling, with
					// voiceState 2 or 3, only updates the UI and holds the lock.
					if (voiceState == 0) {
						
						initVoiceRecognizer();
						int re = startRecognizer();
						if (re == 0) {
							voiceState = 1;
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
			case MotionEvent.ACTION_MOVE:
				// Touch coordinates are relative to the view, so a negative y means the finger has
				// slid above its top edge. Each move event up there calls cancel again.
				if (event.getY() < 0) {
					
					pressToSpeakTextHolder.setText("按住说话");
					slideHintText.setVisibility(View.INVISIBLE);
					if (VoiceRecognizer.shareInstance().cancel() == 0) {

					} else {

						if (loadingAnimation != null) {
							loadingAnimation.stop();
						}
						loadingImage.clearAnimation();
						loadingImage.setVisibility(View.GONE);
						voiceState = 0;
					}
					
				}
				return true;

			case MotionEvent.ACTION_UP:

				slideHintText.setVisibility(View.INVISIBLE);
				pressToSpeakTextHolder.setText("按住说话");
				loadingIndicator.setVisibility(View.GONE);
				v.setPressed(false);
				if (wakeLock.isHeld())
					wakeLock.release();
				// A release above the top edge parses nothing; the earlier move event has already
				// asked the recognizer to cancel.
				if (event.getY() < 0) {
					// 手指移出按钮时不解析
				} else {
					if (1 == voiceState) {
						
						VoiceRecognizer.shareInstance().stop();
						speakTypeText.setText("语音解析中");
						resultText.setVisibility(View.GONE);
						loadingImage.setVisibility(View.VISIBLE);
						startVoiceLoading();
						
					}
				}
				return true;

			default:
				return false;
			}
		}
	}
    
	/**
	 * 代码封装 请求调用 NLP语义识别
	 * 
	 * @param content
	 * @param type
	 */
	final void requestSemantic(final String content, final int type) {
		semanticsOperate = new SemanticsOperate(context);
		semanticsOperate = new SemanticsOperate(context);
		semanticsOperate.setParams(content, type);

		semanticsOperate.asyncRequest(new AccountAsyncCallBack(this, type), false);
	}
	
	/**
	 * 显示语音识别结果
	 * 
	 * @param info
	 */
	void showSemanticResult(SemanticInfo info) {
		if (null == info)
			return;

		String value = info.getStrValue();
		String timeStr = timeString;
		String classifyStr = info.getStrFirstCatalogue() + " - "
				+ info.getStrSecondCatalogue();

		String str = context.getResources().getString(
				R.string.note_t);
		String note = String.format(str, recognizedText);
		noteText.setText(note);
		if (fontColor == android.R.color.black) {
		     noteText.setTextColor(context.getResources().getColor(fontColor));
		}

		String str2 = context.getResources().getString(
				R.string.money_t);
		String money = String.format(str2, value);
		moneyText.setText(money);
		if (fontColor == android.R.color.black) {
             moneyText.setTextColor(context.getResources().getColor(fontColor));
        }

		str2 = context.getResources().getString(
				R.string.time_t);
		String time = String.format(str2, timeStr);
		timeText.setText(time);
		if (fontColor == android.R.color.black) {
             timeText.setTextColor(context.getResources().getColor(fontColor));
        }

		str2 = context.getResources().getString(
				R.string.classify_t);
		String classify = String.format(str2, classifyStr);
		classifyText.setText(classify);
		if (fontColor == android.R.color.black) {
            classifyText.setTextColor(context.getResources().getColor(fontColor));
       }
	}
	
	/**
	 * 解析时间字符串
	 * 
	 * @param strDate
	 * @return
	 */
	private Calendar parseCalendar(String strDate) {
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d1;
		try {
			d1 = sdf1.parse(strDate);
			Calendar c = Calendar.getInstance();
			c.setTime(d1);

			return c;
		} catch (ParseException e) {
			e.printStackTrace();

			return null;
		}
	}
	
	/**
	 * 保存记录
	 * 
	 * @param value
	 */
	final void saveRecord(String classify, String detail, double value) {
		// The cached category map is checked first; the database lookup runs only on a miss, and
		// its first returned row is used.
		if (app.categoryMapID.containsKey(categoryParentId)) {
			currentCategory = app.categoryMapID.get(categoryParentId);
		} else {
			ArrayList<CategoryInfo> cs = CategoryDBHelp
					.fetchCategoryBycategoryID(context, categoryParentId, 0,
							100);
			if (cs.size() > 0)
				currentCategory = cs.get(0);
		}

		DBDetailInfo detailInfo = new DBDetailInfo();

		SimpleDateFormat sdf2 = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date d2 = new Date(recordTime);
		String timeStr = sdf2.format(d2);
		Calendar c = parseCalendar(timeStr);

		int year = c.get(Calendar.YEAR);
		// Calendar months count from 0, so March, stored as 2, is saved as 3.
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);

		detailInfo.setCategoryId(categoryId);
		detailInfo.setCategoryParentId(categoryParentId);
		detailInfo.setLastUpdateTime(recordTime);
		detailInfo.setRecordTime(recordTime);
		// 此处需要判断自动识别的备注还是 用户手写备注
		String text = messageEdit.getText().toString().trim();
		// Text typed in the edit box wins over recognized speech as the remark.
		detailInfo
				.setRemarks((TextUtils.isEmpty(text) ? recognizedText : text));
		detailInfo.setLocalTime(recordTime);
		// The guid is derived only from recordTime and BKApplication.myLocalUserId, so two saves
		// with the same recordTime and user produce the same guid.
		detailInfo.setGuid(MD5.MD5Encode(recordTime
				+ BKApplication.myLocalUserId + recordTime));
		detailInfo.setYear(year);
		detailInfo.setMonthOfYear(month);
		detailInfo.setIconColor(currentCategory.getIconColor());
		detailInfo.setDayOfMonth(day);
		// Category id 98 is stored as a positive amount; every other category is negated, so a
		// value of 25.5 is saved as -25.5.
		if (currentCategory.getCategoryId() != 98L) {

			detailInfo.setMoney(-value);
		} else {
			detailInfo.setMoney(value);
		}
		Intent resultIntent = new Intent();
		detailList.add(detailInfo);

		resultIntent.putExtra("record", detailList);
		// Clearing the box means the next save falls back to recognizedText for its remark unless
		// the user types again.
		messageEdit.setText("");
		inputMethodManager.hideSoftInputFromWindow(messageEdit.getWindowToken(),
				0);

	}
	
	 /**
	  * Returned as the result of RefreshTask.doInBackground.
	  */
	 private String[] cheeseNames = {
	            "Abbaye de Belloc", "Abbaye du Mont des Cats", "Abertam", "Abondance", "Ackawi",
	            "Acorn", "Adelost", "Affidelice au Chablis", "Afuega'l Pitu", "Airag", "Airedale", "Aisy Cendre",
	            "Allgauer Emmentaler", "Abbaye de Belloc", "Abbaye du Mont des Cats", "Abertam", "Abondance", "Ackawi",
	            "Acorn", "Adelost", "Affidelice au Chablis", "Afuega'l Pitu", "Airag", "Airedale", "Aisy Cendre",
	            "Allgauer Emmentaler"};

	/**
	 * Hides the keyboard if it is active, then hides the fragment tagged FRAGMENT_FLAG_VOICE; the
	 * transaction is committed only when that fragment exists. VisibleVoiceRunnable runs 350 ms
	 * later whether or not anything was hidden.
	 */
	final void hideVoiceFragment() {
		// 隐藏键盘

		InputMethodManager imm = (InputMethodManager) messageEdit.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(
					messageEdit.getApplicationWindowToken(), 0);
		}

		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.setCustomAnimations(R.anim.bottom_in, R.anim.bottom_out);

		Fragment voiceFragment = fragmentManager
				.findFragmentByTag(FRAGMENT_FLAG_VOICE);
		if (voiceFragment != null) {
			ft.hide(voiceFragment);
			ft.commitAllowingStateLoss();
		}

		this.handler.postDelayed(new VisibleVoiceRunnable(this), 350L);
	}
	
	/**
	 * Inner receiver that reads the outer fragment's fields directly. A network change toggles the
	 * overlay and returns early; a bill broadcast carrying wallpaper=true reapplies the
	 * backgrounds and the theme.
	 */
	public class NetReceiver extends BroadcastReceiver {
		final AccoundFragment accoundFragment = AccoundFragment.this;

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if (arg1 != null) {
                String action = arg1.getAction();
                if (!TextUtils.isEmpty(action)
                        && action.equals("com.tencent.android.duoduo.net_change")) {
                    // Same offline test as bindViews, rerun on each network-change broadcast so
                    // the overlay follows connectivity while the screen is open.
                    if (TextUtils.isEmpty(app.networkType)) {
                        inputMethodManager.hideSoftInputFromWindow(messageEdit.getWindowToken(), 0);

                        networkLayout.setVisibility(View.VISIBLE);

                    } else {
                        if (networkLayout.getVisibility() == View.VISIBLE) {
                            networkLayout.setVisibility(View.GONE);
                        }

                    }
                    
                    return;
                } else if (!TextUtils.isEmpty(action)
                        && action.equals("com.tencent.android.duoduo.bill")) {
                    // A bill broadcast without the wallpaper flag, or with it false, changes
                    // nothing here.
                    if (arg1.getBooleanExtra("wallpaper", false)) {
                        // 更换壁纸
                        if (app.bd != null) {
                            accountFrame.setBackgroundDrawable(app.bd);
                        } else {
                            // Each blur task receives this receiver, and through it the outer
                            // fragment, to set the background once it is built.
                            handler.post(new NetAccountFrameBlurTask(this));
                        }
                        
                        if (app.bd != null) {
                            networkLayout.setBackgroundDrawable(app.bd);
                        } else {
                            handler.post(new NetNetworkLayoutBlurTask(this));
                        }
                        // Runs after the backgrounds so the text colours match the new wallpaper's
                        // font choice.
                        applyTheme();
                    }
                        
                }
            }
        }
    }

    
    /**
     * Reloads the wallpaper id, bitmap and font colour from the application, then restyles every
     * themed view. Both branches set each property explicitly, so switching from dark to light
     * text also restores the light resources that bindViews left to the layout.
     */
    private void applyTheme() {
        this.drawableId = app.drawableID;
        this.background = app.bmp;
        this.fontColor = app.getFont(context);

        if (fontColor == android.R.color.black) {
            letterButton.setBackgroundResource(R.drawable.shape_bottom_corner_no_top_line_solid_l);
            letterButton.setTextColor(context.getResources().getColor(android.R.color.white));
            letterOutlineButton.setBackgroundResource(R.drawable.shape_bottom_corner_no_top_line_l);
            letterOutlineButton.setTextColor(context.getResources().getColor(android.R.color.black));
            examplePressLayout.setBackgroundResource(R.drawable.chat_press_speak_btn_l);
            pressToSpeakTextHolder.setTextColor(context.getResources().getColor(android.R.color.white));
            voiceLineImage.setBackgroundColor(context.getResources().getColor(R.color.duoduo_line));
            micImage.setImageResource(R.drawable.button_voice_l);
            writeImage.setImageResource(R.drawable.button_text_l);
            sendButton.setTextColor(context.getResources().getColor(android.R.color.white));
            bottomLayout.setBackgroundResource(R.color.wehealth_color_transparent);
            speakLayout.setBackgroundResource(R.drawable.corners_bg_l);
            
            againButton.setBackgroundResource(R.drawable.shape_bottom_corner_no_top_line_l);
            againButton.setTextColor(context.getResources().getColor(android.R.color.black));
            okButton.setBackgroundResource(R.drawable.shape_bottom_corner_no_top_line_solid_l );
            okButton.setTextColor(context.getResources().getColor(android.R.color.white));

            exampleText1.setTextColor(context.getResources().getColor(fontColor));
            exampleText2.setTextColor(context.getResources().getColor(fontColor));
            exampleText3.setTextColor(context.getResources().getColor(fontColor));
            exampleText4.setTextColor(context.getResources().getColor(fontColor));;
            exampleText5.setTextColor(context.getResources().getColor(fontColor));
            exampleText6.setTextColor(context.getResources().getColor(fontColor));
            
            resultText.setTextColor(context.getResources().getColor(fontColor));
            
            speakTypeText.setTextColor(context.getResources().getColor(fontColor));
            closeImageHolder.setImageResource(R.drawable.record_close_l);
            manualImage.setImageResource(R.drawable.manual_record_l);
            slideHintText.setTextColor(context.getResources().getColor(fontColor));
            titleText.setTextColor(context.getResources().getColor(fontColor));
            
            Drawable d = context.getResources().getDrawable(R.drawable.question_l);
            d.setBounds(0,0, context.getResources().getDimensionPixelSize(R.dimen.dd_dimen_45px), context.getResources().getDimensionPixelSize(R.dimen.dd_dimen_45px));;
            titleText.setCompoundDrawables(null, null, d, null);
            okImage.setBackgroundResource(R.drawable.record_success_l);
            noteText.setTextColor(context.getResources().getColor(fontColor));
            classifyText.setTextColor(context.getResources().getColor(fontColor));
            timeText.setTextColor(context.getResources().getColor(fontColor));
            moneyText.setTextColor(context.getResources().getColor(fontColor));
            tryImage.setImageResource(R.drawable.record_warning_l);
            tipText.setTextColor(context.getResources().getColor(fontColor));
            errorMsgText.setTextColor(context.getResources().getColor(fontColor));
            errorImage.setImageResource(R.drawable.record_warning_l);
            netErrorText.setTextColor(context.getResources().getColor(fontColor));
            errorTipText.setTextColor(context.getResources().getColor(fontColor));
            errorOutlineButton.setTextColor(context.getResources().getColor(fontColor));
            errorOutlineButton.setBackgroundResource(R.drawable.o_btn_outline_l);
            errorButton.setTextColor(context.getResources().getColor(android.R.color.white));
            errorButton.setBackgroundResource(R.drawable.o_btn_l);
        } else {
            // The white-font branch returns every widget to the non-"_l" resources and white or
            // gray text, with solid buttons using black text.
            letterButton.setBackgroundResource(R.drawable.shape_bottom_corner_no_top_line_solid);
            letterButton.setTextColor(context.getResources().getColor(android.R.color.black));
            letterOutlineButton.setBackgroundResource(R.drawable.shape_bottom_corner_no_top_line);
            letterOutlineButton.setTextColor(context.getResources().getColor(android.R.color.white));
            examplePressLayout.setBackgroundResource(R.drawable.chat_press_speak_btn);
            pressToSpeakTextHolder.setTextColor(context.getResources().getColor(R.color.wehealth_base_color_gray));
            voiceLineImage.setBackgroundColor(context.getResources().getColor(R.color.duoduo_line_l));
            micImage.setImageResource(R.drawable.button_voice);
            writeImage.setImageResource(R.drawable.button_text);
            sendButton.setTextColor(context.getResources().getColor(R.color.wehealth_base_color_gray));
            bottomLayout.setBackgroundResource(R.color.duoduo_half_transparent_w);
            speakLayout.setBackgroundResource(R.drawable.corners_bg);
            
            againButton.setBackgroundResource(R.drawable.shape_bottom_corner_no_top_line);
            againButton.setTextColor(context.getResources().getColor(android.R.color.white));
            okButton.setBackgroundResource(R.drawable.shape_bottom_corner_no_top_line_solid );
            okButton.setTextColor(context.getResources().getColor(android.R.color.black));
            
            exampleText1.setTextColor(context.getResources().getColor(fontColor));
            exampleText2.setTextColor(context.getResources().getColor(fontColor));
            exampleText3.setTextColor(context.getResources().getColor(fontColor));
            exampleText4.setTextColor(context.getResources().getColor(fontColor));;
            exampleText5.setTextColor(context.getResources().getColor(fontColor));
            exampleText6.setTextColor(context.getResources().getColor(fontColor));

            speakTypeText.setTextColor(context.getResources().getColor(fontColor));
            resultText.setTextColor(context.getResources().getColor(android.R.color.white));
            closeImageHolder.setImageResource(R.drawable.record_close);
            manualImage.setImageResource(R.drawable.manual_record);
            slideHintText.setTextColor(context.getResources().getColor(android.R.color.white));
            titleText.setTextColor(context.getResources().getColor(android.R.color.white));

            Drawable d = context.getResources().getDrawable(R.drawable.question);
            d.setBounds(0,0, context.getResources().getDimensionPixelSize(R.dimen.dd_dimen_45px), context.getResources().getDimensionPixelSize(R.dimen.dd_dimen_45px));;
            titleText.setCompoundDrawables(null, null, d, null);
            okImage.setBackgroundResource(R.drawable.record_success);
            noteText.setTextColor(context.getResources().getColor(android.R.color.white));
            classifyText.setTextColor(context.getResources().getColor(android.R.color.white));
            timeText.setTextColor(context.getResources().getColor(android.R.color.white));
            moneyText.setTextColor(context.getResources().getColor(android.R.color.white));
            tryImage.setImageResource(R.drawable.record_warning);
            tipText.setTextColor(context.getResources().getColor(android.R.color.white));
            errorMsgText.setTextColor(context.getResources().getColor(android.R.color.white));
            errorImage.setImageResource(R.drawable.record_warning);
            netErrorText.setTextColor(context.getResources().getColor(android.R.color.white));
            errorTipText.setTextColor(context.getResources().getColor(android.R.color.white));
            errorOutlineButton.setTextColor(context.getResources().getColor(android.R.color.white));
            errorOutlineButton.setBackgroundResource(R.drawable.o_btn_outline);
            errorButton.setTextColor(context.getResources().getColor(android.R.color.black));
            errorButton.setBackgroundResource(R.drawable.o_btn);
        }
    }
  
}
