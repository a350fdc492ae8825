/*
 * Singleton that routes a frame through offscreen buffers for post-processing. Callers bracket
 * their drawing with setupRenderToFrameBuffer and renderFrameBufferToTarget. The first binds the
 * doubled multisample buffer, or the screen-sized ping buffer, and clears it. The second
 * downsamples into ping, runs each filter from ping to pong, and draws the result to a target or
 * the screen. Both do nothing when enablePostProcessing is false, so drawing then goes to whatever
 * target is bound; the shader library and settings are static and shared with other renderers.
 */
package com.valnetro.graphics.shader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.valnetro.util.Upgradable;
import com.valnetro.util.UpgradableParameters;

import java.util.ArrayList;

public class PostProcessingRenderer {

	public static boolean enablePostProcessing;
	public static ArrayList<BasicShader> postProcessingFilter;
	public static ShaderLibrary shaderLibrary;
	public static boolean enableMultisampling;
	public static float multiSampling;
	
	private static PostProcessingRenderer instance = null;
    
    private FrameBuffer pingBuffer,pongBuffer,multiSampleBuffer;
	private Matrix4 projectionMatrix;
    
    private PostProcessingRenderer(){}
	
	/**
	 * The lifecycle checks are asserts, so they only fire with assertions enabled; initiate must
	 * run before getInstance.
	 */
	public static PostProcessingRenderer getInstance(){
		assert instance != null : "PostProcessingRender has not been initialized, yet.";
		return instance;
	}
	
	public static void initiate(){
		assert instance == null : "PostProcessingRender has already been initialized.";
			instance = new PostProcessingRenderer();
			instance.create();
	}
	
	/**
	 * Disposes the three buffers and the programs of the six library shaders, then clears the
	 * instance so that initiate can run again.
	 */
	public static void delete(){
		assert instance != null : "Can not delete a PostProcessingRender that has not been initiated, yet.";
		instance.pingBuffer.dispose();
		instance.pongBuffer.dispose();
		instance.multiSampleBuffer.dispose();
		for(BasicShader shader : new BasicShader[]{shaderLibrary.defaultShader, shaderLibrary.noAlphaShader, shaderLibrary.greyscaleShader,
				shaderLibrary.scanlineShader, shaderLibrary.multiSampleShader, shaderLibrary.nightmodeShader})
			shader.getShaderProgram().dispose();
		instance = null;
	}
	
	private void create(){
    	shaderLibrary = new ShaderLibrary();
    	postProcessingFilter = new ArrayList<BasicShader>();
    	Upgradable settingShader = UpgradableParameters.get().getSettingShader();
    	// A stored shader setting of 0 turns post-processing off; any other value turns it on.
    	if(settingShader.get()==0)
    		enablePostProcessing = false;
    	else
    		enablePostProcessing = true;
    	multiSampling = 2;
    	enableMultisampling = true;
    	postProcessingFilter.clear();
    	// Night mode is the only filter in the chain.
    	postProcessingFilter.add(shaderLibrary.nightmodeShader);
    	try{
    		this.pingBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
        	this.pongBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
    		// With an 800x600 screen the multisample buffer is 1600x1200.
    		this.multiSampleBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, (int)(Gdx.graphics.getWidth()*multiSampling), (int)(Gdx.graphics.getHeight()*multiSampling), false);
    	}catch(GdxRuntimeException e){
    		// Fallback without alpha, used if RGBA8888 buffers can't be created.
    		this.pingBuffer = new FrameBuffer(Pixmap.Format.RGB565, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
        	this.pongBuffer = new FrameBuffer(Pixmap.Format.RGB565, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), false);
        	this.multiSampleBuffer = new FrameBuffer(Pixmap.Format.RGB565, (int)(Gdx.graphics.getWidth()*multiSampling), (int)(Gdx.graphics.getHeight()*multiSampling), false);
    	}
    	this.projectionMatrix = new Matrix4();
    	// The projection spans the screen-sized ping buffer and is used for every pass in
    	// renderFrameBufferToTarget.
    	this.projectionMatrix.setToOrtho2D(0, 0, pingBuffer.getWidth(), pingBuffer.getHeight());
    }
	
	public void setupRenderToFrameBuffer(SpriteBatch batch){
    	if(enablePostProcessing){
    		batch.setShader(PostProcessingRenderer.shaderLibrary.defaultShader.getShaderProgram());
        	if(enableMultisampling){
    			Gdx.gl.glViewport(0, 0, multiSampleBuffer.getWidth(), multiSampleBuffer.getHeight());
        		multiSampleBuffer.begin();
        	}else{
    			Gdx.gl.glViewport(0, 0, pingBuffer.getWidth(), pingBuffer.getHeight());
        		pingBuffer.begin();
        	}
    		// Only color is cleared, since the buffers are created without depth.
    		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    	}
    }
    
    public void renderFrameBufferToTarget(SpriteBatch batch, FrameBuffer target){
    	if(enablePostProcessing){
    		// Must follow a setupRenderToFrameBuffer call, because it ends the buffer that call
    		// began.
    		Gdx.gl.glViewport(0, 0, pingBuffer.getWidth(), pingBuffer.getHeight());
    		batch.setProjectionMatrix(projectionMatrix);
        	if(enableMultisampling){
        		multiSampleBuffer.end();
        		batch.setColor(Color.WHITE);
        		pingBuffer.begin();
        		batch.begin();
        		batch.setShader(shaderLibrary.multiSampleShader.getShaderProgram());
        		// The step sizes are one texel of the doubled buffer, so the 2x2 average collapses
        		// each block into one ping pixel.
        		shaderLibrary.multiSampleShader.setData(1f/multiSampleBuffer.getWidth(), 1f/multiSampleBuffer.getHeight(), multiSampling);
        		shaderLibrary.multiSampleShader.setUniforms();
        		batch.draw(multiSampleBuffer.getColorBufferTexture(), 0, 0, pingBuffer.getWidth(), pingBuffer.getHeight(), 0, 0, 1, 1);
        		batch.end();
        		pingBuffer.end();
        	}else{
        		batch.setColor(Color.WHITE);
        		pingBuffer.end();
        	}
        	for(int i = 0; i < postProcessingFilter.size();i++){
        		BasicShader shader = postProcessingFilter.get(i);
        		this.pongBuffer.begin();
        		batch.begin();
        		batch.setShader(shader.getShaderProgram());
        		shader.setUniforms();
        		batch.draw(pingBuffer.getColorBufferTexture(), 0, 0, pingBuffer.getWidth(), pingBuffer.getHeight(), 0, 0, 1, 1);
        		batch.end();
        		pongBuffer.end();
        		// After each swap pingBuffer holds the newest filtered image and pongBuffer the
        		// one before it. With the single night filter, pong ends up holding the
        		// downsampled frame.
        		FrameBuffer temp = pingBuffer;
        		pingBuffer = pongBuffer;
        		pongBuffer = temp;
        	}
        	if(target!=null){
        		target.begin();
        		batch.begin();
        		Gdx.gl.glViewport(0, 0, target.getWidth(), target.getHeight());
        		// The final pass reads the last filter, so postProcessingFilter must hold at least
        		// one entry. It draws pongBuffer with that filter's shader again.
        		batch.setShader(postProcessingFilter.get(postProcessingFilter.size()-1).program);
        		postProcessingFilter.get(postProcessingFilter.size()-1).setUniforms();
        		batch.draw(pongBuffer.getColorBufferTexture(), 0, 0, pongBuffer.getWidth(), pongBuffer.getHeight(), 0, 0, 1, 1);
        		batch.end();
        		target.end();
        	}else{
        		batch.begin();
        		// Restores the screen viewport before drawing to the default framebuffer.
        		Gdx.gl.glViewport(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        		batch.setShader(postProcessingFilter.get(postProcessingFilter.size()-1).program);
        		postProcessingFilter.get(postProcessingFilter.size()-1).setUniforms();
        		batch.draw(pongBuffer.getColorBufferTexture(), 0, 0, pongBuffer.getWidth(), pongBuffer.getHeight(), 0, 0, 1, 1);
        		batch.end();
        	}
    	}
    }
    
    /**
     * Forwards the frame time to the shader library, which is how the night factor follows game
     * time.
     */
    public void update(float deltaTime){
    	shaderLibrary.update(deltaTime);
    }
}
