package com.valnetro.graphics.shader;

/**
 * Filter that draws the grey luminance of each pixel.
 */
public class GreyscaleShader extends BasicShader{

	@Override
	protected void setupShaders() {
		super.setupShaders();
		fragmentShader = FRAGMENT_HEADER +
				" vec4 col = v_color * texture2D(u_texture, v_texCoords);\n" +
				" float i = col.r*0.2989+col.g*0.5870+col.b*0.1140;\n" +
				" gl_FragColor = vec4(i, i, i, col.a);\n" +
				"}";
	}

}
