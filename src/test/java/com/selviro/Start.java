/*
 * Runs the app interactively under Robolectric: run starts MainActivity, then for each tap in
 * -Dtaps acts on the top screen, lets follow update a back stack of ActivityControllers from what
 * was started or finished, and has show print and save the new top screen. Robolectric only
 * records started activities, so follow builds each one and moves it through its lifecycle itself.
 */
package com.selviro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app under Robolectric as its host, from MainActivity. Prints each screen and
 * saves a PNG of it under target/, after each tap of -Dtaps=a,b,...: an id's name clicks that view,
 * name:N clicks row N of that list, back presses the back key, home leaves the app, alarm makes the
 * app's alarm go off, notification taps the latest notification.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	public static void main(String[] args) {
		// Set before JUnitCore runs Start, so the Robolectric runner sees them when it builds its
		// sandbox.
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		System.setProperty("org.robolectric.packagesToNotAcquire", "org.apache.http.");
		JUnitCore.main(Start.class.getName());
	}

	/**
	 * The top of the deque is the screen that taps act on.
	 */
	private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
	/**
	 * Set by a home tap; from then on an alarm tap reports the launcher, not the top screen, as
	 * the running task.
	 */
	private boolean home;
	/**
	 * Numbers the PNGs in order: screen0-MainActivity.png, then screen1-..., and so on.
	 */
	private int shot;

	@Test
	public void run() throws Exception {
		screens.push(Robolectric.buildActivity(MainActivity.class).setup());
		Host.settle();
		show();
		Context app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// An unset property splits into one empty string, which is skipped, so only the first
		// screen is shown; once the last screen closes, the remaining taps are skipped too.
		for (String tap : System.getProperty("taps", "").split(",")) {
			if (tap.isEmpty() || screens.isEmpty())
				continue;
			Activity top = screens.peek().get();
			if (tap.equals("back")) {
				top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				// Both halves are sent: a screen may act on the down event, and Activity's own
				// back handling runs on the up event.
				top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			} else if (tap.equals("home")) {
				home = true;
				PackageInfo launcher = new PackageInfo();
				launcher.packageName = "com.android.launcher";
				launcher.applicationInfo = new ApplicationInfo();
				launcher.applicationInfo.packageName = launcher.packageName;
				// Nothing is paused: the app's screens stay as they are, and only the installed
				// package and the home flag change.
				shadowOf(app.getPackageManager()).installPackage(launcher);
			} else if (tap.equals("alarm")) {
				ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
				task.topActivity = home ? new ComponentName("com.android.launcher", "Home") : top.getComponentName();
				shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
				AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
				shadowOf(am).fireAlarm(shadowOf(am).peekNextScheduledAlarm());
				Host.settle();
				for (Notification n : shadowOf(nm).getAllNotifications())
					System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
							+ " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
			} else if (tap.equals("notification")) {
				List<Notification> all = shadowOf(nm).getAllNotifications();
				// With no notification posted, index -1 makes get throw.
				all.get(all.size() - 1).contentIntent.send();
			} else {
				String[] name = tap.split(":");
				View view = top.findViewById(top.getResources().getIdentifier(name[0], "id", top.getPackageName()));
				if (name.length > 1)
					view = ((ListView) view).getChildAt(Integer.parseInt(name[1]) - ((ListView) view).getFirstVisiblePosition());
				view.performClick();
			}
			follow(top);
			show();
		}
	}

	/** Goes to the screen that the tap started, or back to the one below when the top one finished. */
	private void follow(Activity top) throws Exception {
		// Settle first, so an activity started from a looper message or a background task is
		// already queued.
		Host.settle();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// A finishing top is popped and destroyed; otherwise, if something was started, the top is
		// only paused and stopped beneath it.
		if (top.isFinishing())
			screens.pop().pause().stop().destroy();
		else if (next != null)
			screens.peek().pause().stop();
		if (next != null)
			screens.push(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup());
		else if (top.isFinishing() && !screens.isEmpty())
			screens.peek().resume();
		Host.settle();
	}

	private void show() throws Exception {
		if (screens.isEmpty()) {
			System.out.println("== closed");
			return;
		}
		Activity activity = screens.peek().get();
		System.out.println("== " + activity.getClass().getName());
		print(activity.findViewById(android.R.id.content));
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The target directory must already exist for the stream to open.
		String file = "target/screen" + shot++ + "-" + activity.getClass().getSimpleName() + ".png";
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void print(View view) {
		// Hidden views are skipped along with their whole subtree.
		if (!view.isShown())
			return;
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; i < list.getChildCount(); i++) {
				List<String> texts = new ArrayList<>();
				texts(list.getChildAt(i), texts);
				// One line per visible row, numbered by adapter position, with its shown texts
				// joined by " | ".
				System.out.println(name(list) + "[" + (list.getFirstVisiblePosition() + i) + "]: " + String.join(" | ", texts));
			}
		} else if (view instanceof TextView && view.getId() != View.NO_ID) {
			System.out.println(name(view) + ": " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
		}
	}

	private static void texts(View view, List<String> texts) {
		if (view instanceof TextView && view.isShown())
			texts.add(((TextView) view).getText().toString());
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), texts);
	}

	private static String name(View view) {
		return view.getResources().getResourceEntryName(view.getId());
	}
}
