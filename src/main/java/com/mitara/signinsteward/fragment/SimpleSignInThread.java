/*
 * Performs one simple sign-in off the main thread and reports it to the fragment's handler. A
 * record whose code is "0" or null counts as success and is sent as what 2 with the record. Any
 * other code is sent as what 3 with the server's msg, and a null record as what 3 with no obj.
 */
package com.mitara.signinsteward.fragment;

import android.os.Message;

import com.mitara.signinsteward.domain.SignInfo;
import com.mitara.signinsteward.engine.SignInEngine;
import com.mitara.signinsteward.util.BeanFactory;

class SimpleSignInThread extends Thread
{
	private final SignInfo info;
	final SimpleSignInFragment fragment;

	SimpleSignInThread( final SimpleSignInFragment fragment, SignInfo info )
	{
		super();
		this.fragment = fragment;
		this.info = info;
	}


	@Override public void run()
	{
		SignInEngine signInEngine = BeanFactory.createInstance( SignInEngine.class );
		SignInfo signInfo = signInEngine.simpleSignIn( info );
		// The message lives in the fragment's shared field and is rebuilt on every run.
		fragment.message = new Message();
		if ( signInfo != null )
		{
			String resultCode = signInfo.getCode();
			if ( resultCode != null )
			{
				if ( resultCode.equals( "0" ) )// 签到成功，返回有效打卡数据
				{
					fragment.message.obj = signInfo;
					fragment.message.what = 2;
				}
				else// 服务器返回错误码，显示返回的提示信息
				{
					fragment.message.obj = signInfo.getMsg();
					fragment.message.what = 3;
				}
			}
			else// 签到成功，返回有效签到数据
			{
				fragment.message.obj = signInfo;
				fragment.message.what = 2;
			}
		}
		else// 签到失败
		{
			fragment.message.what = 3;
		}
		fragment.handler.sendMessage( fragment.message );
	}
}
