/*
 * Applies sign-in search results on the handler's thread. Message 3 fills the date, count and list
 * from owner.signInfos, and 4 shows a failure toast. Message 8 re-runs the search only while the
 * last searched keyword equals today's date.
 */
package com.mitara.signinsteward.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.util.ToastUtil;

class SearchHandler extends Handler {

	final SignInfoFragment owner;

	SearchHandler(SignInfoFragment signInfoFragment) {
		owner = signInfoFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 8:
			if (owner.searchDate.equals(owner.searchKeyword)) {
				owner.searchSignIn(owner.searchDate);
			}
			break;

		case 3:// 检索数据成功
			owner.dateView.setText(owner.searchKeyword);

			owner.countView.setText(owner.signInfos.size() + "次");

			// With no results only the date and a count of 0 change; the list and title bar stay
			// as they were.
			if (owner.signInfos.size() == 0) {
				ToastUtil.showToast("没有搜索到任何签到信息！");
			} else {
				AppState.searchResults = owner.signInfos;
				owner.adapter = new SignInfoAdapter(owner);
				owner.listView.setAdapter(owner.adapter);
				// 检索结果有数据，则展示出标题栏和签到列表
				owner.titleLayout.setVisibility(View.VISIBLE);
			}
			break;
		case 4:// 检索数据失败
			ToastUtil.showToast("检索签到列表失败！");
			break;

		default:
			break;
		}
	}
}
