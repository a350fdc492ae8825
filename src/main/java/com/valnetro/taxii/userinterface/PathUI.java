/*
 * A single UI layer that draws whichever UserInputPath was last set. It draws nothing while no
 * path is set.
 */
package com.valnetro.taxii.userinterface;

import com.valnetro.graphics.drawable.renderer.DrawableRenderer;
import com.valnetro.taxii.map.UserInputPath;

public class PathUI extends UIObject {

	private static PathUI instance;

	public static PathUI initiate() {
		assert instance == null : "PathUI has already been initiated.";
		instance = new PathUI();
		return instance;
	}

	public static void delete() {
		assert instance != null : "Can not delete a PathUI that has not been initiated, yet.";
		instance = null;
	}

	public static PathUI get() {
		assert instance != null : "PathUI has not been initiated, yet.";
		return instance;
	}

	private UserInputPath path;

	/**
	 * Replaces drawing entirely, so only the path is queued and nothing from the base object.
	 */
	@Override
	public void queueForDraw(DrawableRenderer renderer) {
		if (path != null) {
			path.queueForDraw(renderer);
		}
	}

	/**
	 * Passing null clears the drawn path.
	 */
	public void setPath(UserInputPath path) {
		this.path = path;
	}

}
