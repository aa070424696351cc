/*
 * Shows one notice's title, month and day, and body, taken either from a pushed JSON string or
 * from the shared AppState.informList by position. When opened from a push the back and delete
 * controls are hidden. Otherwise delete shows a wait dialog and starts InformDeleteThread with
 * this activity.
 */
package com.mitara.signinsteward.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.R;
import com.mitara.signinsteward.util.LoadingDialog;
import com.mitara.signinsteward.domain.InFormInfo;
import com.mitara.signinsteward.parser.impl.LocationServiceInformParser;

public class InformDetailsActivity extends Activity implements OnClickListener {
    InFormInfo inform;
    private TextView titleView, timeView, contentView, backView;
    private Button deleteButton;
    /**
     * Index into AppState.informList when opened from the list; -1 when the extra is missing.
     */
    int position;
    private boolean isFromPush = false;
    Handler detailsHandler = new InformDetailsHandler(this);

    private void bindViews() {
        backView = (TextView) findViewById(R.id.tv_title_back);
        titleView = (TextView) findViewById(R.id.tv_inform_title);
        timeView = (TextView) findViewById(R.id.tv_inform_time);
        contentView = (TextView) findViewById(R.id.tv_inform_context);
        deleteButton = (Button) findViewById(R.id.but_inform_delete);
        // 推送消息时隐藏返回与删除按钮
        if (isFromPush) {
            backView.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            isFromPush = false;
        }
    }

    /**
     * 填充通知标题、日期与内容
     */
    private void fillViews() {
        backView.setOnClickListener(this);
        titleView.setText(inform.getBmsgHeader());
        // ctime is read as yyyy-MM-dd...: characters 5–6 give the month and 8–9 the day, and
        // Integer.valueOf drops a leading zero, so "07" becomes 7; a ctime shorter than 10
        // characters throws StringIndexOutOfBoundsException.
        int month = Integer.valueOf(inform.getCtime().substring(5, 7));
        int day = Integer.valueOf(inform.getCtime().substring(8, 10));
        timeView.setText(month + "月" + day + "日");
        contentView.setText(inform.getBmsgMsgbody());
        deleteButton.setOnClickListener(this);
    }

    /**
     * 在新线程中删除通知
     */
    private void deleteInform() {
        LoadingDialog.showWaitDialog(this, "正在删除，请稍候！");
        new InformDeleteThread(this).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_back: // 返回
                finish();
                break;
            case R.id.but_inform_delete: // 删除反馈信息
                deleteInform();
                break;
            default:
                break;
        }
    }

    /**
     * 反馈详情界面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inform_details);
        String infoMsg = getIntent().getStringExtra("infoMsg");
        // No "infoMsg" extra means the list path; any value means a push and is parsed as JSON.
        if (infoMsg == null) {
            position = getIntent().getIntExtra("position", -1);
            inform = AppState.informList.get(position);
        } else {
            isFromPush = true;
            inform = LocationServiceInformParser.parseJSON(infoMsg).getInfromInfo();
        }
        bindViews();
        fillViews();
    }
}
