package com.mitara.signinsteward.fragment;

import android.os.Message;

import com.mitara.signinsteward.domain.State;
import com.mitara.signinsteward.engine.ClockingEngine;
import com.mitara.signinsteward.util.BeanFactory;

/**
 * 打卡的线程
 * 
 */
class UpdateClockingThread extends Thread
{
	private final String userId;
	private final String clockTime;
	private final String clockType;

	final AddClockingInTabExplainFragment fragment;

	/**
	 * The order is type then time; run() passes them to updateClickIng with four nulls in between.
	 */
	UpdateClockingThread( final AddClockingInTabExplainFragment fragment, String userId, String type, String time )
	{
		super();
		this.fragment = fragment;
		this.userId = userId;
		clockType = type;
		clockTime = time;
	}

	@Override public void run()
	{
		ClockingEngine clockingEngine = (ClockingEngine)BeanFactory.createInstance( ClockingEngine.class );
		com.mitara.signinsteward.domain.State state = clockingEngine.updateClickIng( userId, clockType, null, null, null, null, clockTime );
		Message msg = new Message();
		if ( state != null )
		{
			// Code 0 sends what 10 with clockTime as obj. Any other code, or a null state, sends
			// what 11.
			if ( state.getCode() == 0 )
			{
				msg.what = 10;
				msg.obj = clockTime;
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
		fragment.handler.sendMessage( msg );
	}
}
