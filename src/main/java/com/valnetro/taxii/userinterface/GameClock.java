/*
 * Shows the current in-game day and time as one text line on the UI layer. It reads GameTime when
 * built and again on every logic step, so the text follows the game clock.
 */
package com.valnetro.taxii.userinterface;

import com.valnetro.graphics.GraphicEntity;
import com.valnetro.graphics.ResourceManager;
import com.valnetro.graphics.drawable.DrawableElement;
import com.valnetro.graphics.drawable.FontElement;
import com.valnetro.taxii.actuator.time.Day;
import com.valnetro.taxii.actuator.time.GameTime;
import com.valnetro.util.Vector;

public class GameClock extends UIObject {

	FontElement textElement =
			new FontElement("", ResourceManager.FONT_ID_SCORE_BAR);

	public GameClock(Vector position) {
		textElement.layer = DrawableElement.LAYER_UI;
		computeClockText();
		GraphicEntity graphicEntity =
				new GraphicEntity().addElement(textElement);
		setGraphicEntity(graphicEntity);
		setPosition(position);
		setDimension(new Vector(100f, 10f));
	}

	/**
	 * The day label and the zero-padded hour and minutes are joined. For example, day TUE, hour 7
	 * and minutes 5 give "TUE. 07:05".
	 */
	private void computeClockText() {
		String text =
				String.format("%s. %02d:%02d",
						dayToStr(GameTime.get().getDay()),
						GameTime.get().getHour(), GameTime.get().getMinutes());
		textElement.setText(text);
	}

	public void doLogicStep(float elapsedTime) {
		computeClockText();
	}

	/**
	 * Maps each listed Day constant to its three-letter label. Any constant not listed falls to
	 * the default "NOT" rather than failing.
	 */
	private String dayToStr(Day day) {
		String s;
		switch (day) {
			case MON:
				s = "MON";
				break;
			case TUE:
				s = "TUE";
				break;
			case WED:
				s = "WED";
				break;
			case THU:
				s = "THU";
				break;
			case FRI:
				s = "FRI";
				break;
			case SAT:
				s = "SAT";
				break;
			case SUN:
				s = "SUN";
				break;
			default:
				s = "NOT";
				break;
		}
		return s;
	}

}
