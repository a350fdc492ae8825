/*
 * Supplies the songs that BackgroundMusicDJ picks a random one from.
 */
package com.valnetro.sound.background;

import com.badlogic.gdx.audio.Music;

public interface BackgroundMusicStyle {

	public Music[] getMusicSelection();
	
}
