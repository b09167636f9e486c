/*
 * Robolectric tests of the home screen's buttons and hourly alarm, and of the About screen's text.
 */
package com.selviro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPendingIntent;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void buttonsStartTheirScreensAndTheHourlyAlarmIsScheduled() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		int[] buttons = {R.id.desi, R.id.lifestyle, R.id.hot, R.id.movies, R.id.about};
		Class<?>[] screens = {Desi.class, Lifestyle.class, Hot.class, Movies.class, About.class};
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			// Each getNextStartedActivity call takes one intent off the queue, so click i is
			// matched with screen i.
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE))
				.peekNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_HOUR, alarm.interval);
		// Half an hour is the margin: onCreate set the trigger an hour after its own clock
		// reading, which is earlier than this one, so an exact check could fail.
		assertTrue(alarm.triggerAtTime > System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR / 2);
		ShadowPendingIntent operation = shadowOf(alarm.operation);
		// The alarm must send a broadcast to AlarmReceiver, not start an activity.
		assertTrue(operation.isBroadcastIntent());
		assertEquals(AlarmReceiver.class.getName(), operation.getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void aboutShowsTheAppsNameAndVersion() {
		About about = Robolectric.buildActivity(About.class).setup().get();
		assertEquals("Dialog Player 1.0", about.tt.getText().toString());
	}
}
