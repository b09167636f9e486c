/*
 * Home screen: onCreate wires five buttons to start their screens and schedules an hourly
 * broadcast to AlarmReceiver through AlarmManager.
 */
package com.selviro;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		opens(R.id.desi, Desi.class);
		opens(R.id.lifestyle, Lifestyle.class);
		opens(R.id.hot, Hot.class);
		opens(R.id.movies, Movies.class);
		opens(R.id.about, About.class);
		// Every hour, from an hour from now, AlarmReceiver fetches a featured video.
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// Request code 0 and no flags give the same PendingIntent on each onCreate, and
		// setRepeating replaces an alarm already set for it, so recreating this screen reschedules
		// the alarm rather than adding another.
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, new Intent(this,
				AlarmReceiver.class), 0);
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
				+ AlarmManager.INTERVAL_HOUR, AlarmManager.INTERVAL_HOUR, pi);
	}

	private void opens(int button, final Class<?> screen) {
		findViewById(button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, screen));
			}
		});
	}
}
