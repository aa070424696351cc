/*
 * Shows the simple sign-in records kept in AppState.signInInfos and runs a sign-in from its
 * button. A click locates the device through LocationHelper, whose result reaches
 * SimpleSignInHandler. The handler builds a SignInfo and calls startSimpleSignIn, and
 * SimpleSignInThread's answer comes back to the handler, which opens the result dialog or a toast.
 * Worker threads and the handler use this fragment's handler, message, adapter, list, empty view
 * and dialog fields. Setup relies on onCreate setting context, onCreateView creating signInHelper,
 * and then onViewCreated finding the views before initList wires them.
 */
package com.mitara.signinsteward.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.R;
import com.mitara.signinsteward.adapter.SignInAdapter;
import com.mitara.signinsteward.activity.EditSignInfoActivity;
import com.mitara.signinsteward.domain.SignInfo;
import com.mitara.signinsteward.util.LoadingDialog;
import com.mitara.signinsteward.util.LocationHelper;
import com.mitara.signinsteward.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SimpleSignInFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
	/**
	 * 消息处理类
	 */
	Handler handler            = new SimpleSignInHandler( this );
	/**
	 * Shared with SimpleSignInThread, which replaces it from its own thread on every run before
	 * posting it.
	 */
	Message message;
	/**
	 * Taken from getActivity() in onCreate and used to build dialogs and intents.
	 */
	private Context context;
	private Button  signInButton;
	/**
	 * 上次点击签到按钮的时间
	 */
	private long lastClickTime;
	/**
	 * 没有任何打卡记录时显示的图片
	 */
	RelativeLayout emptyView;

	/**
	 * 简易打卡记录的列表
	 */
	ListView signInList;
	/**
	 * Replaced by each showSignInSuccessDialog call; SignInSuccessDialogListener dismisses
	 * whichever dialog is stored here when its button is clicked.
	 */
	AlertDialog signInSuccessDialog;

	SignInAdapter adapter;

	/**
	 * 开始定位并签到的操作
	 */
	private LocationHelper signInHelper;

	/**
	 * Registers the handler with the notifier first, then looks up the three views that initList
	 * and the handler depend on, so this must run before initList.
	 */
	private void initViews( View view )
	{
		AppState.signInNotifier.addSignInHandler( handler );
		emptyView = (RelativeLayout)view.findViewById( R.id.rl_no_sign_info );
		signInList = (ListView)view.findViewById( R.id.lv_sign_in_info );
		signInButton = (Button)view.findViewById( R.id.iv_sign_in_but );
	}


	/**
	 * 开始普通打卡
	 */
	void startSimpleSignIn( SignInfo info )
	{
		new SimpleSignInThread( this, info ).start();
	}


	/**
	 * 初始化list的内容
	 */
	private void initList()
	{
		adapter = new SignInAdapter();
		if ( AppState.signInInfos.size() == 0 )
		{
			emptyView.setVisibility( View.VISIBLE );
		}
		else
		{
			emptyView.setVisibility( View.GONE );
		}
		signInList.setDivider( null );
		signInList.setAdapter( adapter );
		signInList.setOnItemClickListener( this );
		signInList.setOnItemLongClickListener( this );
		signInButton.setOnClickListener( this );
	}


	/**
	 * 显示普通签到成功或失败的提示框
	 */
	@SuppressWarnings( "deprecation" ) final void showSignInSuccessDialog( SignInfo info )
	{
		signInSuccessDialog = new AlertDialog.Builder( context ).create();
		signInSuccessDialog.setCanceledOnTouchOutside( false );
		// The dialog is shown before its window content is set, because AlertDialog installs its
		// own layout when first shown and would replace an earlier setContentView.
		signInSuccessDialog.show();
		Window window = signInSuccessDialog.getWindow();
		window.setContentView( R.layout.dialog_sign_success );
		/*
		 * 根据签到范围设置标题
		 */
		if ( info.getScope() != 0 )
		{
			((TextView)window.findViewById( R.id.tv_title )).setText( "签到无效！" );
			((TextView)window.findViewById( R.id.tv_title )).setTextColor( Color.RED );
		}
		else
		{
			((TextView)window.findViewById( R.id.tv_title )).setTextColor( getResources().getColor( R.color.blue ) );
		}
		// A null radius shows as 未知; otherwise the value gets a 米 suffix, so 120 becomes 120米.
		String radius = info.getRadius() != null ? info.getRadius() + "米" : "未知";
		/*
		 * 获取签到时间
		 */
		String signInTime = new SimpleDateFormat( "yyyy年MM月dd日" ).format( new Date() );
		// Today's date is joined with ctime from index 10 onward, so a ctime in yyyy-MM-dd
		// HH:mm:ss form contributes its " HH:mm:ss" tail; a null ctime leaves only the date.
		signInTime = info.getCtime() != null ? signInTime + info.getCtime().substring( 10, info.getCtime().length() ) : signInTime;
		((TextView)window.findViewById( R.id.tv_distance )).setText( "距离签到地点" + radius );
		// Scope 1 replaces the distance text with how far is still missing; any other nonzero
		// scope keeps the plain distance text under the red invalid title.
		if ( info.getScope() == 1 )
		{
			((TextView)window.findViewById( R.id.tv_distance )).setText( "距离签到成功还差" + radius );
		}
		((TextView)window.findViewById( R.id.tv_signin_time )).setText( "操作时间:" + signInTime );
		// The listener keeps info so that the click can pass this exact record to the notifier.
		window.findViewById( R.id.but_signin_success_dialog ).setOnClickListener( new SignInSuccessDialogListener( this, info ) );
	}


	@Override public String getLogTag()
	{
		return "SimpleSignInFragment";
	}


	@Override public void onActivityCreated( final Bundle savedInstanceState )
	{
		super.onActivityCreated( savedInstanceState );
	}


	/**
	 * Reloads the list after any returning activity, ignoring requestCode and resultCode; the
	 * result reaches the handler as what 6.
	 */
	@Override public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		new LoadSignInListThread( this, AppState.phone, AppState.userInfo.getSessionId() ).start();
	}


	@Override public void onAttach( final Activity activity )
	{
		super.onAttach( activity );
	}


	@Override public void onClick( View v )
	{
		switch ( v.getId() )
		{
		case R.id.iv_sign_in_but:
			long currentTime = System.currentTimeMillis();
			// Clicks within 500 ms of the last accepted one are ignored. For example, after a
			// click accepted at 1000 ms, a click at 1400 ms is dropped and one at 1600 ms starts a
			// sign-in. lastClickTime starts at 0, so the first click always passes.
			if ( (currentTime - lastClickTime) > 500 )
			{
				LoadingDialog.showWaitDialog( context, "正在签到，请稍候！" );
				// The handler's case 1 takes the BDLocation produced here and starts the sign-in
				// thread from it.
				signInHelper.startLocating( handler );// 自动定位并签到
				lastClickTime = System.currentTimeMillis();
			}
			break;
		}
	}


	@Override public void onCreate( final Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		context = getActivity();
	}


	@Override public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View view = inflater.inflate( R.layout.fragment_tab_simple_sign_in, container, false );
		// Created here so that it exists before onViewCreated attaches the button listener.
		signInHelper = new LocationHelper();
		return view;
	}


	@Override public void onDestroy()
	{
		super.onDestroy();
	}


	/**
	 * list条目点击事件
	 */
	@Override public void onItemClick( AdapterView<?> parent, View view, int position, long id )
	{
		boolean hasSimpleSignInInfos = (AppState.signInInfos != null) & (AppState.signInInfos.size() > 0);
		if ( hasSimpleSignInInfos )
		{
			SignInfo info = (SignInfo)AppState.signInInfos.get( position );
			// Only records of type 6 open EditSignInfoActivity with their list position; every
			// other type, including the type 0 records built by the handler, shows a toast.
			if ( info.getType() == 6 )
			{
				Intent intent = new Intent( context, EditSignInfoActivity.class );
				intent.putExtra( "position", position );
				// Request code 10 is never checked, because onActivityResult reloads for any code.
				startActivityForResult( intent, 10 );
			}
			else
			{
				ToastUtil.showToast( "简易签到无法查看详情！" );
			}
		}
	}


	/**
	 * 长按条目-暂不设置
	 */
	@Override public boolean onItemLongClick( AdapterView<?> parent, View view, int position, long id )
	{
		// Returning false leaves the long press unconsumed.
		return false;
	}


	@Override public void onResume()
	{
		super.onResume();
	}


	@Override public void onSaveInstanceState( final Bundle outState )
	{
		super.onSaveInstanceState( outState );
	}


	@Override public void onViewCreated( final View view, final Bundle savedInstanceState )
	{
		// initViews has to run before initList, which uses the views it finds.
		super.onViewCreated( view, savedInstanceState );
		// 初始化控件
		initViews( view );
		// 初始化list
		initList();
	}
}
