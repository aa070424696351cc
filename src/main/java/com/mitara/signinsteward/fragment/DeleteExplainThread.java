/*
 * Runs a delete request for one clocking record on a background thread and reports the result to
 * the explain fragment's handler as a message code. It gets a ClockingEngine from BeanFactory on
 * each run and sends exactly one message per run, so the waiting screen always hears back.
 */
package com.mitara.signinsteward.fragment;

import android.os.Message;

import com.mitara.signinsteward.engine.ClockingEngine;
import com.mitara.signinsteward.util.BeanFactory;

/**
 * 删除打卡的线程
 */
class DeleteExplainThread extends Thread
{
	final AddClockingInTabExplainFragment fragment;
	private final String sessionId;
	private final String recordId;


	DeleteExplainThread( AddClockingInTabExplainFragment fragment, String sessionId, String recordId )
	{
		super();
		this.fragment = fragment;
		this.sessionId = sessionId;
		this.recordId = recordId;
	}


	/**
	 * Code 0 sends what 12, and the handler then refreshes the clocking data. Any other code, or a
	 * null state, sends what 13, which only shows a toast.
	 */
	@Override public void run()
	{
		ClockingEngine clockingEngine = BeanFactory.createInstance( ClockingEngine.class );
		com.mitara.signinsteward.domain.State state = clockingEngine.deleteClocking( sessionId, recordId );
		Message msg = new Message();
		if ( state != null )
		{
			if ( state.getCode() == 0 )
			{
				msg.what = 12;
			}
			else
			{
				msg.what = 13;
			}
		}
		else
		{
			msg.what = 13;
		}
		fragment.handler.sendMessage( msg );
	}
}
