/*
 * Robolectric tests of the hourly alarm: each starts a local feed through Host, builds
 * MainActivity so its alarm is scheduled, fires that alarm with a chosen package as the top task,
 * and checks whether a notification is posted or MyDialogActivity is started. A further test
 * checks the dialog's own views, and the last one the path taken when the feed is down.
 */
package com.selviro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import com.sun.net.httpserver.HttpServer;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private HttpServer server;

	@Before
	public void startFeed() throws Exception {
		server = Host.feed(Host.VIDEOS);
		// Both are static, so values left by an earlier test would carry over; each test starts
		// from null and false.
		AlarmReceiver.videoModel = null;
		MyDialogActivity.isTop = false;
	}

	@After
	public void stopFeed() {
		server.stop(0);
		System.clearProperty("gdata");
	}

	/** Starts the app, which schedules its alarm, puts the package in front and lets the alarm go off. */
	private void alarmWithInFront(String packageName) throws Exception {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// Only the package of the top activity varies between tests; the class name is just built
		// from it.
		task.topActivity = new ComponentName(packageName, packageName + ".Front");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		Robolectric.buildActivity(MainActivity.class).setup();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// Fires the next scheduled alarm, the one MainActivity's onCreate just set, and settle
		// then lets any background work it queued finish.
		shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
		Host.settle();
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void withAnotherAppInFrontTheAlarmPostsANotificationThatOpensTheDialog() throws Exception {
		alarmWithInFront("com.example.other");
		assertEquals(1, notifications().size());
		Notification notification = notifications().get(0);
		// Title and text come from the first item of Host.VIDEOS.
		assertEquals("One", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("First", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MyDialogActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("id1", ((VideoModel) open.getSerializableExtra("videoModel")).getVideoId());
		// The notification takes the place of starting the dialog outright.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void withDialogPlayerInFrontTheAlarmOpensTheDialogUnlessItIsOnTop() throws Exception {
		alarmWithInFront(app.getPackageName());
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(MyDialogActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("id1", ((VideoModel) open.getSerializableExtra("videoModel")).getVideoId());
		assertTrue(notifications().isEmpty());
		// Setting up the dialog resumes it, which sets MyDialogActivity.isTop, so the second alarm
		// must start nothing.
		Robolectric.buildActivity(MyDialogActivity.class, open).setup();
		alarmWithInFront(app.getPackageName());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void theDialogShowsTheVideoAndPlaysIt() {
		Intent intent = new Intent().putExtra("videoModel", new VideoModel("id9", "Name", "Text"));
		MyDialogActivity dialog = Robolectric.buildActivity(MyDialogActivity.class, intent).setup().get();
		assertEquals("Name", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		assertEquals("Text", ((TextView) dialog.findViewById(R.id.des)).getText().toString());
		// The stub YouTubePlayerView shows the loaded id as its text, which is how playback is
		// checked.
		assertEquals("id9", ((TextView) dialog.findViewById(R.id.youtube_player)).getText().toString());
	}

	@Test
	public void withoutTheFeedThereIsNoVideoAndTheAlarmShowsNothing() throws Exception {
		server.stop(0);
		// With the server stopped the connection fails, and urlProcessor reports that as null.
		assertNull(new UrlProcessing().urlProcessor());
		alarmWithInFront(app.getPackageName());
		assertTrue(notifications().isEmpty());
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
