/*
 * Shows a short toast through the application context held in AppState, so callers need no
 * Context.
 */
package com.mitara.signinsteward.util;

import android.widget.Toast;

import com.mitara.signinsteward.AppState;

public class ToastUtil {
    public static void showToast(String text) {
        Toast.makeText(AppState.appContext, text, Toast.LENGTH_SHORT).show();
    }
}
