// Stand-in for the YouTube Android Player API, whose player is a service of the YouTube app: not the real library.
package com.google.android.youtube.player;

/** A player handed out by YouTubePlayerView.initialize. */
public interface YouTubePlayer {
	void setPlayerStateChangeListener(PlayerStateChangeListener listener);

	void setPlaybackEventListener(PlaybackEventListener listener);

	/**
	 * Unlike the real interface, play, pause and cueVideo are absent.
	 */
	void loadVideo(String videoId);

	interface Provider {
	}

	enum ErrorReason {
	}

	interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
	}

	interface PlaybackEventListener {
		void onBuffering(boolean isBuffering);

		void onPaused();

		void onPlaying();

		void onSeekTo(int newPositionMillis);

		void onStopped();
	}

	interface PlayerStateChangeListener {
		void onAdStarted();

		void onError(ErrorReason reason);

		void onLoaded(String videoId);

		void onLoading();

		void onVideoEnded();

		void onVideoStarted();
	}
}
