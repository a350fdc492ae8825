/*
 * Collects drawables each frame, sorts them by layer and draws them between the post-processing
 * renderer's setup and output calls. Layers up to preRenderLayer are rendered once, on the third
 * drawAll call, into an offscreen buffer twice the screen size. After that, queueDrawable drops
 * those layers, and each frame draws the cached buffer first and the remaining layers on top. The
 * queue is emptied at the end of every drawAll, so callers must queue the whole frame before each
 * call.
 */
package com.valnetro.graphics.drawable.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.valnetro.graphics.drawable.DrawableElement;
import com.valnetro.graphics.shader.PostProcessingRenderer;
import com.valnetro.util.Vector;

import java.util.ArrayList;
import java.util.Collections;

public class IngameDrawableRenderer implements DrawableRenderer{

	private FrameBuffer preRenderBuffer;
	/**
	 * Layers at or below this value go into the cached buffer; once the cache is built,
	 * queueDrawable discards them.
	 */
	public int preRenderLayer = 105;
	/**
	 * These are static, so each new instance overwrites the size for all instances.
	 */
	private static int prerenderWidth;
	private static int prerenderHeight;
	private boolean preRenderPassed = false;
	private int frame = 0;
    private Matrix4 projectionMatrix;
    
    private ArrayList<LayeredDrawable> drawables = new ArrayList<LayeredDrawable>();
	
	public IngameDrawableRenderer(){
		prerenderWidth = Gdx.graphics.getWidth()*2;
		prerenderHeight = Gdx.graphics.getHeight()*2;
		try{
			preRenderBuffer = new FrameBuffer(Pixmap.Format.RGBA8888,prerenderWidth,prerenderHeight,false);
		}catch(GdxRuntimeException e){
			// If an RGBA8888 buffer can't be created, fall back to RGB565, which has no alpha
			// channel.
			preRenderBuffer = new FrameBuffer(Pixmap.Format.RGB565,prerenderWidth,prerenderHeight,false);
		}
		// With an 800x600 screen the buffer is 1600x1200 while the projection spans 0..800 by
		// 0..600, so each screen unit covers two buffer pixels when the cache is drawn.
		projectionMatrix = new Matrix4();
	    projectionMatrix.setToOrtho2D(0, 0, preRenderBuffer.getWidth()/2, preRenderBuffer.getHeight()/2);
	}
	
	class LayeredDrawable implements Comparable<LayeredDrawable>{
		
		public DrawableElement drawable;
		public int layer;
		public Vector center;
		public Vector dimension;
		public float rotation;
		public Color color;
		
		public LayeredDrawable(DrawableElement drawable,int layer,Vector center, Vector dimension, float rotation,Color color){
			this.layer = layer;
			this.drawable = drawable;
			this.center = center;
			this.dimension = dimension;
			this.rotation = rotation;
			this.color = color;
		}

		/**
		 * Sorts ascending by layer; Collections.sort is stable, so equal layers keep their queue
		 * order.
		 */
		@Override
		public int compareTo(LayeredDrawable o2) {
			return layer - o2.layer;
		}
	}
	
	@Override
	public void queueDrawable(DrawableElement drawable, int layer, Vector center, Vector dimension, float rotation) {
		// Before the cache exists every layer is kept; afterwards only layers above preRenderLayer
		// are kept.
		if(!preRenderPassed || layer > preRenderLayer)
			drawables.add(new LayeredDrawable(drawable, layer, center, dimension, rotation,drawable.color));
	}
	
	@Override
	public void queueDrawable(DrawableElement drawable, int layer, Vector center, Vector dimension, float rotation,Color color) {
		if(!preRenderPassed || layer > preRenderLayer)
			drawables.add(new LayeredDrawable(drawable, layer, center, dimension, rotation,color));
	}

	public boolean isPreRenderPassed(){
		return preRenderPassed;
	}

	public void drawAll(SpriteBatch batch){
		// layers up to preRenderLayer are drawn once into the pre-render buffer and reused afterwards
		if(!preRenderPassed && frame==2){
			// This runs on the third call (frame 2). The viewport covers the full doubled buffer,
			// and the batch keeps this projection because drawAll does not restore it.
			Gdx.gl.glViewport(0, 0, preRenderBuffer.getWidth(), preRenderBuffer.getHeight());
			batch.setProjectionMatrix(projectionMatrix);
			preRenderBuffer.begin();
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
			batch.begin();
			batch.setShader(PostProcessingRenderer.shaderLibrary.defaultShader.getShaderProgram());
	        PostProcessingRenderer.shaderLibrary.defaultShader.setUniforms();
			batch.setColor(Color.WHITE);
			Collections.sort(drawables);
			for(LayeredDrawable ld : this.drawables){
				if(ld.layer<=this.preRenderLayer){
					batch.setColor(ld.color);
					ld.drawable.render(batch, ld.center, ld.dimension, ld.rotation);
				}
			}
			batch.end();
			preRenderBuffer.end();
			preRenderPassed = true;
		}
    	// Every frame draws the cached buffer first, scaled back to screen size, then all queued
    	// drawables in layer order. On the frame that builds the cache the queue still holds the
    	// low layers, so they are also drawn directly.
    	PostProcessingRenderer.getInstance().setupRenderToFrameBuffer(batch);
		batch.begin();
		batch.setColor(Color.WHITE);
        // The cached backdrop is drawn with noAlphaShader, and the rest with the default shader.
        batch.setShader(PostProcessingRenderer.shaderLibrary.noAlphaShader.getShaderProgram());
        PostProcessingRenderer.shaderLibrary.noAlphaShader.setUniforms();
		batch.draw(preRenderBuffer.getColorBufferTexture(), 0, 0, (preRenderBuffer.getWidth()/2), (preRenderBuffer.getHeight()/2), 0, 0, 1, 1);
		batch.end();
		batch.begin();
		batch.setShader(PostProcessingRenderer.shaderLibrary.defaultShader.getShaderProgram());
        PostProcessingRenderer.shaderLibrary.defaultShader.setUniforms();
		Collections.sort(drawables);
		for(LayeredDrawable ld : this.drawables){
			batch.setColor(ld.color);
			ld.drawable.render(batch, ld.center, ld.dimension, ld.rotation);
		}
		// Clearing here makes the queue hold a single frame.
		drawables.clear();
		batch.end();
		
		// Passing null sends the result to the screen.
		PostProcessingRenderer.getInstance().renderFrameBufferToTarget(batch, null);
		frame++;
	}

	/**
	 * Releases only the cached buffer; the batch belongs to the caller.
	 */
	public void dispose(){
		preRenderBuffer.dispose();
	}
	
	
}
