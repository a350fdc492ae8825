/*
 * Base for the game's screens: subclasses must report their StateType, build themselves in create,
 * render and restore from a savegame, while pause, resume and dispose default to doing nothing.
 */
package com.valnetro.taxii.states;

import com.google.common.base.MoreObjects;
import com.valnetro.savegame.IOData;
import com.valnetro.savegame.IOFailedException;
import com.valnetro.savegame.Saveable;

public abstract class State implements Saveable {

	public abstract StateType getStateType();

	public abstract void create(Handover handover);

	public void pause() {
	}

	public void resume() {
	}

	public abstract void render();

	public void dispose() {
	}

	@Override
	abstract public void load(IOData savegame) throws IOFailedException;

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this).toString();
	}

}
