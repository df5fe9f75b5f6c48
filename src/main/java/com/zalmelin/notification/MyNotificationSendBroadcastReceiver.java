/*
 * On each broadcast it receives, this receiver may post one encouraging notification, reschedules
 * the next one with setNotificationTime, and starts a MyBlogCheckThread. The three steps sit in
 * separate try blocks, so a failure in one does not stop the later ones.
 * sendEncouragingNotification reads the stored notification properties and returns early when
 * sending is disallowed or the days-without-study count falls outside the current rate. Otherwise
 * it builds the text from randomly picked translated phrases plus an optional stored quote.
 */
package com.zalmelin.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalmelin.R;
import com.zalmelin.blog.MyBlogCheckThread;
import com.zalmelin.util.MyProperties;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.util.Date;
import java.util.Random;

public class MyNotificationSendBroadcastReceiver extends BroadcastReceiver {
    public MyNotificationSendBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context ctxIn, Intent intentIn) {
        try {
            sendEncouragingNotification(ctxIn);
        } catch (Throwable e) {
            Log.e("MyNotification", "onReceive error1:" + MyUtil.getExceptionFullText(e));
            e.printStackTrace();
        }

        try {
            // Rescheduling runs even when sending failed or was skipped.
            MyNotificationUtil.setNotificationTime(ctxIn);
        } catch (Throwable e) {
            Log.e("MyNotification", "onReceive error2:" + MyUtil.getExceptionFullText(e));
            e.printStackTrace();
        }

        try {
            // If starting the thread fails, the error is caught and dropped without any logging.
            MyBlogCheckThread myBlogCheckThread = new MyBlogCheckThread(false);
            myBlogCheckThread.start();
        } catch (Throwable ee) {
        }

    }

    /**
     * Because it is static it can be called outside a receiver; it fills MyUtil.curContext only
     * when that is still null.
     */
    public static void sendEncouragingNotification(Context ctxIn) throws Throwable {

        Log.e("MyNotification", "sendEncouragingNotification onReceive");
        if (MyUtil.curContext == null) {
            MyUtil.curContext = ctxIn;
        }
        MyProperties notificationProperties = MyNotificationUtil.getNotificationProperties();

        //通知识否在期间
        int streakDays = MyNotificationUtil.getStreakDays(notificationProperties);
        // No notification is built when MyNotificationUtil disallows sending.
        boolean canSendNotification = MyNotificationUtil.canSendNotification();
        if (!canSendNotification) {
            return;
        }

        int nowLastNotLearnDays = MyNotificationUtil.getLastNotLearnDays(notificationProperties);

        //在限定的频率
        boolean inLimitedFrequency = false;
        // Rate by days without study: up to 5 days, send every day; 6 to 14 days, only on
        // multiples of 3 (6, 9, 12); over 14 days, only on multiples of 6. For example, 10 and 14
        // return, 12 sends, 15 returns and 18 sends.
        if (nowLastNotLearnDays > 14) {
            if ((nowLastNotLearnDays % 6 == 0)) {
                inLimitedFrequency = true;
            }
        } else if (nowLastNotLearnDays > 5) {
            if ((nowLastNotLearnDays % 3 == 0)) {
                inLimitedFrequency = true;
            }
        } else {
            inLimitedFrequency = true;
        }
        if (!inLimitedFrequency) {
            return;
        }

        //候选名人名言
        String quote1 =
                notificationProperties.getProperty("QUOTE1");
        String quote2 =
                notificationProperties.getProperty("QUOTE2");
        String quote3 =
                notificationProperties.getProperty("QUOTE3");

        //候选中言，提醒
        MyVector midList_RemindVector = new MyVector();

        //候选中言，进步
        MyVector midList_ProgressVector = new MyVector();

        // Reminder phrases, used alone when the streak is under 2 days.
        midList_RemindVector.addAgain(MyUtil.translate(ctxIn, R.string.It_is_time_to_read_the_Bible_));
        midList_RemindVector.addAgain(MyUtil.translate(ctxIn, R.string.It_is_time_to_study_the_Bible_));
        midList_RemindVector.addAgain(MyUtil.translate(ctxIn, R.string.Don_t_forget_to_read_the_Bible_today_));
        midList_RemindVector.addAgain(MyUtil.translate(ctxIn, R.string.Don_t_forget_to_study_the_Bible_today_));
        midList_RemindVector.addAgain(MyUtil.translate(ctxIn, R.string.Continue_reading_));

        // Praise phrases, used as a prefix when the streak is 5 days or more.
        midList_ProgressVector.addAgain(MyUtil.translate(ctxIn, R.string.Congratulations_));
        midList_ProgressVector.addAgain(MyUtil.translate(ctxIn, R.string.Fantastic_));
        midList_ProgressVector.addAgain(MyUtil.translate(ctxIn, R.string.Super_));
        midList_ProgressVector.addAgain(MyUtil.translate(ctxIn, R.string.Amazing_));
        midList_ProgressVector.addAgain(MyUtil.translate(ctxIn, R.string.Awesome_));
        midList_ProgressVector.addAgain(MyUtil.translate(ctxIn, R.string.Keep_going_));
        midList_ProgressVector.addAgain(MyUtil.translate(ctxIn, R.string.Don_t_give_up_));

        // At 10 or more days two more phrases join, giving 9 choices instead of 7.
        if (streakDays >= 10) {
            midList_ProgressVector.addAgain(MyUtil.translate(ctxIn, R.string.You_are_amazing_));
            midList_ProgressVector.addAgain(MyUtil.translate(ctxIn, R.string.Remarkable_achievement_));
        }

        MyVector midList_ContinuousNumberVector = new MyVector();
        midList_ContinuousNumberVector.addAgain(MyUtil.translate(ctxIn, R.string.You_have_a_55_day_streak_today__Do_not_end_it_now_));
        midList_ContinuousNumberVector.addAgain(MyUtil.translate(ctxIn, R.string.You_have_kept_your_streak_for_55_days__Don_t_end_it_today_));
        midList_ContinuousNumberVector.addAgain(MyUtil.translate(ctxIn, R.string.You_are_on_a_55_day_streak__Do_not_stop_reading_));


        // Only non-empty quotes are kept, so this list holds 0 to 3 entries.
        MyVector vector2 = new MyVector();
        if (!MyUtil.isEmpty(quote1)) {
            vector2.addAgain(quote1);
        }
        if (!MyUtil.isEmpty(quote2)) {
            vector2.addAgain(quote2);
        }
        if (!MyUtil.isEmpty(quote3)) {
            vector2.addAgain(quote3);
        }

        Date nowDate = MyUtil.getTodayNow();
        // All four picks come from this one generator in a fixed order, seeded with the time from
        // MyUtil.getTodayNow, so equal seeds give equal picks.
        Random random = new Random(nowDate.getTime());

        String result = "";

        // Every index is drawn even when its list goes unused, which keeps the draw order the same
        // for any streak. nextInt needs a positive bound; the three phrase lists are never empty,
        // and the quote list is checked before its draw.
        int randomNumberMidWithTitle_Remind = random.nextInt(midList_RemindVector.size());
        int randomContinuousNumber = random.nextInt(midList_ContinuousNumberVector.size());
        int randomNumberMidWithTitle_Progress = random.nextInt(midList_ProgressVector.size());

        int randomNumber3 = vector2.size() > 0 ? random.nextInt(vector2.size()) : 0;

        // For example, a streak of 1 gives only a reminder phrase. A streak of 3 gives a streak
        // sentence with 3 put in. A streak of 12 gives a praise phrase, a space, then the streak
        // sentence.
        if (streakDays < 2) {
            result = result
                    + (String) midList_RemindVector.get(randomNumberMidWithTitle_Remind)
            ;

        } else {
            if (streakDays >= 5) {
                result = result + (String) midList_ProgressVector.get
                        (randomNumberMidWithTitle_Progress) + " ";
            }

            // "55" is the placeholder for the streak length in the translated texts
            String useStr = (String) midList_ContinuousNumberVector.get
                    (randomContinuousNumber);
            useStr = MyUtil.replaceAll(useStr, "55", "" + streakDays);
            result = result
                    + useStr;
        }

        // A quote, when one exists, goes after " \n" so it appears on its own line.
        if (vector2.size() > 0) {
            result =
                    result
                            + " \n" + (String) vector2.get(randomNumber3);
        }

        MyNotificationUtil.sendNotification(ctxIn, result, false);

    }


}
