/*
 * Pairs a label string resource and an audio resource with a playback status that starts as IDLE.
 */
package com.privolin.totoro.model;

import com.privolin.totoro.player.SoundPlayerService;

public class SoundItemData {
	
	private int textId;
	/**
	 * Matched against the arg1 of status reports in SoundAdapter.setPlayStatus.
	 */
	private int audioId;
	/**
	 * Set by SoundAdapter from service reports; PLAYING selects the checked background.
	 */
	private SoundPlayerService.Status status;
	
	public SoundItemData(int textId, int audioId) {
		this.textId = textId;
		this.audioId = audioId;
		status = SoundPlayerService.Status.IDLE;
	}

	public int getTextId() {
		return textId;
	}

	public void setTextId(int textId) {
		this.textId = textId;
	}

	public int getAudioId() {
		return audioId;
	}

	public void setAudioId(int audioId) {
		this.audioId = audioId;
	}

	public SoundPlayerService.Status getStatus() {
		return status;
	}

	public void setStatus(SoundPlayerService.Status status) {
		this.status = status;
	}

}
