/*
 * Immutable holder of a video's id, name and description; being Serializable is what lets putExtra
 * and getSerializableExtra carry it.
 */
package com.selviro;

import java.io.Serializable;

/** A featured video, handed to MyDialogActivity as the "videoModel" extra. */
public class VideoModel implements Serializable {
	private final String videoId;
	private final String videName;
	private final String description;

	/**
	 * No argument is checked, so nulls pass straight through to the getters.
	 */
	public VideoModel(String videoId, String videName, String description) {
		this.videoId = videoId;
		this.videName = videName;
		this.description = description;
	}

	public String getVideoId() {
		return videoId;
	}

	public String getVideName() {
		return videName;
	}

	public String getDescription() {
		return description;
	}
}
