/*
 * Shows a modal wait dialog with a text and a running frame animation. The dialog is kept in a
 * static field, so that dismissWaitDialog can close it later from any caller.
 */
package com.mitara.signinsteward.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitara.signinsteward.R;

public class LoadingDialog {
    private static AlertDialog dialog;

    public static void dismissWaitDialog() {
        // The null check covers a dismiss before any show, and isShowing skips a dialog that is
        // already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    public static void showWaitDialog(Context context, String text){
        // Each call replaces the static reference, so dismissWaitDialog only reaches the most
        // recent dialog.
        dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The content is set after show() because AlertDialog installs its own layout when it is
        // first shown, which would replace content set earlier.
        Window window = dialog.getWindow();
        window.setContentView(R.layout.wait_dialog);
        TextView textView = (TextView) window.findViewById(R.id.tv_show_text);
        textView.setText(text);
        ImageView ivWait = (ImageView) window.findViewById(R.id.iv_change_city_wait);
        // The cast requires the layout's image to have an AnimationDrawable; any other drawable
        // throws ClassCastException.
        AnimationDrawable loadingAnimation = (AnimationDrawable) ivWait.getDrawable();
        loadingAnimation.start();
    }

}
