package com.valnetro.graphics.shader;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The default pass-through shader for the SpriteBatch. Subclasses override setupShaders to fill
 * vertexShader and fragmentShader; init compiles them into program.
 */
public class BasicShader {

	static final Logger logger = LoggerFactory.getLogger(BasicShader.class);

	protected static final String GLSLVersion = "120";

	/**
	 * Everything of a fragment shader up to the body of main: the texture, the colour and the
	 * texture coordinates.
	 */
	protected static final String FRAGMENT_HEADER =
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
			"void main()\n" +
			"{\n";

	protected String vertexShader;
	protected String fragmentShader;
	protected ShaderProgram program;
	protected float time = 0f;
	private int timeLoc;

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
		fragmentShader = FRAGMENT_HEADER +
				" gl_FragColor = v_color * texture2D(u_texture, v_texCoords);\n" +
				"}";
	}

	public void init() {
		setupShaders();
		program = new ShaderProgram(vertexShader, fragmentShader);
		if (!program.isCompiled()) {
			logger.error(getClass().getSimpleName() + " did not compile: " + program.getLog());
		}
		timeLoc = program.getUniformLocation("time");
	}

	public ShaderProgram getShaderProgram() {
		return program;
	}

	public void update(float deltaTime) {
		time += deltaTime;
	}

	/**
	 * Must be called while the program is bound, i.e. after the batch has been given it.
	 */
	public void setUniforms() {
		program.setUniformf(timeLoc, time);
	}

}
