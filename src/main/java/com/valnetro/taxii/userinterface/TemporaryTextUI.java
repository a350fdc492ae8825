/*
 * Shows floating messages. Each shown text is split into lines, and each line becomes a
 * TemporaryText that drifts at a fixed velocity until its time to live runs out. doLogicStep ages
 * and moves every line and drops expired ones. queueForDraw renders the remaining lines, and clear
 * drops them all at once.
 */
package com.valnetro.taxii.userinterface;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.valnetro.graphics.ResourceManager;
import com.valnetro.graphics.drawable.DrawableElement;
import com.valnetro.graphics.drawable.FontElement;
import com.valnetro.graphics.drawable.renderer.DrawableRenderer;
import com.valnetro.util.GameParameters;
import com.valnetro.util.Vector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TemporaryTextUI extends UIObject {

	private static final float DEFAULT_TIME_TO_LIVE = 3f;
	/**
	 * Each following line of a message is placed 20 units lower on y.
	 */
	private static final int NEW_LINE_SPACE = -20;

	private static TemporaryTextUI instance;

	public static TemporaryTextUI initiate() {
		assert instance == null : "TemporaryTextUI has already been initiated.";
		instance = new TemporaryTextUI();
		return instance;
	}

	public static void delete() {
		assert instance != null : "Can not delete a TemporaryTextUI that has not been initiated, yet.";
		instance = null;
	}

	public static TemporaryTextUI get() {
		assert instance != null : "TemporaryTextUI has not been initiated, yet.";
		return instance;
	}

	/**
	 * The same drift vector is given to every line. It is scaled by deltaTime on each update,
	 * giving 10 units of y per unit of time.
	 */
	private static final Vector DEFAULT_DIRECTION = new Vector(0f, 10f);

	private List<TemporaryText> texts = new ArrayList<TemporaryText>();

	public void showNewText(String text, Vector position) {
		showNewText(text, position, DEFAULT_TIME_TO_LIVE);
	}

	/**
	 * For example, "A\nB" at (100, 300) gives "A" at (100, 300) and "B" at (100, 280).
	 * String.split drops trailing empty lines, so "A\n" yields only one line.
	 */
	public void showNewText(String text, Vector position, float timeToLive) {
		Vector linePosition = new Vector(position);
		for (String line : text.split("\n")) {
			texts.add(new TemporaryText(line, linePosition, DEFAULT_DIRECTION, timeToLive));
			linePosition = linePosition.addN(new Vector(0f, NEW_LINE_SPACE));
		}
	}

	@Override
	public void queueForDraw(DrawableRenderer renderer) {
		for (TemporaryText text : texts) {
			text.queueForDraw(renderer);
		}
	}

	/**
	 * Removing through the iterator lets expired entries be dropped during the loop without a
	 * ConcurrentModificationException. A line gets its last move in the same step it expires.
	 */
	public void doLogicStep(float deltaTime) {
		Iterator<TemporaryText> iter = texts.iterator();
		while (iter.hasNext()) {
			TemporaryText text = iter.next();
			text.update(deltaTime);
			if (!text.isAlive()) {
				iter.remove();
			}
		}
	}

	public void clear() {
		texts.clear();
	}

	class TemporaryText {

		private FontElement text;
		private Vector position;
		private Vector direction;
		private float timeToLive;

		public TemporaryText(String text, Vector position, Vector direction, float timeToLive) {
			this.text = new FontElement(text, ResourceManager.FONT_ID_TEMP_TEXT);
			this.text.layer = DrawableElement.LAYER_UI;
			this.position = position;
			this.direction = direction;
			this.timeToLive = timeToLive;
			correctPositionIfOutOfScreen();
		}

		/**
		 * Shifts the text left by however far its right edge passes MAP_INITIAL_WIDTH. For
		 * example, x 950, width 100 and limit 1000 give an offscreen of 50, so x becomes 900. The
		 * check runs only once, in the constructor.
		 */
		private void correctPositionIfOutOfScreen() {
			float offscreen = position.getX() + text.getWidth() - GameParameters.MAP_INITIAL_WIDTH;
			if (offscreen > 0f) {
				position.substract(new Vector(offscreen, 0f));
			}
		}

		public void update(float deltaTime) {
			timeToLive -= deltaTime;
			position.add(direction.multiplyN(deltaTime));
		}

		public void queueForDraw(DrawableRenderer renderer) {
			text.queueForRender(renderer, position, null, 0f);
		}

		public void draw(SpriteBatch surface) {
			text.render(surface, position, null, 0f);
		}

		/**
		 * With the default of 3 and steps of 1, the line stops being alive after the third update.
		 */
		public boolean isAlive() {
			return timeToLive > 0f;
		}

	}

}
