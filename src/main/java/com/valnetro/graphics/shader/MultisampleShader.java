/*
 * Shader that downsamples a larger image: each fragment sums a 2x2 block of texels spaced by
 * msPixelWidth and msPixelHeight, scales the sum and forces alpha to 1. Callers set the step sizes
 * and sample factor with setData, then push them with setUniforms while the program is in use.
 */
package com.valnetro.graphics.shader;

public class MultisampleShader extends BasicShader{

	float msPixelWidth,msPixelHeight,multiSample;
	int msPixelWidthLoc,msPixelHeightLoc,multiSampleLoc;

	@Override
	protected void setupShaders() {

		vertexShader = "#version "+GLSLVersion+"\n"
				+ "attribute vec4 a_position;\n" + "attribute vec4 a_color;\n"
				+ "attribute vec2 a_texCoord0;\n"
				+ "uniform mat4 u_projTrans;\n" + "varying vec4 v_color;\n"
				+ "varying vec2 v_texCoords;\n" + "\n" + "void main()\n"
				+ "{\n" + " v_color = a_color;\n"
				+ " v_color.a = v_color.a * (256.0/255.0);\n"
				+ " v_texCoords = a_texCoord0;\n"
				+ " gl_Position = u_projTrans * a_position;\n" + "}\n";
		fragmentShader = "#version "+GLSLVersion+"\n" + "#ifdef GL_ES\n" + "#define LOWP lowp\n"
				+ "precision mediump float;\n" + "#else\n" + "#define LOWP \n"
				+ "#endif\n" + "varying LOWP vec4 v_color;\n"
				+ "varying vec2 v_texCoords;\n"
				+ "uniform sampler2D u_texture;\n"
				+ "uniform float msPixelWidth;\n"
				+ "uniform float msPixelHeight;\n"
				+ "uniform float multiSample;\n" + "void main()\n" + "{\n"
				+ " vec4 c = vec4(0.,0.,0.,0.);\n" + " for(float y = 0.;y<"
				+ "2." + ";++y){\n" + "   for(float x = 0.;x<"
				+ "2." + ";++x){\n"
				+ "     c = c+texture2D(u_texture, v_texCoords+vec2(x*msPixelWidth,y*msPixelHeight));\n"
				+ "   }\n" + " }\n"
				+ " float s2 = 1./max(1.,multiSample*multiSample);\n"
				+ " c = vec4(c.r*s2,c.g*s2,c.b*s2,1);\n"
				+ " gl_FragColor = v_color * vec4(c.r,c.g,c.b,1.);\n" + "}";
	}
	
	@Override
	public void init(){
		super.init();
		msPixelWidthLoc = program.getUniformLocation("msPixelWidth");
		msPixelHeightLoc = program.getUniformLocation("msPixelHeight");
		multiSampleLoc = program.getUniformLocation("multiSample");
	}
	
	/**
	 * Sets only these three uniforms and does not call the superclass version.
	 */
	@Override
	public void setUniforms(){
		program.setUniformf(msPixelWidthLoc, msPixelWidth);
		program.setUniformf(msPixelHeightLoc, msPixelHeight);
		program.setUniformf(multiSampleLoc, multiSample);
	}
	
	/**
	 * PostProcessingRenderer passes 1/width and 1/height of its doubled buffer and multiSample 2.
	 * The four-sample sum is then scaled by 1/max(1, 2*2) = 0.25, which gives an average. The loop
	 * is fixed at 2x2 whatever multiSample is.
	 */
	public void setData(float msPixelWidth, float msPixelHeight,float multiSample){
		this.msPixelWidth = msPixelWidth;
		this.msPixelHeight = msPixelHeight;
		this.multiSample = multiSample;
	}

}
