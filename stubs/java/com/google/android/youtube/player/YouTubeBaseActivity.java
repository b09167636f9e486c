// Stand-in for the YouTube Android Player API, whose player is a service of the YouTube app: not the real library.
package com.google.android.youtube.player;

import android.app.Activity;

/** The activity that hosts a YouTubePlayerView. */
public class YouTubeBaseActivity extends Activity {
}
