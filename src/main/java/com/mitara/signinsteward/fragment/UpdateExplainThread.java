/*
 * Sends a remark-only update for one clocking record on a background thread and reports the result
 * to the explain fragment's handler as message code 10 or 11.
 */
package com.mitara.signinsteward.fragment;

import android.os.Message;

import com.mitara.signinsteward.engine.ClockingEngine;
import com.mitara.signinsteward.util.BeanFactory;

/**
 * 打卡的线程
 * 
 */
class UpdateExplainThread extends Thread
{
	private final String sessionId;
	private final String remark;
	private final String clockingId;

	final AddClockingInTabExplainFragment fragment;

	/**
	 * The order is id then remark; run() passes them to updateClocking with four nulls in between.
	 */
	UpdateExplainThread( final AddClockingInTabExplainFragment fragment, String sessionId, String clockingId, String remark )
	{
		super();
		this.fragment = fragment;
		this.sessionId = sessionId;
		this.clockingId = clockingId;
		this.remark = remark;
	}

	@Override public void run()
	{
		// Gets a fresh engine from BeanFactory on each run.
		ClockingEngine clockingEngine = BeanFactory.createInstance( ClockingEngine.class );
		com.mitara.signinsteward.domain.State state = clockingEngine.updateClocking( sessionId, clockingId, null, null, null, null, remark );
		Message msg = new Message();
		if ( state != null )
		{
			// Code 0 sends what 10 with remark as obj. Any other code, or a null state, sends
			// what 11.
			if ( state.getCode() == 0 )
			{
				msg.what = 10;
				// obj carries the remark that was sent, for a receiver that needs the new text.
				msg.obj = remark;
			}
			else
			{
				msg.what = 11;
			}
		}
		else
		{
			msg.what = 11;
		}
		// Exactly one message is sent per run, whether the update succeeded or not.
		fragment.handler.sendMessage( msg );
	}
}
