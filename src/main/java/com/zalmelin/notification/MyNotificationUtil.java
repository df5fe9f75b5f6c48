/*
 * Schedules a daily reminder alarm, decides whether a reminder is due, posts it, and keeps all of
 * its state in one properties file under the config path. setNotificationTime reads
 * NOTIFICATION_TIME (default 18:00) and arms a one-shot RTC_WAKEUP alarm that sends a broadcast to
 * MyNotificationSendBroadcastReceiver. canSendNotification refuses when reminders are turned off,
 * or when a reminder was already sent or learning already started today. sendNotification posts
 * the reminder and records when it was sent. Every method reloads the whole file through
 * getNotificationProperties and saves it back, so each save also rewrites the keys owned by the
 * other methods.
 */
package com.zalmelin.notification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.zalmelin.ZalmeLin;
import com.zalmelin.R;
import com.zalmelin.bible.MyBiblePanelUtil;
import com.zalmelin.bible.VerseParam;
import com.zalmelin.db.MyBibleDb;
import com.zalmelin.prgutil.MyBookUtil;
import com.zalmelin.prgutil.MyDbUtil;
import com.zalmelin.util.MyProperties;
import com.zalmelin.util.MyUtil;
import com.zalmelin.util.MyVector;

import java.util.Date;

public class MyNotificationUtil {

  /**
   * Both branches of sendNotification post under this one fixed id, so a new reminder replaces the
   * one already shown instead of adding a second.
   */
  private final static int notificationId = 999;

  /**
   * Any error from the cancel is printed and not rethrown, so callers never see an exception from
   * this method.
   */
  public static void cancelPreviousNotifications(Context context) throws Throwable {
    try {
      NotificationManagerCompat.from(context).cancelAll();
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  public static void setNotificationTime(Context context) throws Throwable {
    // The stored time is expected as "HH:mm", because ":00" seconds are appended below to build
    // today's date-time string.
    String notificationTime = MyNotificationUtil.getNotificationProperties().getProperty("NOTIFICATION_TIME", "18:00");
    Date notificationDate = MyUtil.getInstallDateTime(MyUtil.getInstallDateString(MyUtil.getTodayNow()) + " " + notificationTime + ":00");
    // A time that has already passed, or is exactly now, moves to tomorrow. For example, at 19:30
    // with 18:00 stored, the alarm is set for tomorrow 18:00; at 17:00 it stays at today 18:00.
    if (MyUtil.compare(MyUtil.getTodayNow(), notificationDate) >= 0)
      notificationDate = MyUtil.getDateAfterNDay(notificationDate, 1);
    Log.e("MyNotification", MyUtil.getTodayNow() + "  setNotificationTime: " + MyUtil.getInstallDateTimeString(notificationDate));

    Intent notifyIntent = new Intent(context, MyNotificationSendBroadcastReceiver.class);
    final int requestCode = 0;
    // Request code 0 with the same receiver intent identifies one PendingIntent, which lets the
    // cancel below remove the alarm armed by an earlier call.
    PendingIntent alarmIntent = PendingIntent.getBroadcast(context, requestCode, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    // On API 33 and higher, posting needs the runtime POST_NOTIFICATIONS permission. The request
    // goes through MyUtil.curContext, which must be an Activity when the permission is missing.
    // The request is asynchronous, and the alarm below is armed whatever the user answers.
    if (android.os.Build.VERSION.SDK_INT >= 33) {
      if (ContextCompat.checkSelfPermission(MyUtil.curContext, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions((Activity) MyUtil.curContext, new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 242424);
      }
    }
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    if (alarmManager != null) {
      // Cancelling first keeps only one pending alarm. set() fires once and does not repeat, so
      // the next day's alarm needs another call to this method.
      alarmManager.cancel(alarmIntent);
      alarmManager.set(AlarmManager.RTC_WAKEUP, notificationDate.getTime(), alarmIntent);
    }
  }

  /**
   * Returns true only when NEED_NOTIFICATION is Y (the default) and neither the last reminder nor
   * the last learning start falls on today. Any exception, including a failed read of the file,
   * yields false.
   */
  public static boolean canSendNotification() {
    try {
      MyProperties notificationProperties = getNotificationProperties();
      boolean needToSendNotification = MyUtil.stringToBoolean(notificationProperties.getProperty("NEED_NOTIFICATION", "Y"));
      Date lastNotificationDateTime = MyUtil.getInstallDateTime(notificationProperties.getProperty("LAST_NOTIFICATION_DATETIME"));
      Date lastLearnStartDateTime = MyUtil.getInstallDateTime(notificationProperties.getProperty("LAST_LEARN_START_DATETIME"));
      if (!needToSendNotification) return false;
      if (MyUtil.isToday(lastNotificationDateTime)) return false;
      if (MyUtil.isToday(lastLearnStartDateTime)) return false;
      return true;
    } catch (Throwable e) {
      Log.e("MyNotification", "canSendNotification error:" + MyUtil.getExceptionFullText(e));
      e.printStackTrace();
    }
    return false;
  }

  /**
   * forceMode appends " Blog" to the title and posts on a separate channel. This method does not
   * consult canSendNotification itself.
   */
  public static void sendNotification(Context context, String text, boolean forceMode) {
    Log.e("MyNotification", "MyNotificationUtil sendNotification");

    // The same timestamp is used as the notification's "when" value.
    long notificationTimeMs = System.currentTimeMillis(); // compatible with notification.when

    Intent intent = new Intent(context, ZalmeLin.class);
    // CLEAR_TOP lets a tap on the reminder reuse an existing ZalmeLin instance on the task instead
    // of stacking a new one on top of it.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    PendingIntent contentIntent = PendingIntent.getActivity(context,
            0 /* Request code */,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    String contentTitle = MyUtil.translate(context, R.string.app_name);
    if (forceMode) contentTitle += " Blog";
    String ringtoneChannelId = forceMode ? "my_channel_blog_id" : "my_channel_id";
    Notification notification = null;

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      int importance = NotificationManager.IMPORTANCE_HIGH; //Set the importance level
      NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      // The channel is created only on first use. Once a channel exists, Android keeps its
      // importance, vibration and name, so later changes to these values here have no effect on
      // existing installs.
      NotificationChannel notificationChannel = notificationManager.getNotificationChannel(ringtoneChannelId);
      if (notificationChannel == null) {
        notificationChannel = new NotificationChannel(ringtoneChannelId, contentTitle, importance);
        notificationChannel.enableVibration(true); //Set if it is vibration
        long[] pattern = {800, 800, 800};
        notificationChannel.setVibrationPattern(pattern); //Set vibration mode
        notificationManager.createNotificationChannel(notificationChannel);
      }
      NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, ringtoneChannelId);
      notificationBuilder.setContentTitle(contentTitle)
              .setContentText(text)
              .setSmallIcon(R.drawable.logo_icon_noti)
              .setDefaults(NotificationCompat.DEFAULT_ALL)
              .setSound(soundUri)
              .setAutoCancel(true)
              .setWhen(notificationTimeMs)
              .setContentIntent(contentIntent)
              .setTicker(text)
              .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(MyUtil.translate(context, R.string.app_name)).bigText(text))
              .setVibrate(new long[]{800, 800, 800});
      notification = notificationBuilder.build();
      // FLAG_ONLY_ALERT_ONCE keeps a repost under the same id from sounding or vibrating again
      // while the earlier notification is still shown.
      notification.flags = notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE; // alert only once
      notificationManager.notify(notificationId, notification);
    } else {
      NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
      NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
      notificationBuilder.setContentTitle(contentTitle)
              .setContentText(text)
              .setSmallIcon(R.drawable.logo_icon_noti)
              .setSound(soundUri)
              .setAutoCancel(true)
              .setWhen(notificationTimeMs)
              .setContentIntent(contentIntent)
              .setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(MyUtil.translate(context, R.string.app_name)).bigText(text))
              .setVibrate(new long[]{800, 800, 800});
      notification = notificationBuilder.build();
      notification.flags = notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE; // alert only once
      notificationManager.notify(notificationId, notification);
    }

    // Recording the send time makes canSendNotification return false for the rest of today, on
    // both the normal and the forced path.
    saveLastNotificationDateTime();
  }

  public static String getNotificationPropertiesFileName() throws Throwable {
    return MyDbUtil.getConfigPath() + "Notification.properties";
  }

  /**
   * Each call builds a new MyProperties from the file on disk, so values written by another method
   * since an earlier load are seen only after reloading.
   */
  public static MyProperties getNotificationProperties() throws Throwable {
    String fileName = getNotificationPropertiesFileName();
    MyProperties lastReadId = new MyProperties(true);
    lastReadId.loadFromFile("Notification", fileName);
    return lastReadId;
  }

  /**
   * Only NEED_NOTIFICATION changes. Failures are printed and swallowed, so the caller cannot tell
   * whether the value was saved.
   */
  public static void saveNeedNotificationTime(boolean need) {
    try {
      MyProperties notificationProperties = getNotificationProperties();
      notificationProperties.setProperty("NEED_NOTIFICATION", need ? "Y" : "N");
      notificationProperties.saveToFile(getNotificationPropertiesFileName(), false, false);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * The value must be "HH:mm" for setNotificationTime. Saving alone does not reschedule anything;
   * the new time takes effect the next time setNotificationTime runs.
   */
  public static void saveNotificationTime(String notificationTime) {
    try {
      MyProperties notificationProperties = getNotificationProperties();
      notificationProperties.setProperty("NOTIFICATION_TIME", notificationTime);
      notificationProperties.saveToFile(getNotificationPropertiesFileName(), false, false);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  public static void saveLastNotificationDateTime() {
    try {
      MyProperties notificationProperties = getNotificationProperties();
      notificationProperties.setProperty("LAST_NOTIFICATION_DATETIME", MyUtil.getInstallDateTimeString(MyUtil.getTodayNow()));
      notificationProperties.saveToFile(getNotificationPropertiesFileName(), false, false);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns -1 when either stored date is missing, or when two or more calendar days separate the
   * last learning start from today. Otherwise it returns the day difference from the streak start
   * to the last learning day. For example, a streak started Monday with learning last on Thursday
   * gives 3 on Thursday or Friday, and -1 from Saturday on.
   */
  public static int getStreakDays(MyProperties notificationProperties) throws Throwable {
    Date lastLearnStartDateTime = MyUtil.getInstallDateTime(notificationProperties.getProperty("LAST_LEARN_START_DATETIME"));
    if (lastLearnStartDateTime == null) return -1;
    Date lastStreakStartDateTime = MyUtil.getInstallDateTime(notificationProperties.getProperty("LAST_STREAK_START_DATETIME"));
    if (lastStreakStartDateTime == null) return -1;
    Date dateLastLearnStart = MyUtil.getOnlyDate(lastLearnStartDateTime);
    int lastNotLearnDay = MyUtil.getDateDiffInDay(dateLastLearnStart, MyUtil.getOnlyDate(MyUtil.getTodayNow()));
    if (lastNotLearnDay >= 2) return -1;
    return MyUtil.getDateDiffInDay(MyUtil.getOnlyDate(lastStreakStartDateTime), dateLastLearnStart);
  }

  /**
   * A missing learning date counts as now, so a user who has never started learning gets 0 instead
   * of an error.
   */
  public static int getLastNotLearnDays(MyProperties notificationProperties) throws Throwable {
    Date lastLearnStartDateTime = MyUtil.getInstallDateTime(notificationProperties.getProperty("LAST_LEARN_START_DATETIME"));
    if (lastLearnStartDateTime == null) lastLearnStartDateTime = MyUtil.getTodayNow();
    return MyUtil.getDateDiffInDay(MyUtil.getOnlyDate(lastLearnStartDateTime), MyUtil.getOnlyDate(MyUtil.getTodayNow()));
  }

  /**
   * Call this when a learning session starts.
   */
  public static void saveLastLearnAndStreakStartDateTime() {
    try {
      MyProperties notificationProperties = getNotificationProperties();
      // The streak is computed before LAST_LEARN_START_DATETIME is overwritten below. Doing this
      // the other way round would always see today's date and never detect a broken streak.
      int streakDays = getStreakDays(notificationProperties);
      // A broken streak (-1) restarts the streak at today's midnight.
      if (streakDays < 0) {
        Date lastStreakStartDateTime = getLastStreakStartDateTime();
        if (lastStreakStartDateTime == null) lastStreakStartDateTime = MyUtil.getTodayNow();
        notificationProperties.setProperty("LAST_STREAK_START_DATETIME", MyUtil.getInstallDateTimeString(lastStreakStartDateTime));
      }
      notificationProperties.setProperty("LAST_LEARN_START_DATETIME", MyUtil.getInstallDateTimeString(MyUtil.getTodayNow()));
      notificationProperties.saveToFile(getNotificationPropertiesFileName(), false, false);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns today's date with the time of day removed, which becomes the start of a new streak.
   */
  public static Date getLastStreakStartDateTime() throws Throwable {
    return MyUtil.getOnlyDate(MyUtil.getTodayNow());
  }

  /**
   * Picks up to three random verses from a fixed list and stores their reference name and text as
   * QUOTE1 to QUOTE3. Each entry is book, chapter and verse. Entries that repeat appear more than
   * once in the list, so they are more likely to be drawn.
   */
  public static void saveQuotedText() {
    try {
      MyProperties notificationProperties = getNotificationProperties();
      MyVector<VerseParam> verseParamMyVector = new MyVector<>();
      verseParamMyVector.add(new VerseParam(2, 15, 26));
      verseParamMyVector.add(new VerseParam(2, 19, 5));
      verseParamMyVector.add(new VerseParam(2, 15, 26));
      verseParamMyVector.add(new VerseParam(2, 15, 26));
      verseParamMyVector.add(new VerseParam(2, 24, 7));
      verseParamMyVector.add(new VerseParam(5, 6, 7));
      verseParamMyVector.add(new VerseParam(5, 11, 19));
      verseParamMyVector.add(new VerseParam(5, 12, 28));
      verseParamMyVector.add(new VerseParam(5, 17, 19));
      verseParamMyVector.add(new VerseParam(5, 28, 1));
      verseParamMyVector.add(new VerseParam(5, 28, 2));
      verseParamMyVector.add(new VerseParam(5, 29, 9));
      verseParamMyVector.add(new VerseParam(6, 1, 8));
      verseParamMyVector.add(new VerseParam(19, 1, 2));
      verseParamMyVector.add(new VerseParam(19, 119, 15));
      verseParamMyVector.add(new VerseParam(19, 119, 16));
      verseParamMyVector.add(new VerseParam(19, 119, 23));
      verseParamMyVector.add(new VerseParam(19, 119, 48));
      verseParamMyVector.add(new VerseParam(19, 119, 78));
      verseParamMyVector.add(new VerseParam(19, 119, 97));
      verseParamMyVector.add(new VerseParam(19, 119, 99));
      verseParamMyVector.add(new VerseParam(19, 119, 148));
      verseParamMyVector.add(new VerseParam(19, 143, 5));
      verseParamMyVector.add(new VerseParam(54, 4, 13));
      verseParamMyVector.add(new VerseParam(54, 4, 15));
      verseParamMyVector.add(new VerseParam(23, 1, 19));
      verseParamMyVector.add(new VerseParam(24, 15, 19));
      MyUtil.shuffle(verseParamMyVector);
      MyBibleDb myBibleDb = MyBiblePanelUtil.getSuitableBible(null, 1, 1, 1);
      // When no Bible database is available, the method returns before saving, so the QUOTE keys
      // already stored remain unchanged.
      if (myBibleDb == null) return;
      int quoteNo = 1;
      for (int i = 0; i < verseParamMyVector.size(); i++) {
        VerseParam verseParam = verseParamMyVector.get(i);
        String verseName = MyBookUtil.getBookVerseName(verseParam.book, verseParam.chapter, verseParam.verse);
        int row = myBibleDb.searchStartRowID(verseParam.book, verseParam.chapter, verseParam.verse);
        // Verses that are not found in the chosen Bible are skipped without using up a QUOTE slot.
        if (row == -1) continue;
        String verseText = verseName + " " + myBibleDb.getDbItemDescription(row);
        notificationProperties.setProperty("QUOTE" + quoteNo, verseText);
        quoteNo++;
        // Stops after QUOTE3. If fewer than three verses were found, the higher QUOTE keys keep
        // their earlier values.
        if (quoteNo > 3) break;
      }
      // The file is saved even when no verse was found, and in that case it holds the keys it had
      // before.
      notificationProperties.saveToFile(getNotificationPropertiesFileName(), false, false);
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }
}
