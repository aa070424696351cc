/*
 * Loads the sign-in list off the main thread. SignInEngine.getSignInList is called with the phone
 * and session id, and a non-null list replaces AppState.signInInfos. The outcome goes to the
 * fragment's handler as what 6 (loaded) or 7 (the engine returned null and the list is left as it
 * was).
 */
package com.mitara.signinsteward.fragment;

import android.os.Message;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.domain.SignInfo;
import com.mitara.signinsteward.engine.SignInEngine;
import com.mitara.signinsteward.util.BeanFactory;

import java.util.LinkedList;

/**
 * 获取签到列表的线程
 */
class LoadSignInListThread extends Thread
{
	private Message	 message;
	private String			phone;
	private String			sessionId;
	final SimpleSignInFragment fragment;
	
	
	public LoadSignInListThread( final SimpleSignInFragment fragment, String phone, String sessionId )
	{
		super();
		this.fragment = fragment;
		this.phone = phone;
		this.sessionId = sessionId;
	}
	
	
	@SuppressWarnings( { "unchecked" } ) @Override public void run()
	{
		message = new Message();
		SignInEngine signInEngine = BeanFactory.createInstance( SignInEngine.class );
		LinkedList<SignInfo> signInfos = signInEngine.getSignInList( phone, sessionId );
		if ( signInfos != null )
		{
			message.what = 6;
			// The list is replaced on this worker thread before the message is posted, so the
			// handler's case 6 already sees the new list.
			AppState.signInInfos = signInfos;
		}
		else
		{
			message.what = 7;
		}
		fragment.handler.sendMessage( message );
	}
}
