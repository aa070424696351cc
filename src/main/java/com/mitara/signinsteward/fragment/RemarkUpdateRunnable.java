/*
 * Writes a saved remark into the matching SignInfo, then refreshes the list and shows a success
 * toast.
 */
package com.mitara.signinsteward.fragment;

import com.mitara.signinsteward.domain.SignInfo;
import com.mitara.signinsteward.util.ToastUtil;

class RemarkUpdateRunnable implements Runnable {
	final UpdateSignInThread thread;

	RemarkUpdateRunnable(UpdateSignInThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		// Stops at the first SignInfo whose id equals recordId; with no match nothing changes, but
		// the adapter still refreshes and the toast still shows.
		for (int i = 0; i < thread.owner.owner.owner.signInfos.size(); i++) {
			if (((SignInfo) thread.owner.owner.owner.signInfos.get(i)).getId().equals(thread.owner.recordId)) {
				((SignInfo) thread.owner.owner.owner.signInfos.get(i)).setRemarks(thread.owner.remarkText);
				break;
			}
		}
		thread.owner.owner.owner.adapter.notifyDataSetChanged();
		ToastUtil.showToast("更新成功");
	}
}
