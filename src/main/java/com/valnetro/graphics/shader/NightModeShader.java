/*
 * Darkens the scene toward a bluish grey as game time passes 19:00. update derives the night
 * factor from GameTime each tick, and setUniforms pushes it along with the base uniforms. The
 * fragment shader then blends each pixel between its own color and a night color, keeping strongly
 * colored pixels closer to their day look.
 */
package com.valnetro.graphics.shader;

import com.valnetro.taxii.actuator.time.GameTime;

public class NightModeShader extends BasicShader{

	public float night;
	private int nightLoc;
	
	@Override
	protected void setupShaders() {
		vertexShader = "#version "+GLSLVersion+"\n" + 
				"attribute vec4 a_position;\n" + 
				"attribute vec4 a_color;\n" + 
				"attribute vec2 a_texCoord0;\n" + 
				"uniform mat4 u_projTrans;\n" + 
				"varying vec4 v_color;\n" + 
				"varying vec2 v_texCoords;\n" + 
				"\n" + 
				"void main()\n" + 
				"{\n" + 
				" v_color = a_color;\n" + 
				" v_color.a = v_color.a * (256.0/255.0);\n" + 
				" v_texCoords = a_texCoord0;\n" + 
				" gl_Position = u_projTrans * a_position;\n" + 
				"}\n";
		// The night color is luminance to the fourth power times 0.3, plus a 0.15 blue lift and
		// 0.3 of the cubed color. The blend weight drops by 0.2 per unit of summed channel
		// difference, and alpha is forced to 1.
		fragmentShader =  
				"#version "+GLSLVersion+"\n" + 
				"#ifdef GL_ES\n" + 
				"#define LOWP lowp\n" + 
				"precision mediump float;\n" +
				"#else\n" + 
				"#define LOWP \n" + 
				"#endif\n" + 
				"float rand(vec2 co){\n" + 
				"	return fract(sin(dot(co.xy ,vec2(12.9898,78.233))) * 43758.5453);\n" + 
				"}\n" + 
				"varying LOWP vec4 v_color;\n" + 
				"varying vec2 v_texCoords;\n" + 
				"uniform sampler2D u_texture;\n" + 
				"uniform float time; \n" + 
				"uniform float night;\n" + 
				"void main()\n" + 
				"{\n" + 
				" vec4 col = v_color * texture2D(u_texture, v_texCoords);\n" + 
				" col.a = 1.;\n" +
				" float i = col.r*0.2989+col.g*0.5870+col.b*0.1140;\n" + 
				" i = i*i*i*i*0.3;\n" + 
				
				" float colorness = abs(col.r-col.g)+abs(col.r-col.b)+abs(col.g-col.b);\n" + 
				" vec4 nightcol = vec4(i,i,i+0.15,1.);\n"+
				" float n = max(0.0,night - colorness*0.2);\n" +
				" nightcol += vec4(col.r*col.r*col.r,col.g*col.g*col.g,col.b*col.b*col.b,0)*0.3;\n" + 
				"  	gl_FragColor = v_color * (nightcol*n+col*(1.-n));\n" + 
				
				"}";
	}
	
	@Override
	public void init(){
		super.init();
		nightLoc = program.getUniformLocation("night");
	}
	
	@Override
	public void setUniforms(){
		super.setUniforms();
		program.setUniformf(nightLoc, night);
	}
	
	@Override
	public void update(float deltaTime) {
		super.update(deltaTime);
		// night ramps from 0 to 1 between 19:00 and 19:15: at 19:06 it is (0 + 6/60) * 4 = 0.4.
		// Earlier hours give negative values that clamp to 0, and anything from 19:15 to midnight
		// clamps to 1.
		night = GameTime.get().getHour()-19f+GameTime.get().getMinutes()/60f+GameTime.get().getSeconds()/3600f;
		night *=4f;
		night = Math.max(Math.min(night,1f), 0f);
	}

}
