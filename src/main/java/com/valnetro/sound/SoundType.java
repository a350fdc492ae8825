/*
 * Categories by which SoundManager scales volume and stops sounds as a group.
 */
package com.valnetro.sound;

public enum SoundType {

	BACKGROUND,
	EFFECT;
	
}
