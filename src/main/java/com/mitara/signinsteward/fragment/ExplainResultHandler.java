/*
 * Turns the codes sent by the explain fragment's update and delete threads into toasts, on the
 * thread that owns this handler, and asks signInNotifier to refresh the clocking data after a
 * success.
 */
package com.mitara.signinsteward.fragment;

import android.os.Handler;
import android.os.Message;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.util.LoadingDialog;
import com.mitara.signinsteward.util.ToastUtil;

class ExplainResultHandler extends Handler
{
	final AddClockingInTabExplainFragment fragment;

	ExplainResultHandler( final AddClockingInTabExplainFragment fragment )
	{
		// Handler's no-argument constructor binds to the Looper of the thread that constructs it,
		// so this must be created on the UI thread for the toasts and dialog calls to run there.
		super();
		this.fragment = fragment;
	}

	@Override public void handleMessage( Message msg )
	{
		// Runs before the switch, so every message, including unknown codes, closes the wait
		// dialog.
		LoadingDialog.dismissWaitDialog();// 关闭等待提示框
		switch ( msg.what )
		{
		// Only the success codes 10 and 12 refresh the clocking data. The failure codes only show
		// a toast.
		case 10:// 更新打卡成功
			ToastUtil.showToast( "操作成功！" );
			AppState.signInNotifier.notifyClockingChanged();
			break;
		case 11:// 更新打卡失败
			ToastUtil.showToast( "操作失败！" );
			break;
		case 12:// 删除打卡成功
			ToastUtil.showToast( "操作成功！" );
			AppState.signInNotifier.notifyClockingChanged();
			break;
		case 13:// 删除打卡失败
			ToastUtil.showToast( "操作失败！" );
			break;
		default:
			break;
		}
	}
}
