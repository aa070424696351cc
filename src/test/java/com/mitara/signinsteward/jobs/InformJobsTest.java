package com.mitara.signinsteward.jobs;

import android.widget.EditText;

import com.mitara.signinsteward.Host;
import com.mitara.signinsteward.R;
import com.mitara.signinsteward.activity.HomeActivity;
import com.mitara.signinsteward.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InformJobsTest {
    @Test
    public void explore() throws Exception {
        Host.launch();
        LoginActivity login = Host.waitFor(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.but_login).performClick();
        HomeActivity home = Host.waitFor(HomeActivity.class);
        System.out.println("== " + Host.current);
        Host.run(1000);
        System.out.print(Host.texts(home.getWindow().getDecorView()));
    }
}
