/*
 * Collects free-text feedback and, when the trimmed text is not empty, starts a FeedbackThread
 * built with this activity; the back bar closes the screen.
 */
package com.mitara.signinsteward.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mitara.signinsteward.R;

public class FeedbackActivity extends Activity implements OnClickListener {
	private RelativeLayout backLayout;
	private TextView submitView;
	EditText feedbackInput;
	Handler feedbackHandler = new FeedbackHandler(FeedbackActivity.this);
	
	private void initViews(){
		backLayout = (RelativeLayout) findViewById(R.id.rl_title_back);
		backLayout.setOnClickListener(this);
		submitView = (TextView) findViewById(R.id.tv_submit);
		feedbackInput = (EditText) findViewById(R.id.et_feedback);
		submitView.setOnClickListener(this);
	}
	
	//提交意见
	private void submitFeedback(){
		new FeedbackThread(FeedbackActivity.this).start();
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.rl_title_back:
			finish();
			break;
		case R.id.tv_submit:
			// Input that is empty or only whitespace counts as empty, so it shows a toast and
			// nothing is sent.
			if(feedbackInput.getText().toString().trim().length() < 1){
				Toast.makeText(getApplicationContext(), "请输入您的宝贵意见！", Toast.LENGTH_SHORT).show();
			}else{
				submitFeedback();
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, or Android throws an
		// exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_feedback);
		//初始化控件
		initViews();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	
}
