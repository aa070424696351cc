/*
 * Runs the notification screen's reactions: each message from the load, read and delete threads
 * becomes a change to AppState.informList, the unread counter and the list or empty view of
 * InFormFragment. Codes pair up as 10 loaded and 11 nothing fetched, 12 and 13 read succeeded or
 * failed, and 14 and 15 delete succeeded or failed. Code 9 only redraws. The wait dialog is
 * dismissed first for every code.
 */
package com.mitara.signinsteward.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.activity.InformDetailsActivity;
import com.mitara.signinsteward.domain.InFormInfo;
import com.mitara.signinsteward.util.LoadingDialog;
import com.mitara.signinsteward.util.ToastUtil;

import java.util.ArrayList;

/***********************************************************
* 通知列表界面的消息处理类
*/

class InformListHandler extends Handler {
  final InFormFragment owner;

InformListHandler(InFormFragment fragment)
  {
    this.owner = fragment;
  }

  public void handleMessage(Message msg)
  {
    LoadingDialog.dismissWaitDialog();
    switch (msg.what)
    {
    case 11:
      //没有获取到消息
      owner.informList.setVisibility(View.GONE);
      owner.emptyText.setVisibility(View.VISIBLE);
      break;
    case 10:
    	//获取到消息
      AppState.informList = (ArrayList<InFormInfo>) msg.obj;
      owner.informList.setDivider(null);
      owner.adapter = new InformListAdapter( owner);
      owner.informList.setAdapter(owner.adapter);
      if (AppState.informList.size() == 0)
      {
    	  owner.informList.setVisibility(View.GONE);
    	  owner.emptyText.setVisibility(View.VISIBLE);
      }else{
    	  owner.informList.setVisibility(View.VISIBLE);
    	  owner.emptyText.setVisibility(View.GONE);
    	  //累加未读消息的数量，并显示在通知按钮的右上角
    	  for(int i=0; i<AppState.informList.size();i++){
    		  if(!AppState.informList.get(i).getStatus().equals("2")) AppState.unreadInformCount++;
    	  }
    	  AppState.signInNotifier.notifyCountChanged(AppState.unreadInformCount);
    	  
    	  
      }
      break;
    case 9:
    	//消息视图更新
      owner.adapter.notifyDataSetChanged();
      if (AppState.informList != null && AppState.informList.size() > 0){
    	  owner.emptyText.setVisibility(View.GONE);
    	  owner.informList.setVisibility(View.VISIBLE);
      }else{
    	  owner.emptyText.setVisibility(View.VISIBLE);
    	  owner.informList.setVisibility(View.GONE);
      }
      break;
    case 13:
    	//通知已读失败
      ToastUtil.showToast((String)msg.obj);
      break;
    case 12:
    	//通知已读成功
      if(AppState.unreadInformCount>0) AppState.unreadInformCount--;
      AppState.signInNotifier.notifyCountChanged(AppState.unreadInformCount);
      
      int position = (Integer)msg.obj;
      AppState.informList.get(position).setStatus("2");//消息已读
      
      //跳转到详情界面
      Intent intent = new Intent(owner.context,InformDetailsActivity.class );
      intent.putExtra("position", position);
      owner.startActivityForResult(intent,0);
      break;
    case 15:
    	//消息删除失败
      LoadingDialog.dismissWaitDialog();
      ToastUtil.showToast((String)msg.obj);
      break;
    case 14:
    	//消息删除成功
      if(!AppState.informList.get((Integer)msg.obj).getStatus().equals("2")){
    	  if(AppState.unreadInformCount>0) AppState.unreadInformCount--;
          AppState.signInNotifier.notifyCountChanged(AppState.unreadInformCount);
      }
      
      int mPosition = (Integer)msg.obj; //从哪个位置的消息删除
      AppState.informList.remove(mPosition);
      if (AppState.informList.size() == 0){
    	  owner.informList.setVisibility(View.GONE);
    	  owner.emptyText.setVisibility(View.VISIBLE);
      }else {
    	  owner.informList.setVisibility(View.VISIBLE);
    	  owner.emptyText.setVisibility(View.GONE);
    	  owner.adapter.notifyDataSetChanged();
      }
      LoadingDialog.dismissWaitDialog();
      break;
    }
    	
  }
}
