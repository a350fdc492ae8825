/*
 * A single clickable icon that sends the game to the main menu. The initiate, get and delete
 * methods guard the one instance with assertions, which only take effect when assertions are
 * enabled. Its hit area is widened by a configured margin.
 */
package com.valnetro.taxii.userinterface;

import com.valnetro.graphics.GraphicEntity;
import com.valnetro.graphics.ResourceManager;
import com.valnetro.graphics.drawable.DrawableElement;
import com.valnetro.graphics.drawable.TextureElement;
import com.valnetro.taxii.states.GUI;
import com.valnetro.taxii.states.Handover;
import com.valnetro.taxii.states.StateType;
import com.valnetro.util.GameParameters;
import com.valnetro.util.Vector;

public class MenuButton extends UIObject {

	private static MenuButton instance;

	/**
	 * Must run once before get. A second call without delete trips the assertion, or silently
	 * replaces the instance when assertions are off.
	 */
	public static MenuButton initiate() {
		assert instance == null : "MenuButton has already been initiated.";
		instance = new MenuButton();
		return instance;
	}

	public static void delete() {
		assert instance != null : "Can not delete a MenuButton that has not been initiated, yet.";
		instance = null;
	}

	public static MenuButton get() {
		assert instance != null : "MenuButton has not been initiated, yet.";
		return instance;
	}

	/**
	 * Width and height both come from 10% of the game width, so the button stays square whatever
	 * the screen's aspect ratio.
	 */
	public MenuButton() {
		this.setPosition(new Vector(GameParameters.getPercentageOfGameWidth(0.92f),
				GameParameters.getPercentageOfGameHeight(0.965f)));
		this.setDimension(new Vector(GameParameters.getPercentageOfGameWidth(0.1f),
				GameParameters.getPercentageOfGameWidth(0.1f)));

		DrawableElement pauseIcon = new TextureElement(ResourceManager.get()
				.getTexture("res/graphics/ui/ingame/menu_button.png"));
		pauseIcon.layer = DrawableElement.LAYER_UI;
		this.setGraphicEntity(new GraphicEntity().addElement(pauseIcon));
	}

	public void clickedOn() {
		// Moves the GUI to MAIN_MENU, passing a newly created Handover.
		GUI.get().moveToState(StateType.MAIN_MENU, Handover.create());
	}

	@Override
	public boolean containsPoint(Vector vector) {
		// Uses the parent's overload that takes a margin, so taps slightly outside the icon still
		// count as hits.
		return super.containsPoint(vector, GameParameters.ADDITIONAL_MENU_BUTTON_MARGIN);
	}

}
