// Stand-in for the YouTube Android Player API, whose player is a service of the YouTube app: not the real library.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The player's area. No playback here: it shows the id of the loaded video as its text. */
public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {
	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Hands the listener a player at once. */
	public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
		// Succeeds synchronously here; the real view can report failure.
		listener.onInitializationSuccess(this, new YouTubePlayer() {
			@Override
			public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
			}

			@Override
			public void setPlaybackEventListener(PlaybackEventListener listener) {
			}

			@Override
			public void loadVideo(String videoId) {
				setText(videoId);
			}
		}, false);
	}
}
