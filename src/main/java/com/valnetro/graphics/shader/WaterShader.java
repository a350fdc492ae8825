/*
 * Animates water by raising its colors to a power that varies with position and time. The vertex
 * shader passes the untransformed vertex position on, and the fragment shader sums four slow sine
 * waves of it. Where the sum lies between 1.2 and 2.3 the exponent is 0.6, which brightens the
 * pixel; elsewhere it is 1.0, which leaves it unchanged.
 */
package com.valnetro.graphics.shader;

public class WaterShader extends BasicShader{

	
	@Override
	protected void setupShaders(){
		vertexShader = "#version "+GLSLVersion+"\n" + 
				"attribute vec4 a_position;\n" + 
				"attribute vec4 a_color;\n" + 
				"attribute vec2 a_texCoord0;\n" + 
				"uniform mat4 u_projTrans;\n" + 
				"varying vec4 v_color;\n" + 
				"varying vec2 v_texCoords;\n" + 
				"varying vec2 u_fracPosition;\n" + 
				"\n" + 
				"void main()\n" + 
				"{\n" + 
				" v_color = a_color;\n" + 
				" v_color.a = v_color.a * (256.0/255.0);\n" + 
				" v_texCoords = a_texCoord0;\n" + 
				" gl_Position = u_projTrans * a_position;\n" + 
				" u_fracPosition = a_position.xy;\n" + 
				"}\n";
		// Exponents below 1 lift channels in 0..1, so inside a band a channel of 0.25 becomes
		// about 0.435; alpha is left as sampled.
		fragmentShader =  
				"#version "+GLSLVersion+"\n" + 
				"#ifdef GL_ES\n" + 
				"#define LOWP lowp\n" + 
				"precision mediump float;\n" +
				"#else\n" + 
				"#define LOWP \n" + 
				"#endif\n" + 
				"varying LOWP vec4 v_color;\n" + 
				"varying vec2 v_texCoords;\n" + 
				"varying vec2 u_fracPosition;\n" + 
				"uniform sampler2D u_texture;\n" + 
				"uniform float time; \n" + 
				"void main()\n" + 
				"{\n" + 
				" vec4 color = v_color * texture2D(u_texture, v_texCoords);\n" + 
				" float x = u_fracPosition.x*0.7;\n" +
				" float y = u_fracPosition.y*0.5;\n" +
				" float exp  = 1.0+sin(time*0.015+x*0.05+sin(y*0.03)+sin(y*0.023+time*0.01));\n" +
				" exp  += sin(time*0.0125+x*0.0515+sin(y*0.023)+sin(y*0.013+time*0.007));\n" +
				
				" exp  += 1.0+sin(time*0.016+y*0.055+sin(x*0.027)+sin(x*0.021+time*0.013));\n" +
				" exp  += sin(time*0.01275+y*0.0705+sin(x*0.017)+sin(x*0.009+time*0.0053));\n" +
					
				
				" if(exp<2.3 && exp>1.2) exp=0.6;\n" + 
				" else exp=1.0;\n" + 
				" if(exp<0.1) exp=0.1;\n" + 
									
				" color.r = pow(color.r,exp);\n" + 
				" color.g = pow(color.g,exp);\n" + 
				" color.b = pow(color.b,exp);\n" + 
				" gl_FragColor = color;\n" + 
				"}";
	}
	
	
}
