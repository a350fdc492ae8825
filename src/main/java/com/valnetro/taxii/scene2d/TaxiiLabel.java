/*
 * Builds a one-row briefing label as a table: a type icon, then either one wide text label or a
 * left label and a right label side by side. Every cell gets the same height, taken from a
 * fraction of the game height, and widths are fractions of the game width.
 */
package com.valnetro.taxii.scene2d;

import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.kotcrab.vis.ui.VisUI;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.valnetro.util.GameParameters;

public class TaxiiLabel extends Table {

    /**
     * Each constant names the skin drawable used as the row's icon.
     */
    public static enum Type {
        CHALLENGE("briefing-label-icon-challenge"),
        INFO("briefing-label-icon-info"),
        MONEY("briefing-label-icon-money");

        public final String skinId;

        Type(final String skinId) {
            this.skinId = skinId;
        }
    }

    /**
     * Public and not final; init reads it on every construction, so a change only affects labels
     * created afterwards.
     */
    public static float LABEL_DEFAULT_RELATIVE_HEIGHT = 0.08f;

    private Skin skin;
    private float labelHeight;

    public TaxiiLabel(final String text, final Type type) {
        init(text, null, type);
    }

    public TaxiiLabel(final String textLeft, final String textRight, final Type type) {
        init(textLeft, textRight, type);
    }

    /**
     * The widths add up to 95% of the game width in both cases: icon 15% plus 80% for a single
     * label, or 15% + 50% + 30% with a right label.
     */
    private void init(final String textLeft, final String textRight, final Type type) {
        skin = VisUI.getSkin();
        labelHeight = GameParameters.getPercentageOfGameHeight(LABEL_DEFAULT_RELATIVE_HEIGHT);
        left();
        // Image
        final Image icon = new Image(skin.getDrawable(type.skinId));
        add(icon).width(GameParameters.getPercentageOfGameWidth(0.15f)).height(labelHeight);
        // Left Label
        final VisLabel labelLeft = new VisLabel(textLeft, skin.get("briefing-label", Label.LabelStyle.class));
        labelLeft.setWrap(true);
        labelLeft.setAlignment(Align.center);
        // Only the left label is scaled to half size; the right label keeps its style's font
        // scale.
        labelLeft.setFontScale(0.5f);
        final Cell<VisLabel> cell1 = add(labelLeft).height(labelHeight);

        // A null right text, as passed by the one-text constructor, selects the single wide label.
        if (textRight == null) {
            cell1.width(GameParameters.getPercentageOfGameWidth(0.8f));
        } else {
            cell1.width(GameParameters.getPercentageOfGameWidth(0.5f));
            // Right Label (optional)
            final VisLabel labelRight = new VisLabel(textRight, skin.get("briefing-right-label", Label.LabelStyle.class));
            labelRight.setWrap(true);
            labelRight.setAlignment(Align.center);
            add(labelRight).height(labelHeight).width(GameParameters.getPercentageOfGameWidth(0.3f));
        }
    }

}
