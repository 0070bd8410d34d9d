/*
 * Walks the reminder chain under Robolectric: the category screen starts a job service, that
 * service sets an RTC_WAKEUP alarm whose broadcast targets AlarmReceiver, and the broadcast is
 * handed to the receiver while the default time zone makes the local clock read a chosen minute.
 * The tests check what gets posted for the right minute and for a wrong one. The default zone is
 * JVM-wide, so restoreZone must put it back after every test.
 */
package com.evtevik.photopuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * JUnit builds a new instance per test, so this captures the zone before receiveAlarmAt
     * changes it.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** The alarm's broadcast as the category screen's job set it, delivered when the local time reads hh:mm. */
    private NotificationManager receiveAlarmAt(int hour, int minute) throws Exception {
        Host.categoryScreen();
        // Opening the category screen must start the job's service directly, so the next started
        // service carries the job's intent.
        Intent job = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(AlarmNotificationJobFireBaseService.class.getName(), job.getComponent().getClassName());
        long now = System.currentTimeMillis();
        ServiceController<AlarmNotificationJobFireBaseService> service =
                Robolectric.buildService(AlarmNotificationJobFireBaseService.class, job).create().startCommand(0, 1);
        // The service must have stopped itself by the end of its start command, so its work, the
        // alarm included, is finished at this point.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        long ahead = alarm.getTriggerAtMs() - now;
        // The trigger must fall between 10 s and just under 12 s after now; the 2 s of slack cover
        // the time spent building and running the service.
        assertTrue(ahead >= 10_000 && ahead < 12_000);
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), broadcast.getComponent().getClassName());

        long dayMs = 24 * 3600_000L;
        // This offset makes the local time of day read hh:mm plus 30 s: the target minus the
        // current UTC time of day, wrapped into one day. For 14:24 at 10:00:00 UTC it is
        // 51,840,000 − 36,000,000 + 30,000 = 15,870,000 ms. The 30 s keep the clock inside the
        // wanted minute while the receiver runs.
        long offset = Math.floorMod((hour * 60 + minute) * 60_000L - System.currentTimeMillis() % dayMs + 30_000L, dayMs);
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
        new AlarmReceiver().onReceive(app, broadcast);
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void alarmAt1424PostsTheReminder() throws Exception {
        NotificationManager manager = receiveAlarmAt(14, 24);
        Notification notification = shadowOf(manager).getNotification(1234);
        assertNotNull(notification);
        assertEquals(app.getString(R.string.channel_id), notification.getChannelId());
        assertNotNull(manager.getNotificationChannel("PhotoPuzzle"));
        assertEquals(app.getString(R.string.channel_description), shadowOf(notification).getContentText());
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intro.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void alarmAtAnotherMinutePostsNothing() throws Exception {
        // One minute later nothing is posted at all, so the receiver must match the exact minute.
        assertEquals(0, shadowOf(receiveAlarmAt(14, 25)).size());
    }
}
