/*
 * Wraps a libGDX Music object with its own pan, volume, looping flag and a per-type volume factor,
 * and the volume sent to the Music is always volume times volumeFactor. The setters push changes
 * straight to the Music, and play applies the stored settings before starting. kill stops and
 * disposes the Music and marks the instance dead so its owner can drop it.
 */
package com.valnetro.sound;

import com.badlogic.gdx.audio.Music;
import com.valnetro.util.Vector;

public class SoundInstance {

	protected Music music;
	protected SoundType type;
	protected long instanceID;
	protected boolean looped;
	protected boolean dead;
	protected float pan;
	protected float volume;
	protected float volumeFactor;
	
	public SoundInstance(Music music, SoundType type) {
		super();

		assert music != null : "The music object must not be null";
		
		this.music = music;
		this.type = type;
		
		this.looped = false;
		this.dead = false;
		
		this.pan = 0.0f;
		this.volume = 0.5f;
		this.volumeFactor = 1.0f;
		
	}
	
	public void play() {
		
		music.setPan(pan, getActualVolume());
		// Looping is only stored by setLooped, so it reaches the Music only here.
		music.setLooping(looped);
		music.play();
		
	}
	
	public void update(Vector microphonePosition) {
		
	}
	
	public void kill() {
		music.stop();
		// The Music is disposed here, so callers check isDead before using the instance again.
		music.dispose();
		dead = true;
	}
	
	public boolean isDead() {
		return dead;
	}
	
	public SoundType getSoundType() {
		return type;
	}
	
	public boolean isLooped() {
		return looped;
	}

	public void setLooped(boolean looped) {
		this.looped = looped;
	}

	/**
	 * Sets the pan property of the {@link #music}. Pan value must be between 
	 * -1 (left) and 1 (right) channel.
	 * 
	 * @param pan value must be between -1 and 1
	 */
	public void setPan(float pan) {
		this.pan = pan;
		music.setPan(pan, getActualVolume());
	}
	
	public float getPan() {
		return pan;
	}

	public float getVolume() {
		return volume;
	}

	public void setVolume(float volume) {
		this.volume = volume;
		music.setVolume(getActualVolume());
	}
	
	public float getVolumeFactor() {
		return volumeFactor;
	}

	public void setVolumeFactor(float volumeFactor) {
		this.volumeFactor = volumeFactor;
		music.setVolume(getActualVolume());
	}
	
	public float getActualVolume() {
		return volume * volumeFactor;
	}
	
	public boolean isPlaying() {
	    return music.isPlaying();
    }
	
}
