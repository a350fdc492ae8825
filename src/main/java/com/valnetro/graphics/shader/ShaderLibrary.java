/*
 * Creates and initialises one instance of each shader, and the renderers read them directly
 * through its public fields. update forwards the frame time to every shader except
 * multiSampleShader, which gets its values through setData instead.
 */
package com.valnetro.graphics.shader;

public class ShaderLibrary {


	
	public ScanlineShader scanlineShader;
	public GreyscaleShader greyscaleShader;
	public BasicShader defaultShader = new BasicShader();
	public NoAlphaShader noAlphaShader;
	public MultisampleShader multiSampleShader;
	public NightModeShader nightmodeShader;
	
	public ShaderLibrary(){
		
		defaultShader.init();
		this.noAlphaShader = new NoAlphaShader();
		this.noAlphaShader.init();
		this.greyscaleShader = new GreyscaleShader();
		this.greyscaleShader.init();
		this.scanlineShader = new ScanlineShader();
		this.scanlineShader.init();
		this.multiSampleShader = new MultisampleShader();
		this.multiSampleShader.init();
		this.nightmodeShader = new NightModeShader();
		this.nightmodeShader.init();
	}
	
	public void update(float deltaTime){
		defaultShader.update(deltaTime);
		noAlphaShader.update(deltaTime);
		greyscaleShader.update(deltaTime);
		scanlineShader.update(deltaTime);
		nightmodeShader.update(deltaTime);
	}

}
