/*
 * Wraps another element and draws it bobbing up and down. render advances a time counter by the
 * frame delta and shifts the wrapped element's center by sin(4t)*3.
 */
package com.valnetro.graphics.drawable;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.valnetro.util.Vector;

public class UpDownMovingElement extends DrawableElement {

    private float t;
    private DrawableElement d;

    public UpDownMovingElement(DrawableElement d){
        this.d = d;
    }

    @Override
    public void renderOutline(SpriteBatch surface, Vector center, Vector dimension, float rotation){
        // Reads t without advancing it, so the outline uses the same offset as the latest render.
        Vector offset = new Vector(0, (float)Math.sin(this.t*4)*3);
        this.d.renderOutline(surface, new Vector(center).add(offset), dimension, rotation);
    }

    @Override
    public void render(SpriteBatch surface, Vector center, Vector dimension, float rotation) {
        this.t += Gdx.graphics.getDeltaTime();
        Vector offset = new Vector(0, (float)Math.sin(this.t*4)*3);
        // Copies center before adding to it, so the caller's vector is left untouched; t=0.5 gives
        // sin(2)*3 ≈ 2.73.
        this.d.render(surface, new Vector(center).add(offset), dimension, rotation);
    }

    @Override
    public DrawableElement createSister() throws UnsupportedOperationException {
        // The sister wraps the same instance and starts its own counter at zero.
        return new UpDownMovingElement(this.d);
    }
}
