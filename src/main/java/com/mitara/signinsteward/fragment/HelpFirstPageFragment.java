/*
 * Supplies the first help page: it inflates help_page_one without attaching it, because the
 * fragment manager adds the returned view to the container itself, and gives a fixed name for
 * logging.
 */
package com.mitara.signinsteward.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitara.signinsteward.R;

public class HelpFirstPageFragment extends BaseFragment {

	@Override
	public String getLogTag() {
		return "HelpFirstPageFragment";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.help_page_one, container, false);
	}
}
