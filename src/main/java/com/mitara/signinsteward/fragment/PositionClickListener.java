/*
 * Confirm button of the delete dialog: it keeps the row index given at construction, asks the
 * fragment to delete that notification, then dismisses the dialog.
 */
package com.mitara.signinsteward.fragment;

import android.view.View;

//删除通知的确认按钮监听类
class PositionClickListener implements View.OnClickListener {
  private final int position;
final InFormFragment owner;

PositionClickListener(InFormFragment fragment, int position)
  {
    this.owner = fragment;
    this.position = position;
  }

  public void onClick(View v)
  {
    this.owner.deleteInform(this.position);
    this.owner.deleteDialog.dismiss();
  }
}
