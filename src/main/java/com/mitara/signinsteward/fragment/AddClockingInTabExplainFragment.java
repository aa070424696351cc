/*
 * Shows one attendance record taken from AppState.clockingInfo and lets the user attach a remark
 * to it or remove the remark it already has. onCreate keeps the host activity as context.
 * onViewCreated then binds the views and fills them through showExplain, which also sets the
 * submit button's label. That label is the mode: onClick reads it to choose between sending a new
 * remark and removing the existing one. Both actions show a wait dialog and hand the request to a
 * background thread, whose result comes back through handler.
 */
package com.mitara.signinsteward.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mitara.signinsteward.R;
import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.domain.ClockingGetInfo;
import com.mitara.signinsteward.util.LoadingDialog;
import com.mitara.signinsteward.util.ToastUtil;

/***********************************************************
* 该类是查看考勤详细信息界面，使用布局文件fragment_add_clockingin_tab_explain.xml
*/

public class AddClockingInTabExplainFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Host activity captured in onCreate; the wait dialogs are shown on it, so it has to be set
	 * before any click can arrive.
	 */
	private Context context;
	//说明日期，说明类型，请假的开始时间结束时间，迟到的迟到时间早退时间，备注
	private TextView explainTime,typeText,startTimeText,endTimeText,cdTimeText,ztTimeText,remarkText;
	EditText remarkEdit;
	private Button submitButton;
	/**
	 * Reference copied from AppState.clockingInfo in showExplain; it stays null when no record was
	 * available, and in that case the submit button is hidden.
	 */
	private ClockingGetInfo clockingInfo;
	
	//接收删除考勤的结果以及更改结果
	Handler handler = new ExplainResultHandler(this);
	
	private void bindViews(View view){
		explainTime = (TextView) view.findViewById(R.id.tv_explain_time);
		typeText = (TextView) view.findViewById(R.id.tv_type);
		startTimeText = (TextView) view.findViewById(R.id.tv_stime);
		endTimeText = (TextView) view.findViewById(R.id.tv_etime);
		cdTimeText = (TextView) view.findViewById(R.id.tv_cdtime);
		ztTimeText = (TextView) view.findViewById(R.id.tv_zttime);
		remarkEdit = (EditText) view.findViewById(R.id.et_add_remark);
		remarkText = (TextView) view.findViewById(R.id.tv_remark);
		submitButton = (Button) view.findViewById(R.id.but_add_explain_submit);
		
	}
	
	/**
	 * The dialog is raised before the thread starts so it is on screen for the whole request; the
	 * thread gets this fragment together with the session id and record id.
	 */
	private void deleteClocking(String sessionId, String clockingId){
		LoadingDialog.showWaitDialog(context, "正在删除考勤信息，请稍等...");
		new DeleteExplainThread(this, sessionId, clockingId).start();
	}
	
	/**
	 * Same flow as deleteClocking, but it sends the new remark as an update.
	 */
	private void updateClocking(String sessionId, String clockingId, String remark){
		LoadingDialog.showWaitDialog(context, "正在修改考勤信息，请稍等...");
		new UpdateExplainThread(this, sessionId, clockingId, remark).start();
	}
	
	
	/**
	 * Maps the record's type code to a label and picks which time fields to show: codes 0 and 6
	 * show start and end times, 1 also shows the late and early times, and 2 to 5 blank all four.
	 * A null type becomes -1, which matches no case, so the time views keep whatever the layout
	 * gave them.
	 */
	private void showExplain(){
		if(AppState.clockingInfo != null){
			clockingInfo = AppState.clockingInfo;
			if(clockingInfo.getVtime() != null){
				// Only the first ten characters are shown, so the value must be at least that
				// long.
				explainTime.setText(clockingInfo.getVtime().substring(0, 10));
			}
			
			int type = -1;
			if(clockingInfo.getType() != null){
				type = Integer.valueOf(clockingInfo.getType());
			}
			switch(type){
			case 0: //正常
				typeText.setText("正常签到");
				
				cdTimeText.setText("");
				ztTimeText.setText("");
				
				if(clockingInfo.getEtime() != null){
					// Characters 11 to 15 are shown; for a value laid out like yyyy-MM-dd HH:mm:ss
					// that is the HH:mm part. A missing time clears the view so nothing is left
					// over from the layout.
					endTimeText.setText(clockingInfo.getEtime().substring(11,16));
				}else{
					endTimeText.setText("");
				}
				if(clockingInfo.getStime() != null){
					startTimeText.setText(clockingInfo.getStime().substring(11,16));
				}else{
					startTimeText.setText("");
				}
				break;
				
			case 1://迟到
				typeText.setText("迟到/早退");
				if(clockingInfo.getEtime() != null){
					endTimeText.setText(clockingInfo.getEtime().substring(11,16));
				}else{
					endTimeText.setText("");
				}
				if(clockingInfo.getStime() != null){
					startTimeText.setText(clockingInfo.getStime().substring(11,16));
				}else{
					startTimeText.setText("");
				}
				// Late and early values are shown as received, without cutting them to a time
				// part.
				if(clockingInfo.getCdtime() != null){
					cdTimeText.setText(clockingInfo.getCdtime());
				}else{
					cdTimeText.setText("");
				}
				if(clockingInfo.getZttime() != null){
					ztTimeText.setText(clockingInfo.getZttime());
				}else{
					ztTimeText.setText("");
				}
				break;
			case 2://请假
				typeText.setText("请假");
				
				startTimeText.setText("");
				endTimeText.setText("");
				cdTimeText.setText("");
				ztTimeText.setText("");
				break;
			case 3://出差
				typeText.setText("出差");
				
				startTimeText.setText("");
				endTimeText.setText("");
				cdTimeText.setText("");
				ztTimeText.setText("");
				break;
			case 4://旷工
				typeText.setText("旷工");
				
				startTimeText.setText("");
				endTimeText.setText("");
				cdTimeText.setText("");
				ztTimeText.setText("");
				break;
			case 5://节假日
				typeText.setText("节假日");
				
				startTimeText.setText("");
				endTimeText.setText("");
				cdTimeText.setText("");
				ztTimeText.setText("");
				break;
				
			// Code 6 is displayed exactly like code 0.
			case 6:
				
				typeText.setText("正常签到");
				if(clockingInfo.getEtime() != null){
					endTimeText.setText(clockingInfo.getEtime().substring(11,16));
				}else{
					endTimeText.setText("");
				}
				if(clockingInfo.getStime() != null){
					startTimeText.setText(clockingInfo.getStime().substring(11,16));
				}else{
					startTimeText.setText("");
				}
				
				cdTimeText.setText("");
				ztTimeText.setText("");
				break;
			}
			
			// With no stored remark the editable field replaces the read-only text and a watcher
			// is attached; the button reads "添加" only when the record has a type and is hidden
			// otherwise. With a remark the text is shown read-only and the button reads "删除".
			// These labels are the strings onClick compares against, so they must change together.
			if(clockingInfo.getRemarks() == null || clockingInfo.getRemarks().length() == 0){
				remarkText.setVisibility(View.GONE);
				remarkEdit.setVisibility(View.VISIBLE);
				remarkEdit.addTextChangedListener(new ExplainRemarkWatcher(this));
				if(clockingInfo.getType() != null){
					remarkEdit.setHint("可以输入备注，并上传");
					submitButton.setText("添加");
				}else{
					submitButton.setVisibility(View.GONE);
				}
			}else{
				remarkText.setVisibility(View.VISIBLE);
				remarkEdit.setVisibility(View.GONE);
				remarkText.setText(clockingInfo.getRemarks());
				submitButton.setText("删除");
			}
			// The listener is set in both remark branches, even where the button was just hidden.
			submitButton.setOnClickListener(this);
		}else{
			// No record: every text is cleared and the button is hidden, so onClick cannot run
			// while clockingInfo is null.
			explainTime.setText("");
			typeText.setText("");
			cdTimeText.setText("");
			ztTimeText.setText("");
			endTimeText.setText("");
			startTimeText.setText("");
			remarkEdit.setVisibility(View.INVISIBLE);
			submitButton.setVisibility(View.GONE);
		}
	}

	@Override
	public String getLogTag() {
		return "AddClockingInTabExplainFragment";
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onClick(View v) {
		// Add mode needs a trimmed, non-empty remark that differs from the stored one. For example
		// "  ok " is sent as "ok", while blank input or an unchanged remark only shows a toast.
		if(submitButton.getText().toString().equals("添加")){
			if(remarkEdit.getText().toString().trim().length() > 0){
				if(clockingInfo.getRemarks() != null && clockingInfo.getRemarks().equals(remarkEdit.getText().toString().trim())){
					ToastUtil.showToast("未修改任何信息，无需上传！");
				}else{
					updateClocking(AppState.userInfo.getSessionId(), clockingInfo.getId(),remarkEdit.getText().toString().trim());
				}
			}else{
				ToastUtil.showToast("未修改任何信息，无需上传！");
			}
		}else{
			//删除备注
			if (AppState.isClockingPending) {
				// While AppState.isClockingPending is set, removal goes out as an update with an
				// empty remark rather than through deleteClocking.
				updateClocking(AppState.userInfo.getSessionId(), clockingInfo.getId(), "");
			}  
			else {
				deleteClocking(AppState.userInfo.getSessionId(), clockingInfo.getId());
			}
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//初始化一些参数
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_add_clockingin_tab_explain, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		//绑定各个视图并显示数据
		bindViews(view);
		// Runs after bindViews because it writes to the views found there.
		showExplain();
	}

}
