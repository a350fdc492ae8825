package com.valnetro.graphics.shader;

/**
 * Draws the texture with alpha forced to 1, so a pre-rendered buffer is laid down opaque.
 */
public class NoAlphaShader extends BasicShader{

	@Override
	protected void setupShaders() {
		super.setupShaders();
		fragmentShader = FRAGMENT_HEADER +
				" vec4 col = v_color * texture2D(u_texture, v_texCoords);\n" +
				" gl_FragColor = vec4(col.rgb, 1.);\n" +
				"}";
	}

}
