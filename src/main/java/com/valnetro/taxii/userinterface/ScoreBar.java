/*
 * Shows the player's money as orange text. It reformats the amount from PlayerState when built and
 * on every logic step.
 */
package com.valnetro.taxii.userinterface;

import com.valnetro.graphics.GraphicEntity;
import com.valnetro.graphics.ResourceManager;
import com.valnetro.graphics.drawable.FontElement;
import com.valnetro.taxii.ctrl.PlayerState;
import com.valnetro.util.TaxiUtil;
import com.valnetro.util.Vector;

public class ScoreBar extends UIObject {

	FontElement textElement =
			new FontElement("", ResourceManager.FONT_ID_SCORE_BAR_ORANGE);

	public ScoreBar(Vector position) {
		// Layer 401 is one above the 399 used by the HeadUI background.
		textElement.layer = 401;
		computeScoreBarText();
		GraphicEntity graphicEntity =
				new GraphicEntity().addElement(textElement);
		setGraphicEntity(graphicEntity);
		setPosition(position);
		setDimension(new Vector(100f, 10f));
	}

	private void computeScoreBarText() {
		// The money value is turned into display text by TaxiUtil.createMoneyString.
		String text = TaxiUtil.createMoneyString(PlayerState.get().getMoney());
		textElement.setText(text);
	}

	public void doLogicStep(float elapsedTime) {
		computeScoreBarText();
	}


}
