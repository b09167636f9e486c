// Stand-in for the YouTube Android Player API, whose player is a service of the YouTube app: not the real library.
package com.google.android.youtube.player;

/** Why a player could not be initialised; the stand-in never fails. */
public enum YouTubeInitializationResult {
}
