/*
 * Stacks briefing labels vertically at the top of a table, one per row, each padded by 0.5% of the
 * game height.
 */
package com.valnetro.taxii.scene2d;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.valnetro.util.GameParameters;

public class TaxiiLabelList extends Table {

    public TaxiiLabelList() {
        top();
    }

    public void addLabel(final String text, final TaxiiLabel.Type type) {
        final TaxiiLabel label = new TaxiiLabel(text, type);
        add(label).pad(GameParameters.getPercentageOfGameHeight(0.005f));
        // Ending the row makes the next label go below this one.
        row();
    }

    public void addLabel(final String textLeft, final String textRight, final TaxiiLabel.Type type) {
        final TaxiiLabel label = new TaxiiLabel(textLeft, textRight, type);
        add(label).pad(GameParameters.getPercentageOfGameHeight(0.005f));
        row();
    }

}
