/*
 * Gives a sound a position and derives its volume and pan from its distance and horizontal offset
 * to a microphone position. The constructor computes them once, and update recomputes them for
 * each new microphone position.
 */
package com.valnetro.sound;

import com.badlogic.gdx.audio.Music;
import com.valnetro.util.Vector;

public class LocalSoundInstance extends SoundInstance {

	protected Vector soundPosition;
	
	public LocalSoundInstance(Music sound, SoundType type, Vector soundPosition, Vector microphonePosition) {
		super(sound, type);
				
		assert microphonePosition != null : "The microphonePosition vector must not be null.";
		
		setSoundPosition(soundPosition);
		adjustPanAndVolume(microphonePosition);
	}

	protected void adjustPanAndVolume(Vector microphonePosition) {

		float diffX = soundPosition.getX() - microphonePosition.getX(); 
		float diffY = soundPosition.getY() - microphonePosition.getY();
		
		float d = (float) Math.sqrt(diffX*diffX + diffY*diffY);
		
		// Volume falls off as 1/(0.02d+1): d=0 gives 1, d=50 gives 0.5 and d=150 gives 0.25; the
		// min keeps it at most 1.
		float newVolume = (float) Math.min(1.0/(d*0.02+1.0), 1.0);
		float newPan = (float) Math.max(-1.0, Math.min(1.0, diffX*0.001));
		
		setVolume(newVolume);
		setPan(newPan);
		
	}

	public Vector getSoundPosition() {
		return soundPosition;
	}

	public void setSoundPosition(Vector soundPosition) {
		if(soundPosition == null) {
			this.soundPosition = Vector.NULL();
		} else {
			this.soundPosition = soundPosition;
		}
	}
	
	public void update(Vector microphonePosition) {
		adjustPanAndVolume(microphonePosition);
	}
	
}
