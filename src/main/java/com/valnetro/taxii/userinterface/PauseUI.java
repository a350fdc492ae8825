/*
 * Pause overlay bound to a GameState. While active, it queues a full-screen background, a centred
 * icon and the text "Tap to continue.". It also reports every point as inside, so taps anywhere
 * reach clickedOn, which asks the GameState to end the pause. The active flag changes only through
 * startPause and endPause.
 */
package com.valnetro.taxii.userinterface;

import com.valnetro.graphics.ResourceManager;
import com.valnetro.graphics.drawable.DrawableElement;
import com.valnetro.graphics.drawable.FontElement;
import com.valnetro.graphics.drawable.TextureElement;
import com.valnetro.graphics.drawable.renderer.DrawableRenderer;
import com.valnetro.taxii.states.GameState;
import com.valnetro.util.GameParameters;
import com.valnetro.util.Vector;

public class PauseUI extends UIObject {

	private static PauseUI instance;

	public static PauseUI initiate(GameState gameState) {
		assert instance == null : "PauseUI has already been initiated.";
		instance = new PauseUI(gameState);
		return instance;
	}

	public static void delete() {
		assert instance != null : "Can not delete a PauseUI that has not been initiated, yet.";
		instance = null;
	}

	public static PauseUI get() {
		assert instance != null : "PauseUI has not been initiated, yet.";
		return instance;
	}

	/**
	 * Starts false, so the overlay draws nothing and reports no hits until startPause is called.
	 */
	private boolean active = false;

	private GameState gameState;

	private DrawableElement pauseIcon;
	private Vector pauseIconDimension;
	private Vector pauseIconPosition;

	private DrawableElement pauseBackground;
	private Vector pauseBackgroundDimension;
	private Vector pauseBackgroundPosition;

	private DrawableElement infoText;
	private Vector infoTextPosition;

	/**
	 * Each of the three elements keeps its own stored position and size instead of using the
	 * object's single position. The icon is a square 40% of the game width wide, centred on the
	 * screen.
	 */
	public PauseUI(GameState gameState) {
		this.gameState = gameState;
		pauseIcon = new TextureElement(ResourceManager.get().getTexture(
				"res/graphics/ui/pause/stop_impact.png"));
		// The icon and the info text share layer 501. The background uses LAYER_PAUSE.
		pauseIcon.setLayer(501);
		float pauseIconSize = GameParameters.getPercentageOfGameWidth(0.4f);
		pauseIconDimension = new Vector(pauseIconSize, pauseIconSize);
		pauseIconPosition = new Vector(GameParameters.getPercentageOfGameWidth(0.5f),
				GameParameters.getPercentageOfGameHeight(0.5f));

		pauseBackground = new TextureElement(ResourceManager.get().getTexture(
				"res/graphics/ui/pause/pause_background_pixel.png"));
		pauseBackground.setLayer(DrawableElement.LAYER_PAUSE);
		pauseBackgroundDimension = new Vector(GameParameters.getPercentageOfGameWidth(1f),
				GameParameters.getPercentageOfGameHeight(1f));
		pauseBackgroundPosition = new Vector(GameParameters.getPercentageOfGameWidth(0.5f),
				GameParameters.getPercentageOfGameHeight(0.5f));

		infoText = new FontElement("Tap to continue.", ResourceManager.FONT_ID_SCORE_BAR);
		infoText.setLayer(501);
		infoTextPosition = new Vector(GameParameters.getPercentageOfGameWidth(0.375f),
				GameParameters.getPercentageOfGameHeight(0.35f));
	}

	@Override
	public void queueForDraw(DrawableRenderer renderer) {
		if (active) {
			pauseBackground.queueForRender(renderer, pauseBackgroundPosition, pauseBackgroundDimension, 0f);
			pauseIcon.queueForRender(renderer, pauseIconPosition, pauseIconDimension, 0f);
			infoText.queueForRender(renderer, infoTextPosition, null, 0f);
		}
	}

	@Override
	public boolean containsPoint(Vector position) {
		return active;
	}

	/**
	 * Delegates to GameState instead of clearing the flag here. The overlay only hides once
	 * endPause is called on it.
	 */
	public void clickedOn() {
		gameState.endPause();
	}

	public void endPause() {
		active = false;
	}

	public void startPause() {
		active = true;
	}

}
