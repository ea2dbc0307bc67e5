/*
 * Carries one row of a playlist response in two roles: the play_list_* fields and thumb_url
 * describe a playlist row for CustomListAdapter, while the video_* fields describe a single video
 * row for RecyclerPersonAdapter. Every value is a string, numbers and timestamps included, and the
 * no-argument constructor leaves all fields null until the setters fill them.
 */
package com.ralnelin.clive.Module;

/**
 * JSON Response Module For JSON Response Data
 */
public class PlayLists {
	private String play_list_title;
	private String play_list_id;
	private String thumb_url;
	/**
	 * CustomListAdapter compares this with "1" to choose singular wording, so it must not be null.
	 */
	private String play_list_video_count;
	private String video_play_list_id;
	private String video_play_list_video_id;
	/**
	 * RecyclerPersonAdapter refuses playback when this equals "Private video" exactly.
	 */
	private String video_play_list_title;
	private String video_thumb_url;
	/**
	 * Parsed with Integer.parseInt for display, so a non-numeric value leaves the view count
	 * unshown.
	 */
	private String video_play_list_views;
	/**
	 * Read as a date, a "T", then a time with hours and minutes separated by colons, taken as UTC;
	 * without a "T" and a colon in the time part, RecyclerPersonAdapter throws while binding.
	 */
	private String video_play_list_published;
	/**
	 * Expected in the PT…H…M…S form that RecyclerPersonAdapter turns into m:ss or h:mm:ss.
	 */
	private String video_play_list_duration;

	public PlayLists(){

	}

	public String getVideo_play_list_duration() {
		return video_play_list_duration;
	}

	public void setVideo_play_list_duration(String video_play_list_duration) {
		this.video_play_list_duration = video_play_list_duration;
	}

	public String getVideo_play_list_published() {
		return video_play_list_published;
	}

	public void setVideo_play_list_published(String video_play_list_published) {
		this.video_play_list_published = video_play_list_published;
	}

	public String getVideo_play_list_views() {
		return video_play_list_views;
	}

	public void setVideo_play_list_views(String video_play_list_views) {
		this.video_play_list_views = video_play_list_views;
	}

	public String getPlay_list_video_count() {
		return play_list_video_count;
	}

	public void setPlay_list_video_count(String play_list_video_count) {
		this.play_list_video_count = play_list_video_count;
	}

	public String getVideo_play_list_id() {
		return video_play_list_id;
	}

	public void setVideo_play_list_id(String video_play_list_id) {
		this.video_play_list_id = video_play_list_id;
	}

	public String getVideo_play_list_video_id() {
		return video_play_list_video_id;
	}

	public void setVideo_play_list_video_id(String video_play_list_video_id) {
		this.video_play_list_video_id = video_play_list_video_id;
	}

	public String getVideo_thumb_url() {
		return video_thumb_url;
	}

	public void setVideo_thumb_url(String video_thumb_url) {
		this.video_thumb_url = video_thumb_url;
	}

	public String getVideo_play_list_title() {
		return video_play_list_title;
	}

	public void setVideo_play_list_title(String video_play_list_title) {
		this.video_play_list_title = video_play_list_title;
	}

	public String getPlay_list_id() {
		return play_list_id;
	}

	public void setPlay_list_id(String play_list_id) {
		this.play_list_id = play_list_id;
	}

	public String getThumb_url() {
		return thumb_url;
	}

	public void setThumb_url(String thumb_url) {
		this.thumb_url = thumb_url;
	}

	public String getPlay_list_title() {
		return play_list_title;
	}

	public void setPlay_list_title(String play_list_title) {
		this.play_list_title = play_list_title;
	}

}
