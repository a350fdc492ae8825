/*
 * A text button whose preferred width and height are fixed values, 10 by default, so layouts size
 * it from these setters instead of from its text.
 */
package com.valnetro.taxii.scene2d;

import com.kotcrab.vis.ui.widget.VisTextButton;

public class TaxiiTextButton extends VisTextButton {
    float prefWidth = 10;
    float prefHeight = 10;

    public TaxiiTextButton(final String text) {
        super(text);
    }

    public TaxiiTextButton(final String text, final VisTextButtonStyle buttonStyle) {
        super(text, buttonStyle);
    }

    public void setPrefWidth(final float width) {
        this.prefWidth = width;
    }

    @Override
    public float getPrefWidth() {
        return prefWidth;
    }

    public void setPrefHeight(final float height) {
        this.prefHeight = height;
    }

    @Override
    public float getPrefHeight() {
        return prefHeight;
    }
}
