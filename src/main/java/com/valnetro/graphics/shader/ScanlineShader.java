/*
 * Post-processing shader that gives a curved-screen look with animated scanlines. Texture
 * coordinates are shrunk toward the centre and bent by the squared distance from it. A sine over
 * the vertical coordinate darkens alternating rows by up to 30%; it is shifted by the time uniform
 * and jittered by a time-seeded random factor between 0.9 and 1.0.
 */
package com.valnetro.graphics.shader;

public class ScanlineShader extends BasicShader{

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
		// At the centre t = 0.5*0.96 + 0.02 = 0.5, so it is unchanged. Outside 0..1 the brightness
		// is 1 plus 100 times the negative overshoot: at t.x = -0.005 it is 0.5, and it reaches
		// black 0.01 outside.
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
				"uniform sampler2D u_texture;\n" + 
				"uniform float time; \n" + 
				"vec2 getTextureCoords(vec2 c){\n" +
				" vec2 distort = (vec2(0.5,0.5)-v_texCoords);\n" + 
				" float length = length(distort);\n" + 
				"	return c*0.96+vec2(0.02,0.02)-distort*length*length*0.2;\n" + 
				"}\n" + 
				"float rand(vec2 c){\n" +
				"return fract(sin(dot(c ,vec2(12.9898,78.233))) * 43758.5453);\n" +
				"}\n" + 
				"void main()\n" + 
				"{\n" + 
				" vec2 t = getTextureCoords(v_texCoords);\n" +
				" float i = (sin(t.y*1400.+time*5.)*0.5+0.5)*0.3*(0.9+rand(vec2(time,time))*0.1);\n" + 
				" vec4 col = v_color * texture2D(u_texture, t) * (1.-i)+vec4(0.,0.,0.,1.)*i;\n" + 
				" if(t.x<0. || t.x>1. || t.y<0. || t.y>1.){\n" + 
				"  float i = 1.+min(min(t.x,1.-t.x),min(t.y,1.-t.y))*100.;\n" +
				"  gl_FragColor = vec4(col.r*i,col.g*i,col.b*i,1);\n" +
				" }else{\n" +
				" gl_FragColor = col;}\n" + 
				"}";
	}
	
	
	
}
