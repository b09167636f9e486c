/*
 * On each broadcast, fetches a VideoModel in the background and caches it in the static
 * videoModel. If the foreground app's label is not Dialog Player, it posts a notification that
 * opens MyDialogActivity. Otherwise it starts MyDialogActivity directly, unless that activity is
 * already on top. goAsync holds the broadcast open until DownloadAsync calls pendingResult.finish,
 * so that call must be reached on every path.
 */
package com.selviro;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

public class AlarmReceiver extends BroadcastReceiver {
	Context context;
	PendingResult pendingResult;
	/**
	 * Static, so it outlives a single broadcast. A null result from urlProcessor leaves it null,
	 * and the next broadcast fetches again.
	 */
	public static VideoModel videoModel;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		Log.i("In AlaramReceeiver", "running");

		// goAsync keeps the broadcast, and so the process, alive until onPostExecute finishes it.
		// The context field keeps the receiver's context for use there.
		this.pendingResult = goAsync();
		new DownloadAsync().execute();
	}

	/**
	 * Takes the top activity of the most recent task, resolves its package's app label, and
	 * returns true only for a case-insensitive match with Dialog Player. An unknown package gives
	 * false.
	 */
	private boolean checkCurrentForeground(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningTaskInfo foregroundTaskInfo = am
				.getRunningTasks(1).get(0);
		String foregroundTaskPackageName = foregroundTaskInfo.topActivity
				.getPackageName();
		PackageManager pm = context.getPackageManager();
		PackageInfo foregroundAppPackageInfo;
		try {
			foregroundAppPackageInfo = pm.getPackageInfo(
					foregroundTaskPackageName, 0);
			String foregroundTaskAppName = foregroundAppPackageInfo.applicationInfo
					.loadLabel(pm).toString();

			if (foregroundTaskAppName != null
					&& foregroundTaskAppName.equalsIgnoreCase("Dialog Player")) {
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	public void Notification(Context context, VideoModel videoModel) {
		Intent intent = new Intent(context, MyDialogActivity.class);
		intent.putExtra("videoModel", videoModel);

		// Request code 0 with FLAG_UPDATE_CURRENT makes repeat calls reuse one PendingIntent
		// carrying the newest videoModel extra. Notify id 0 replaces an earlier notification
		// instead of adding another.
		PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setTicker(videoModel.getVideName())
				.setContentTitle(videoModel.getVideName())
				.setContentText(videoModel.getDescription())
				.setContentIntent(pIntent).setAutoCancel(true);
		NotificationManager notificationmanager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationmanager.notify(0, builder.build());
	}

	private class DownloadAsync extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			if (videoModel == null) {
				UrlProcessing vprocessing = new UrlProcessing();
				videoModel = vprocessing.urlProcessor();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (videoModel != null) {
				if (!checkCurrentForeground(context))
					Notification(context, videoModel);
				else {
					// Skips the launch while MyDialogActivity.isTop is set, so no second copy is
					// stacked over the one shown.
					if (!MyDialogActivity.isTop) {
						Intent intent = new Intent(context,
								MyDialogActivity.class);
						intent.putExtra("videoModel", videoModel);
						// Needed because the receiver's context is not an Activity, and starting
						// an activity from it requires a new task.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				}
			}
			pendingResult.finish();

		}

	}

}
