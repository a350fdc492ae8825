/*
 * Owns every started SoundInstance, keeping one volume factor per SoundType and the last
 * microphone position. Sounds start through playSoundInstance, which applies the type's factor,
 * registers the instance and plays it. update kills finished sounds, drops dead ones and
 * repositions the rest. A changed factor reaches both existing and future sounds of that type.
 */
package com.valnetro.sound;

import com.badlogic.gdx.audio.Music;
import com.valnetro.util.Vector;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;

public class SoundManager {

	protected ArrayList<SoundInstance> soundInstances;
	protected Vector microphonePosition;
	protected EnumMap<SoundType, Float> playTypeVolumeSettings;
	
	public SoundManager() {
		super();
		
		soundInstances = new ArrayList<SoundInstance>();
		microphonePosition = Vector.NULL();
		playTypeVolumeSettings = new EnumMap<SoundType, Float>(SoundType.class);
		
		// Every type gets a factor of 1 here, so the unboxing lookups in playSoundInstance and
		// getSoundTypeVolumeFactor never see a missing key.
		for(SoundType soundType : SoundType.values()) {
			setSoundTypeVolumeFactor(soundType, 1.0f);
		}
		
	}
	
	public SoundInstance playSound(Music music, SoundType type, boolean looped) {
		return playSoundInstance(new SoundInstance(music, type), looped);
	}
	
	public SoundInstance playLocalSound(Music music, SoundType type, boolean looped, Vector soundPosition) {
		// Uses the microphone position from the last update, or Vector.NULL() before the first
		// one.
		return playSoundInstance(new LocalSoundInstance(music, type, soundPosition, microphonePosition), looped);
	}
	
	protected SoundInstance playSoundInstance(SoundInstance soundInstance, boolean looped) {
		float volumeFactor = playTypeVolumeSettings.get(soundInstance.getSoundType());
		
		soundInstance.setVolumeFactor(volumeFactor);
		soundInstance.setLooped(looped);
		
		soundInstances.add(soundInstance);
		
		soundInstance.play();
		
		return soundInstance;
	}
	
	public void setSoundTypeVolumeFactor(SoundType type, float volumeFactor) {
		playTypeVolumeSettings.put(type, volumeFactor);
		
		for(SoundInstance soundInstance : soundInstances) {
			if(soundInstance.getSoundType().equals(type)) {
				soundInstance.setVolumeFactor(volumeFactor);
			}
		}
		
	}
	public float getSoundTypeVolumeFactor(SoundType type) {
		return playTypeVolumeSettings.get(type);
	}
	
	public void update(Vector microphonePosition) {
		
		this.microphonePosition = microphonePosition;
		
		ArrayList<SoundInstance> deadInstances = new ArrayList<SoundInstance>();
		for(SoundInstance i : soundInstances) {
			// Any instance that is no longer playing is killed in this same pass and then removed
			// below.
			if (!i.isPlaying()) {
				i.kill();
			}
			if(i.isDead()) {
				deadInstances.add(i);
			} else {
				i.update(microphonePosition);
			}
		}
		
		// Removal waits for a second loop because removing inside the for-each would throw
		// ConcurrentModificationException.
		for(SoundInstance i : deadInstances) {
			soundInstances.remove(i);
		}
		
	}
	
	public void stopAllSounds() {
		stopAllSounds(SoundType.BACKGROUND);
		stopAllSounds(SoundType.EFFECT);
	}
	
	public void stopAllSounds(SoundType type) {
		Iterator<SoundInstance> soundIterator = soundInstances.iterator();
		while(soundIterator.hasNext()) {
			SoundInstance sound = soundIterator.next();

			if(sound.getSoundType().equals(type)) {
				sound.kill();
				soundIterator.remove();
			}
		}
	}
	
}
