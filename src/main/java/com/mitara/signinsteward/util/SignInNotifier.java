/*
 * Keeps three lists of Android Handlers, for sign-in, count and clocking. Each notify method posts
 * a new Message, with a fixed what code, to every handler in its list, and receivers tell events
 * apart by that code. notifySignIn also puts the new log at the front of the shared
 * AppState.signInInfos list before it posts. Because messages go through Handler, each receiver
 * runs on its handler's own thread.
 */
package com.mitara.signinsteward.util;

import android.os.Handler;
import android.os.Message;

import com.mitara.signinsteward.AppState;
import com.mitara.signinsteward.domain.SignInfo;

import java.util.ArrayList;

/**
 * sign notifier, control sign log, count, etc.
 */

public class SignInNotifier {
    //registered handlers, notified when the matching data changes.
    private ArrayList countHandlers = new ArrayList();
    private ArrayList signInHandlers = new ArrayList();
    private ArrayList clockingHandlers = new ArrayList();

    /**
     * notify signs change
     */
    public void notifyRefresh() {
        // If the sign-in list was never loaded, no handler is told to refresh.
        if (AppState.signInInfos == null) {
            return;
        }
        for (int i = 0; i < signInHandlers.size(); i++) {
            Handler handler = (Handler) signInHandlers.get(i);
            // A fresh Message is made for each handler, because a Message can be queued only once.
            Message msg = new Message();
            msg.what = 21;
            handler.sendMessage(msg);
        }
    }

    /**
     * notify sign count change
     */
    public void notifyCountChanged(int count) {
        for (int i = 0; i < countHandlers.size(); i++) {
            Handler handler = (Handler) countHandlers.get(i);
            Message msg = new Message();
            // The int is boxed to an Integer, so receivers read it back from obj.
            msg.obj = count;
            msg.what = 9;
            handler.sendMessage(msg);
        }
    }

    /**
     * regist a sign handler
     */
    public void addSignInHandler(Handler handler) {
        // Duplicates are not checked, so a handler added twice gets every message twice.
        signInHandlers.add(handler);
    }

    /**
     * signIn finish, send the sign log
     */
    public void notifySignIn(SignInfo signInLog) {
        if (AppState.signInInfos == null) {
            return;
        }
        // The log is added before the handlers are told, so a receiver that reads
        // AppState.signInInfos finds the new log at index 0.
        AppState.signInInfos.addFirst(signInLog);
        for (int i = 0; i < signInHandlers.size(); i++) {
            Handler handler = (Handler) signInHandlers.get(i);
            Message msg = new Message();
            msg.what = 8;
            msg.obj = signInLog;
            handler.sendMessage(msg);
        }
    }

    public void notifyClockingChanged() {
        for (int i = 0; i < clockingHandlers.size(); i++) {
            Handler handler = (Handler) clockingHandlers.get(i);
            Message msg = new Message();
            msg.what = 20;
            handler.sendMessage(msg);
        }
    }

    public void addCountHandler(Handler handler) {
        countHandlers.add(handler);
    }

    /**
     * regist a clocking handler
     */
    public void addClockingHandler(Handler handler) {
        clockingHandlers.add(handler);
    }
}
