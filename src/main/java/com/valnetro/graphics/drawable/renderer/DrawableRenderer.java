/*
 * Contract for anything that takes a drawable with a layer, position, size and rotation, plus an
 * optional tint color; each implementation decides when and how it is actually drawn.
 */
package com.valnetro.graphics.drawable.renderer;

import com.badlogic.gdx.graphics.Color;
import com.valnetro.graphics.drawable.DrawableElement;
import com.valnetro.util.Vector;

public interface DrawableRenderer {


	public void queueDrawable(DrawableElement drawable, int layer, Vector position, Vector dimension, float rotation);
	public void queueDrawable(DrawableElement drawable, int layer, Vector position, Vector dimension, float rotation, Color color);
	
}
