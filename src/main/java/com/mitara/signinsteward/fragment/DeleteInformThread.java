/*
 * Runs on a background thread to delete the notification at a given index of AppState.informList
 * through InFormEngine, then posts the outcome to the owning fragment's handler. Success sends
 * what 14 with the index, so InformListHandler can adjust the unread count and remove the row.
 * Failure sends 15 with the server's message, or with a fixed text when there is no response.
 */
package com.mitara.signinsteward.fragment;

import android.os.Message;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.engine.InFormEngine;
import com.mitara.signinsteward.util.BeanFactory;

/***********************************************************
* 该类是删除通知的线程，通过InFormFragment的handler发送消息
*/


//删除某一个通知使用

class DeleteInformThread extends Thread
{
  private final int position;
final InFormFragment owner;

DeleteInformThread(InFormFragment fragment, int position)
  {
    this.owner = fragment;
    this.position = position;
  }

  public void run()
  {
    //删除通知的接口在该类中没有实现，而是在InFormEngine类中实现
    InFormEngine engine = BeanFactory.createInstance( InFormEngine.class);
    // The index is looked up in the shared list here, and again by the handler when the reply
    // arrives.
    com.mitara.signinsteward.domain.State result = engine.deleteOneInform(AppState.userInfo.getSessionId(), 
      AppState.informList.get(this.position).getId());

    Message msg = new Message();
    if (result != null){
      if (result.getCode() == 0){
    	  //删除成功
        msg.what = 14;
        msg.obj = this.position; //从哪个位置的消息删除
      }else{
        msg.what = 15; //删除失败
        msg.obj = result.getMsg();
      }
    }else {
      msg.what = 15;  //删除失败
      msg.obj = "删除消息失败！";
    }

    this.owner.handler.sendMessage(msg);
  }
}
