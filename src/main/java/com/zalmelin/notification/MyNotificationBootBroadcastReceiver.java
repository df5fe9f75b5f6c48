/*
 * On any broadcast it receives, this receiver stores the incoming context in MyUtil.curContext if
 * none is set yet, then reschedules notifications through MyNotificationUtil.setNotificationTime.
 * Any Throwable is logged with its full text and printed, never rethrown, so onReceive always
 * returns normally.
 */
package com.zalmelin.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalmelin.util.MyUtil;

public class MyNotificationBootBroadcastReceiver extends BroadcastReceiver {
    public MyNotificationBootBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context ctxIn, Intent intentIn) {
        Log.e("MyNotification", "MyNotificationBootBroadcastReceiver onReceive");
        if (MyUtil.curContext == null) {
            MyUtil.curContext = ctxIn;
        }

        try {
            MyNotificationUtil.setNotificationTime(ctxIn);
        } catch (Throwable e) {
            Log.e("MyNotification", "setNotificationTime error:" + MyUtil.getExceptionFullText(e));
            e.printStackTrace();
        }
    }

}
