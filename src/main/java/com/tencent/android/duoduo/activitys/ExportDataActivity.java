/*
 * Export screen: the title is bound to ExportCloseListener and the send button to
 * ExportClickListener, which receives the e-mail field.
 */
package com.tencent.android.duoduo.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.android.duoduo.R;
import com.tencent.android.duoduo.base.NormalAcitivty;
import com.tencent.android.duoduo.operate.SendDataOperate;

public class ExportDataActivity extends NormalAcitivty {
	Context context;
	/**
	 * Holds only the request from the latest sendData call.
	 */
	SendDataOperate sendOperate;
	
	Handler handler = new Handler();
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.export_data);
		context = this;
		this.bindListeners();
	}
	
	private void bindListeners() {
		TextView titleCloseTextView = (TextView) findViewById(R.id.title_main);
		titleCloseTextView.setOnClickListener(new ExportCloseListener(this));
		
		final EditText sendTo = (EditText) findViewById(R.id.et_sendemail);
		Button sendTm = (Button) findViewById(R.id.send_btn);
		sendTm.setOnClickListener(new ExportClickListener(this, sendTo));	
	}
	
	/**
	 * Starts an asynchronous SendDataOperate for the given address with ExportRequestCallBack
	 * getting the result. Each call builds a fresh operation, so repeated sends do not share
	 * request state.
	 */
	final void sendData(String email) {
		sendOperate = new SendDataOperate(context);
		sendOperate.setParams(email);
		sendOperate.asyncRequest(new ExportRequestCallBack(this), false);
	}
	
	@Override
	public void setTitleOperate(TITLE_OPERATE to) {
	}
}
