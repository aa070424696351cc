/*
 * Shows a clocking screen whose title depends on AppState.isAddingClocking, and registers its
 * handler with the shared sign-in notifier when created. A tap on the clocking view closes it.
 * Destroying it clears the shared clocking state in AppState, so the next opening starts with no
 * clocking info, no selected date and no pending flag.
 */
package com.mitara.signinsteward.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.R;

public class AddClockingInActivity extends FragmentActivity implements View.OnClickListener {
    private TextView clockingView;
    private TextView titleView;
    /**
     * Created when the activity is constructed, so it already exists when onCreate registers it.
     */
    private Handler handler = new AddClockingInHandler(this);

    private void findViews() {
        clockingView = (TextView) findViewById(R.id.tv_clocking);
        titleView = (TextView) findViewById(R.id.tv_title_text);
    }

    private void setupTitle() {

        clockingView.setOnClickListener(this);
        if (AppState.isAddingClocking)
            titleView.setText("考勤添加");
        else
            titleView.setText("考勤明细");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_clockingin);
        // Registers with the shared AppState.signInNotifier, which must already be set.
        AppState.signInNotifier.addClockingHandler(handler);
        findViews();
        setupTitle();
    }

    @Override
    public void onClick(View view) {
        finish();
        // Cleared right away; onDestroy, which runs later, clears it again along with the other
        // clocking fields.
        AppState.clockingInfo = null;
    }

    @Override
    protected void onDestroy() {
        if (AppState.clockingInfo != null)
            AppState.clockingInfo = null;
        // Reset on every destroy, whichever way the screen was closed.
        AppState.selectedDate = "";
        AppState.isClockingPending = false;
        super.onDestroy();
    }
}
