/*
 * Login screen: validates an 11-character user name and a password, requires GPS on or an answer
 * in a dialog, and runs LoginThread; onLoginSuccess then opens HomeActivity and closes this
 * screen. Preferences in "login" restore the user name, password and check boxes, and start a
 * login at once when auto-login is saved and the intent allows it. onCreate also reads the device
 * and subscriber IDs and picks the server label from the stored supportShift and isTest flags.
 */
package com.mitara.signinsteward.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.R;
import com.mitara.signinsteward.util.LoadingDialog;
import com.mitara.signinsteward.util.LocationSettings;
import com.mitara.signinsteward.util.ToastUtil;

public class LoginActivity extends Activity implements OnClickListener {
    private EditText usernameInput, passwordInput;
    private Button loginButton;
    // 记住密码与自动登录
    CheckBox rememberCheckBox, autoLoginCheckBox;
    SharedPreferences loginPrefs;
    /**
     * From the "isAutomatic" extra, true by default; false stops restoreLoginState from logging in
     * by itself.
     */
    private boolean isAutomatic;
    String username, password, deviceId, subscriberId;
    // GPS打开DIALOG
    AlertDialog gpsDialog;
    /**
     * When true, onResume starts a login with the stored username and password whatever the GPS
     * state.
     */
    boolean gpsPending = false;

    Handler loginHandler = new LoginHandler(this);

    /**
     * 绑定控件
     */
    private void bindViews() {
        rememberCheckBox = (CheckBox) findViewById(R.id.cb_remember_password);
        autoLoginCheckBox = (CheckBox) findViewById(R.id.cb_automatic_login);
        usernameInput = (EditText) findViewById(R.id.et_username);
        passwordInput = (EditText) findViewById(R.id.et_password);
        loginButton = (Button) findViewById(R.id.but_login);
    }

    /**
     * 登录成功
     */
    final void onLoginSuccess(String toastString) {
        // A null message skips the toast.
        if (toastString != null) {
            ToastUtil.showToast(toastString);
        }
        startActivity(new Intent(this, HomeActivity.class));
        // The dialog is dismissed after HomeActivity is started, and finish removes this screen
        // from the back stack.
        LoadingDialog.dismissWaitDialog();
        finish();
    }


    /**
     * 登录APP
     */
    private void login(String name, String password) {
        // Checks run in order and stop at the first failure: empty name, trimmed length not 11 (a
        // 10-digit name is rejected), empty password, then GPS off, which opens the dialog instead
        // of logging in.
        if (name.length() == 0) {
            ToastUtil.showToast("用户名不能为空");
        } else {
            if (name.trim().length() != 11) {
                ToastUtil.showToast("用户名必须为11位手机号码！");
            } else if (password.length() == 0) {
                ToastUtil.showToast("密码不能为空");
            } else if (LocationSettings.isGpsEnabled(LoginActivity.this)) {
                // 显示载入框
                LoadingDialog.showWaitDialog(this, "正在登录...");
                // The login work runs on its own thread; the wait dialog is dismissed in
                // onLoginSuccess.
                new LoginThread(this, name, password).start();
            } else {
                showGpsDialog();
            }
        }
    }

    /**
     * 恢复保存的登录信息与选项
     */
    private void restoreLoginState() {
        // 监听登录按钮
        loginButton.setOnClickListener(this);
        // 用户名密码控件更改
        if (loginPrefs.getBoolean("rememberPassword", false)) {
            // The fields are filled only when both values were saved; username and password stay
            // in the fields of this class for the auto-login below.
            username = loginPrefs.getString("username", null);
            password = loginPrefs.getString("password", null);
            if (username != null && password != null) {
                usernameInput.setText(username);
                passwordInput.setText(password);
            }
        }

        // 记住密码控件更改
        if (loginPrefs.getBoolean("rememberPassword", false)) {
            rememberCheckBox.setChecked(true);
        }

        // 自动登录控件更改
        if (loginPrefs.getBoolean("automaticLogin", false)) {
            autoLoginCheckBox.setChecked(true);
            // Auto-login uses the values restored above, so it depends on rememberPassword having
            // been saved as well.
            if (isAutomatic) {
                login(username, password);
            }
        }

        // 自动登录复选框监听
        autoLoginCheckBox.setOnCheckedChangeListener(new RememberPasswordCheckListener(this));
    }

    /**
     * 是否开启GPS
     */
    private void showGpsDialog() {
        // 实例化Dialog
        gpsDialog = new AlertDialog.Builder(LoginActivity.this).create();
        // Dialog是否在外部点击消失
        gpsDialog.setCanceledOnTouchOutside(false);
        // Dialog弹出
        gpsDialog.show();
        // The custom layout is put on the window after show(), and the two buttons are looked up
        // in it.
        Window window = gpsDialog.getWindow();
        // 设置窗体内容
        window.setContentView(R.layout.dialog_start_gps);
        window.findViewById(R.id.but_yes).setOnClickListener(new OpenGpsSettingsListener(this));
        window.findViewById(R.id.but_no).setOnClickListener(new LoginConfirmListener(this));
    }

    final void loadInforms() {
        new InformLoadThread(this).start();
    }


    @Override
    public void onClick(View view) {
        username = usernameInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        login(username, password);
    }

    /**
     * 登录界面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        isAutomatic = getIntent().getBooleanExtra("isAutomatic", true);
        AppState.appContext = getApplicationContext();
        loginPrefs = getSharedPreferences("login", MODE_PRIVATE);

        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Read once at start and kept in deviceId and subscriberId.
        deviceId = tm.getDeviceId();
        subscriberId = tm.getSubscriberId();
        final TextView serverView = (TextView) findViewById(R.id.tv_server);

        // Both stored flags are copied to AppState on every creation; with supportShift on, isTest
        // chooses between two fixed server labels.
        if (loginPrefs.getBoolean("supportShift", false)) {
            AppState.supportShift = true;
        } else {
            AppState.supportShift = false;
        }

        if (loginPrefs.getBoolean("isTest", false)) {
            AppState.isTestServer = true;
        } else {
            AppState.isTestServer = false;
        }

        if (AppState.supportShift) {
            // 内网
            if (AppState.isTestServer) {

                serverView.setText("192.168.10.21:8080");
            } else {
                serverView.setText("203.0.113.10:81");
            }
        }

        // Both listeners receive this activity and the label view.
        serverView.setOnLongClickListener(new TestModeLongClickListener(this, serverView));
        serverView.setOnClickListener(new TestModeClickListener(this, serverView));
        // Views are bound before restoreLoginState, which needs the button, fields and check
        // boxes.
        bindViews();
        restoreLoginState();
    }

    @Override
    protected void onResume() {
        // 跳转回来变换手机号
        if (AppState.phone != null) {
            // A phone number in AppState replaces the user name field when returning to this
            // screen.
            usernameInput.setText(AppState.phone);
        }

        // 开启GPS返回
        if (gpsPending) {

            if (LocationSettings.isGpsEnabled(this)) {
                ToastUtil.showToast("GPS已开启！");
            } else {
                ToastUtil.showToast("GPS未开启！");
            }
            LoadingDialog.showWaitDialog(this, "正在登录");
            // Login runs whether or not GPS is now on; the toast only reports the state.
            new LoginThread(this, username, password).start();
        }
        super.onResume();
    }

}
