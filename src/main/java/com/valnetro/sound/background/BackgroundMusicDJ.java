/*
 * Keeps one background song playing from the current style. setStyle switches style, kills the
 * current song and starts a random one, and update starts another when the song has ended or been
 * killed.
 */
package com.valnetro.sound.background;

import com.badlogic.gdx.audio.Music;
import com.valnetro.random.Util;
import com.valnetro.sound.SoundInstance;
import com.valnetro.sound.SoundManager;
import com.valnetro.sound.SoundType;

public class BackgroundMusicDJ {
	
	protected SoundManager soundManager;
	protected BackgroundMusicStyle currentStyle;
	protected SoundInstance currentSong;
	
	public BackgroundMusicDJ(SoundManager soundManager) {
		this.soundManager = soundManager;
	}
	
	/**
	 * setStyle must be called first, since currentSong starts null.
	 */
	public void update() {
		if(currentSong.isDead() || !currentSong.isPlaying()) {
			nextSong();
		}
	}
	
	public void setStyle(BackgroundMusicStyle newStyle) {
		if(!newStyle.equals(currentStyle)) {
			currentStyle = newStyle;
			if(currentSong != null) {
				currentSong.kill();
			}
			nextSong();
		}
	}
	
	public void nextSong() {
		Music song = Util.getRandomElement(currentStyle.getMusicSelection());
		currentSong = soundManager.playSound(song, SoundType.BACKGROUND, false);
	}
	
}
