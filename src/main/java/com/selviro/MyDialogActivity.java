/*
 * Shows a VideoModel's name and description and plays its id in a YouTubePlayerView; onCreate asks
 * the view for a player, which arrives through the two listener methods below.
 */
package com.selviro;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/** The dialog player: plays the featured video that AlarmReceiver hands on. */
public class MyDialogActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
	/** True while this dialog is in front, so that AlarmReceiver does not open it twice. */
	public static boolean isTop;
	VideoModel videoModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mydialog);
		// The starting intent must carry a VideoModel under "videoModel"; the text views and,
		// later, onInitializationSuccess all read it.
		videoModel = (VideoModel) getIntent().getSerializableExtra("videoModel");
		((TextView) findViewById(R.id.title)).setText(videoModel.getVideName());
		((TextView) findViewById(R.id.des)).setText(videoModel.getDescription());
		YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_player);
		youTubeView.initialize(DeveloperKey.DEVELOPER_KEY, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isTop = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		isTop = false;
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult result) {
		// Only a toast: nothing retries the initialisation, so no video is loaded.
		Toast.makeText(this, "Failured to Initialize!", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider,
			YouTubePlayer player, boolean wasRestored) {
		// A restored player already holds its video, so loading it again would restart playback.
		if (!wasRestored) {
			player.loadVideo(videoModel.getVideoId());
		}
	}
}
