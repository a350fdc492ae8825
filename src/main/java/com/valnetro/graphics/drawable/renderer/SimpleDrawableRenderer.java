/*
 * Draws each drawable into the given batch at once instead of queuing it, and ignores layer, so
 * drawing order is call order. Calls must fall between beginDrawing and endDrawing. The color
 * overload sets the batch color and leaves it set for later calls, and dispose disposes the batch
 * that was passed in.
 */
package com.valnetro.graphics.drawable.renderer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.valnetro.graphics.drawable.DrawableElement;
import com.valnetro.util.Vector;

public class SimpleDrawableRenderer implements DrawableRenderer{

	SpriteBatch batch;
	
	public SimpleDrawableRenderer(SpriteBatch b){
		this.batch = b;
	}
	
	public void beginDrawing(){
		batch.begin();
	}
	
	@Override
	public void queueDrawable(DrawableElement drawable, int layer, Vector position, Vector dimension, float rotation) {
		drawable.render(batch,position,dimension, rotation);
	}
	
	@Override
	public void queueDrawable(DrawableElement drawable, int layer, Vector position, Vector dimension, float rotation,Color color) {
		batch.setColor(color);
		this.queueDrawable(drawable, layer, position, dimension, rotation);
	}
	
	public void endDrawing(){
		batch.end();
	}
	
	public void dispose(){
		batch.dispose();
	}
	
}
