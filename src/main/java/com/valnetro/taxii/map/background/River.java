/*
 * Draws a river as one straight path from start to end with the given width, on layer 98 in a
 * fixed blue. The graphic is built once, inside the constructor.
 */
package com.valnetro.taxii.map.background;

import com.badlogic.gdx.graphics.Color;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.Lists;
import com.valnetro.graphics.GraphicEntity;
import com.valnetro.graphics.drawable.PathElement;
import com.valnetro.util.Vector;

/**
 * Defines a simple river.
 * A river is visual aesthetic and has no influence on the game.
 *
 */

public class River extends EnvironmentObject {
	
	/**
	 * Reassigning these fields later does not rebuild the path element created below.
	 */
	Vector start,end;
	float width;
	public River(
		@JsonProperty("start") Vector start, 
		@JsonProperty("end") Vector end, 
		@JsonProperty("width") float width) {
		
		this.start = start;
		this.end = end;
		this.width = width;
		
		PathElement element = new PathElement(Lists.newArrayList(start, end));
		element.layer = 98;
		element.setWidth(width);
		element.setColor(new Color(0.45f,0.65f,1f,1f));
		
		setGraphicEntity(new GraphicEntity().addElement(element));
	}
}
