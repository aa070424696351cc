/*
 * Watches the explain fragment's remark box; only onTextChanged does anything. For example, typing
 * from 149 to 150 characters shows the notice, and deleting from 151 back to 150 shows it again.
 */
package com.mitara.signinsteward.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.mitara.signinsteward.util.ToastUtil;

class ExplainRemarkWatcher implements TextWatcher
{
	final AddClockingInTabExplainFragment fragment;

	ExplainRemarkWatcher( AddClockingInTabExplainFragment fragment )
	{
		this.fragment = fragment;
	}

	@Override public void onTextChanged( CharSequence s, int arg1, int arg2, int arg3 )
	{
		// Reads remarkEdit, not s, and ignores leading and trailing spaces. The toast shows only
		// when the length is exactly 150, so a paste that jumps past it shows nothing.
		if ( fragment.remarkEdit.getText().toString().trim().length() == 150 )
		{
			ToastUtil.showToast( "备注字数达到上限" );
		}
	}


	@Override public void beforeTextChanged( CharSequence s, int arg1, int arg2, int arg3 )
	{
	}


	@Override public void afterTextChanged( Editable s )
	{
	}
}
