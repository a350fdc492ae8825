/*
 * Draws a rotated solid rectangle by stretching a single white pixel texture. When queued, it also
 * adds a pass one layer down that is 2 units larger and forms a border in a darker shade of the
 * fill. setColor keeps the fill and border colors in step, and queueForRender decides which passes
 * reach the renderer.
 */
package com.valnetro.graphics.drawable;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.valnetro.graphics.ResourceManager;
import com.valnetro.graphics.drawable.renderer.DrawableRenderer;
import com.valnetro.util.Vector;

/**
 * Draws a filled box with an optional, slightly darker border
 */
public class BoxElement extends DrawableElement{

    private boolean drawBorder;
    private Texture white;
    private Texture circle;
    protected Color outlineColor;

    public BoxElement(){
        this.drawBorder = true;
        this.white = ResourceManager.get().getTexture("res/graphics/ingame/util/whitePixel.png");
        this.circle = ResourceManager.get().getTexture("res/graphics/ingame/util/cirlce.png");
        // Goes through setColor so outlineColor is derived as well; the default 0.75 gray fill
        // gives a 0.6 gray border.
        this.setColor(new Color(0.75f, 0.75f, 0.75f, 1));
    }

    public void setColor(Color color){
        this.color = color;
        // Scales only the RGB channels by 0.8 and keeps alpha, so (1.0, 0.5, 0.0, 1) becomes (0.8,
        // 0.4, 0.0, 1).
        this.outlineColor = new Color(color.r * 0.8f, color.g * 0.8f, color.b * 0.8f, color.a);
    }

    public void setDrawBorder(boolean draw){
        this.drawBorder = draw;
    }

    public void renderRoundBox(SpriteBatch surface, Vector center, Vector dimension, float rotation, Color color){
        this.renderTexture(surface, this.white, center, dimension, rotation);
    }

    private void renderTexture(SpriteBatch surface, Texture texture, Vector center, Vector dimension, float rotation){
        // The top-left corner is the center minus half the size, and the origin at half the size
        // makes the box turn about its center; the whole texture is the source region.
        surface.draw(texture, center.getX() - dimension.getX() * 0.5f, center.getY() - dimension.getY() * 0.5f,
                dimension.getX() * 0.5f, dimension.getY() * 0.5f, dimension.getX(), dimension.getY(),
                1, 1, rotation, 0, 0, texture.getWidth(), texture.getHeight(), false, false);
    }

    @Override
    public DrawableElement createSister() throws UnsupportedOperationException{
        return null;
    }

    @Override
    public void queueForRender(DrawableRenderer renderer, Vector center, Vector dimension, float rotation){
        renderer.queueDrawable(this, this.layer, center, dimension, rotation);
        if(this.drawBorder){
            // Adding 2 to each axis leaves 1 unit of border showing on every side of the fill.
            renderer.queueDrawable(this, this.layer -1, center, new Vector(dimension.getX() + 2, dimension.getY() + 2), rotation, this.outlineColor);
        }
    }

    @Override
    public void render(SpriteBatch surface, Vector center, Vector dimension, float rotation) {
        this.renderRoundBox(surface, center, dimension, rotation, this.color);
    }
}
