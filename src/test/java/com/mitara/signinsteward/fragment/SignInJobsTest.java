package com.mitara.signinsteward.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.Host;
import com.mitara.signinsteward.R;
import com.mitara.signinsteward.activity.HomeActivity;
import com.mitara.signinsteward.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 4, 5, 6 (sign-in page) and their rules. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

	static HomeActivity login(String phone, String pwd) throws Exception {
		Host.launch();
		LoginActivity login = Host.waitFor(LoginActivity.class);
		((EditText) login.findViewById(R.id.et_username)).setText(phone);
		((EditText) login.findViewById(R.id.et_password)).setText(pwd);
		login.findViewById(R.id.but_login).performClick();
		return Host.waitFor(HomeActivity.class);
	}

	@SuppressWarnings("unchecked")
	static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) throws Exception {
		Host.runUntil(() -> find(activity, type) != null);
		return find(activity, type);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) return (T) f;
		}
		return null;
	}

	@Test
	public void simpleSignIn() throws Exception {
		HomeActivity home = login("13800000001", "123456");
		SimpleSignInFragment page = fragment(home, SimpleSignInFragment.class);
		int before = AppState.signInInfos.size();
		page.getView().findViewById(R.id.iv_sign_in_but).performClick();
		Host.runUntil(() -> page.signInSuccessDialog != null && page.signInSuccessDialog.isShowing());
		Dialog dialog = page.signInSuccessDialog;
		System.out.println(Host.texts(dialog.getWindow().getDecorView()));
		dialog.findViewById(R.id.but_signin_success_dialog).performClick();
		Host.run(500);
		assertEquals(before + 1, AppState.signInInfos.size());
		ListView list = page.getView().findViewById(R.id.lv_sign_in_info);
		System.out.println(Host.texts(page.getView()));
	}
}
