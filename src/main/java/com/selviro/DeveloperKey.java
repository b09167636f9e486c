/*
 * Holds the developer key that DesiVideos passes to YouTubePlayerView.initialize.
 */
package com.selviro;

public class DeveloperKey {
	
	public static final String DEVELOPER_KEY = "YOUR_API_KEY";
}
