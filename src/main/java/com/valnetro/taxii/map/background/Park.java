/*
 * Builds a park as one bordered, light-green box element on layer 96; the factory creates it
 * through the private constructor, then applies the caller's position and dimension.
 */
package com.valnetro.taxii.map.background;

import com.badlogic.gdx.graphics.Color;
import com.valnetro.graphics.GraphicEntity;
import com.valnetro.graphics.drawable.BoxElement;
import com.valnetro.util.Vector;

public class Park extends EnvironmentObject {

	public static Park createPark(Vector position, Vector dimension) {
		Park p = new Park();
		p.setPosition(position);
		p.setDimension(dimension);
		return p;
	}

	private Park() {
		BoxElement element = new BoxElement();
		element.setColor(Color.valueOf("b6d7a8ff"));
		element.setDrawBorder(true);
		element.layer = 96;
		
		setGraphicEntity(new GraphicEntity().addElement(element));
	}
}
