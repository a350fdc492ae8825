/*
 * Draws a texture stretched to the given dimension, centered on center, rotated about its middle
 * and tinted with the element's color.
 */
package com.valnetro.graphics.drawable;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.valnetro.util.Vector;

public class TextureElement extends DrawableElement{

    protected Texture t;

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public TextureElement(Texture t){
        // The assert is checked only when assertions are enabled with -ea.
        assert t != null : "The texture of a TextureElement must not be null.";
        this.t = t;
    }

    @Override
    public void render(SpriteBatch surface, Vector center, Vector dimension, float rotation) {
        // Sets the batch tint before drawing, so the default white leaves the texture's colors
        // unchanged.
        surface.setColor(this.color);
        surface.draw(this.t, center.getX() - dimension.getX() * 0.5f, center.getY() - dimension.getY() * 0.5f,
                0.5f * dimension.getX(), 0.5f * dimension.getY(), dimension.getX(), dimension.getY(),
                1, 1, rotation, 0, 0, this.t.getWidth(), this.t.getHeight(), false, false);
    }

    @Override
    public DrawableElement createSister() throws UnsupportedOperationException{
        // Shares the texture, while color and layer go back to their defaults.
        return new TextureElement(this.t);
    }
}
