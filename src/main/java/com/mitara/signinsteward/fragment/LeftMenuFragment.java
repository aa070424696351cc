/*
 * Side menu that shows the signed-in user's name, department and position, and opens settings,
 * about, password change or logout. onCreate keeps the host activity as context. onViewCreated
 * binds the views and fills them through fillUserInfo, which also attaches the click listener to
 * the four rows. Logout runs on LogoutThread with the current session id, and its result comes
 * back to handler, a LogoutHandler, which uses this fragment's context to open the login screen on
 * success.
 */
package com.mitara.signinsteward.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitara.signinsteward.R;
import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.activity.AboutActivity;
import com.mitara.signinsteward.activity.ChangePwdActivity;
import com.mitara.signinsteward.activity.SettingActivity;
import com.mitara.signinsteward.view.TopIndicatorListener;

/***********************************************************
* 模块：主导航界面，使用布局文件fragment_left_setting.xml
*/
public class LeftMenuFragment extends BaseFragment implements View.OnClickListener, TopIndicatorListener{
	/**
	 * Host activity set in onCreate; LogoutHandler also reads it when building the login intent.
	 */
	Context context;
	//登录的用户名，所在的部门，职位
	private TextView nameText, departmentText, positionText;
	//4个按钮设置
	private RelativeLayout settingLayout, aboutLayout, changePwdLayout, logoutLayout;
	private ViewPager pager;
	
	//用来接收注销后的结果
	Handler handler = new LogoutHandler(this);

	// 绑定视图
	private void bindViews(View view) {
		nameText=(TextView) view.findViewById(R.id.tv_name);//用户名
		departmentText=(TextView) view.findViewById(R.id.tv_department);//所在部门
		positionText=(TextView) view.findViewById(R.id.tv_position);//职位
		
		settingLayout = (RelativeLayout) view.findViewById(R.id.rl_setting);
		aboutLayout = (RelativeLayout) view.findViewById(R.id.rl_about);
		changePwdLayout = (RelativeLayout) view.findViewById(R.id.rl_change_pwd);
		logoutLayout = (RelativeLayout) view.findViewById(R.id.rl_logout);		
		
	}
	
	/**
	 * When user data is missing, the name falls back to AppState.phone, and the department and
	 * position fall back to "其他". The four rows only respond to clicks once this has run.
	 */
	private void fillUserInfo(){
		if(AppState.userInfo != null){
			if(AppState.userInfo.getName() != null){
				nameText.setText(AppState.userInfo.getName());
			}else{
				nameText.setText(AppState.phone);
			}
			if(AppState.userInfo.getSysdepartDname() != null){
				departmentText.setText(AppState.userInfo.getSysdepartDname());
			}else{
				departmentText.setText("其他");
			}
			
			// Codes other than "0", "1" and "2" show 其他, the same as a missing position.
			if(AppState.userInfo.getPosition() != null){
				if(AppState.userInfo.getPosition().equals("0")){
					positionText.setText("HR");
				}else if(AppState.userInfo.getPosition().equals("1")){
					positionText.setText("部门经理");
				}else if(AppState.userInfo.getPosition().equals("2")){
					positionText.setText("员工");
				}else{
					positionText.setText("其他");
				}
			}else{
				positionText.setText("其他");
			}
		}else{
			nameText.setText(AppState.phone);
			departmentText.setText("其他");
			positionText.setText("其他");
		}
		settingLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		changePwdLayout.setOnClickListener(this);
		logoutLayout.setOnClickListener(this);
	}

	@Override
	public String getLogTag() {
		return "LeftMenuFragment";
	}

	@Override
	public void onTopIndicatorSelected(int position) {
		pager.setCurrentItem(position);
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
		//进入各个模块的界面
		switch (v.getId()) {
		case R.id.rl_setting:
			startActivity(new Intent(context, SettingActivity.class));
			break;
		case R.id.rl_about:
			startActivity(new Intent(context, AboutActivity.class));
			break;
		case R.id.rl_change_pwd:
			startActivity(new Intent(context, ChangePwdActivity.class));
			break;
		case R.id.rl_logout:
			// The session id is read at click time and handed to the thread; the outcome is
			// delivered to handler.
			new LogoutThread(this, AppState.userInfo.getSessionId()).start();
			break;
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
		return inflater.inflate(R.layout.fragment_left_setting, container, false);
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
		// Runs after bindViews because fillUserInfo writes to the views found there and attaches
		// the row listeners.
		fillUserInfo();
	}

}
