/*
 * Marks the notification at a given index of AppState.informList as read through InFormEngine on a
 * background thread, then reports back through the fragment's handler. Success posts what 12 with
 * the index, which InformListHandler uses to mark the item read, lower the unread count and open
 * the detail screen. Failure posts 13 with the server's message or a fixed text.
 */
package com.mitara.signinsteward.fragment;

import android.os.Message;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.engine.InFormEngine;
import com.mitara.signinsteward.util.BeanFactory;

/***********************************************************
* 读取某条通知的线程类,通过InFormFragment的handler发送消息
*/
class ReadInformThread extends Thread
{
  private final int position;//所读取通知的位置
final InFormFragment owner;

ReadInformThread(InFormFragment fragment, int position)
  {
    this.owner = fragment;
    this.position = position;
  }

  public void run()
  {
	  //读取通知的接口在该类中没有实现，而是在InFormEngine类中实现
    InFormEngine engine = BeanFactory.createInstance(InFormEngine.class);
    com.mitara.signinsteward.domain.State result = engine.readInform(AppState.userInfo.getSessionId(), 
      AppState.informList.get(this.position).getId());

    Message msg = new Message();
    if (result != null){
      if (result.getCode() == 0){
    	  //读取成功
        msg.what = 12;
        msg.obj = this.position; //从哪个位置读取的
      }else{
    	  //读取失败
        msg.what = 13;
        msg.obj = result.getMsg();
      }
    }else{
    	//读取失败
      msg.what = 13;
      msg.obj = "读取消息失败！";
    }

    this.owner.handler.sendMessage(msg);
  }
}
