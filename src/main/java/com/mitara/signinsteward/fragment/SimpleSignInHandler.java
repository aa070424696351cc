/*
 * Turns worker and location results into UI changes on the thread whose looper it was bound to at
 * construction, choosing the action by msg.what. Case 1 builds a type 0 SignInfo from a BDLocation
 * and starts the sign-in thread. Cases 2 and 3 close the wait dialog and show the result dialog or
 * a toast, and cases 4 and 5 do the same for deleting a record, with 4 also removing it from
 * AppState.signInInfos. Case 6 refreshes after a list load, while 8 and 21 refresh the adapter and
 * toggle the empty view, with 8 also scrolling to the top. Other codes are ignored.
 */
package com.mitara.signinsteward.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baidu.location.BDLocation;
import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.domain.SignInfo;
import com.mitara.signinsteward.util.LoadingDialog;
import com.mitara.signinsteward.util.ToastUtil;

class SimpleSignInHandler extends Handler
{
	final SimpleSignInFragment fragment;

	SimpleSignInHandler( final SimpleSignInFragment fragment )
	{
		super();
		this.fragment = fragment;
	}

	@SuppressWarnings( "deprecation" )
	@Override public void handleMessage( Message msg )
	{
		switch ( msg.what )
		{
		case 1:
			// Type 0 marks a simple sign-in record.
			SignInfo info = new SignInfo();
			BDLocation bdLocation = (BDLocation)msg.obj;
			info.setLatitude( bdLocation.getLatitude() );
			info.setLongitude( bdLocation.getLongitude() );
			info.setSessionId( AppState.userInfo.getSessionId() );
			info.setAddress( bdLocation.getAddrStr() );
			info.setType( 0 );
			fragment.startSimpleSignIn( info );
			break;
		case 2: //普通签到成功
			SignInfo signInfo = (SignInfo)msg.obj;
			LoadingDialog.dismissWaitDialog();
			fragment.showSignInSuccessDialog( signInfo );
			break;
		case 3://普通签到失败
			String errorMsg = "签到失败！";
			// obj is null when SimpleSignInThread got no record, so the default text is shown;
			// otherwise the server's message is used.
			errorMsg = msg.obj != null ? (String)msg.obj : errorMsg;
			LoadingDialog.dismissWaitDialog();
			ToastUtil.showToast( errorMsg );
			break;
		case 4://删除签到成功
			LoadingDialog.dismissWaitDialog();
			// Unboxing to int makes remove(int) delete by index, so position 2 removes the third
			// record instead of searching for an Integer value.
			int position = (Integer)msg.obj;
			AppState.signInInfos.remove( position );
			AppState.signInNotifier.notifyRefresh();
			break;
		case 5://删除签到失败
			LoadingDialog.dismissWaitDialog();
			ToastUtil.showToast( "删除签到信息失败！" );
			break;
		case 6://获取签到列表成功
			fragment.adapter.notifyDataSetChanged();
			AppState.signInNotifier.notifyRefresh();
			break;
		case 8://选中
			fragment.adapter.notifyDataSetChanged();
			fragment.signInList.setSelection( 0 );
			// Visibility is set only when it differs from the wanted state.
			if ( AppState.signInInfos.size() > 0 )
			{
				if ( fragment.emptyView.getVisibility() != View.GONE )
				{
					fragment.emptyView.setVisibility( View.GONE );
				}
			}
			else
			{
				if ( fragment.emptyView.getVisibility() != View.VISIBLE )
				{
					fragment.emptyView.setVisibility( View.VISIBLE );
				}
			}
			break;
		case 21:
			fragment.adapter.notifyDataSetChanged();
			if ( AppState.signInInfos.size() > 0 )
			{
				if ( fragment.emptyView.getVisibility() != View.GONE )
				{
					fragment.emptyView.setVisibility( View.GONE );
				}
			}
			else
			{
				if ( fragment.emptyView.getVisibility() != View.VISIBLE )
				{
					fragment.emptyView.setVisibility( View.VISIBLE );
				}
			}
			break;
		default:
			break;
		}
	}
}
