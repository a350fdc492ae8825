/*
 * Draws a full-width header strip background and owns a ScoreBar and a GameClock. It forwards
 * drawing and logic steps to both children, so the strip and its texts are handled as one unit.
 */
package com.valnetro.taxii.userinterface;

import com.valnetro.graphics.GraphicEntity;
import com.valnetro.graphics.ResourceManager;
import com.valnetro.graphics.drawable.TextureElement;
import com.valnetro.graphics.drawable.renderer.DrawableRenderer;
import com.valnetro.util.GameParameters;
import com.valnetro.util.Vector;

public class HeadUI extends UIObject {

	private TextureElement background = new TextureElement(ResourceManager.get()
			.getTexture("res/graphics/ui/ingame/head_background.png"));

	private ScoreBar scoreBar;
	private GameClock gameClock;

	public HeadUI() {
		background.setLayer(399);
		this.setGraphicEntity(new GraphicEntity().addElement(background));
		this.setPosition(GameParameters.getPercentageOfGameWidth(0.5f), GameParameters
				.getPercentageOfGameHeight(0.9825f));
		this.setDimension(GameParameters.getPercentageOfGameWidth(1f),
				GameParameters.getPercentageOfGameHeight(0.035f));

		// The score sits at a fixed x of 5. The clock's x is 42% of the game width. Both children
		// share the fixed y of 695.
		scoreBar = new ScoreBar(new Vector(5f, 695f));
		gameClock = new GameClock(new Vector(GameParameters.getPercentageOfGameWidth(0.42f), 695f));
	}

	@Override
	public void queueForDraw(DrawableRenderer renderer) {
		// The base call queues the background on layer 399 first. The children then queue their
		// text on layer 401 and LAYER_UI.
		super.queueForDraw(renderer);
		scoreBar.queueForDraw(renderer);
		gameClock.queueForDraw(renderer);
	}

	/**
	 * Only the children change over time; the background stays static, so it needs no step.
	 */
	public void doLogicStep(float elapsedTime) {
		scoreBar.doLogicStep(elapsedTime);
		gameClock.doLogicStep(elapsedTime);
	}

}
