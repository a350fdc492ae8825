/*
 * Shows a frames-per-second label as a UI object. Each logic step counts one frame. Once more than
 * refreshRate milliseconds of wall-clock time have passed, the rate is recomputed from the frames
 * counted, and both the counter and the timestamp are reset. The label starts at 60 until the
 * first measurement.
 */
package com.valnetro.util;

import com.valnetro.graphics.GraphicEntity;
import com.valnetro.graphics.ResourceManager;
import com.valnetro.graphics.drawable.DrawableElement;
import com.valnetro.graphics.drawable.FontElement;
import com.valnetro.taxii.userinterface.UIObject;

public class FrameCounter extends UIObject {

	private double fps = 60;
	private long refreshRate = 500;

	FontElement textElement = new FontElement("", ResourceManager.FONT_ID_SCORE_BAR);
	private int framesCounted;
	private long lastCallMs;

	public FrameCounter() {
		this.textElement.layer = DrawableElement.LAYER_UI;

		// Shows the initial 60 before any frame has been measured.
		this.computeFpsText();

		GraphicEntity graphicEntity = new GraphicEntity().addElement(this.textElement);

		this.setGraphicEntity(graphicEntity);
		this.setPosition(5, 20);
		this.setDimension(new Vector(100, 10));

		// Reset everything
		this.framesCounted = 0;
		this.lastCallMs = System.currentTimeMillis();
	}

	private void computeFpsText() {
		String text = "fps : " + (int) Math.round(this.fps);
		this.textElement.setText(text);
	}

	@Override
	public void doLogicStep(float elapsedTime) {
		// Uses the system clock rather than elapsedTime, so the measured rate follows real time.
		long ms = System.currentTimeMillis();
		long delta = ms - this.lastCallMs;
		framesCounted++;

		// Example: 31 frames over 510 ms gives 31 * 1000 / 510 = 60.8, shown as "fps : 61".
		if (delta > refreshRate) {
			double fps = 1 / (double) delta;
			fps *= 1000; // calibration to ms
			fps *= framesCounted;
			this.fps = fps;
			this.lastCallMs = ms;
			this.computeFpsText();
			this.framesCounted = 0;
		}
	}
}
