/*
 * Draws a texture as a fixed-size square whose size all icons share, optionally over a BoxElement
 * backing one layer below.
 */
package com.valnetro.graphics.drawable;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.valnetro.graphics.drawable.renderer.DrawableRenderer;
import com.valnetro.util.Vector;

public class IconElement extends DrawableElement{

    protected Texture t;
    private BoxElement box;
    public boolean drawBox;
    /**
     * Static, so setIconSize changes the drawn size and the box size of every icon at once.
     */
    private static int iconSize = 32;

    public IconElement(Texture t){
        assert t != null : "The texture of a IconElement must not be null.";
        this.t = t;
        this.drawBox = true;
        this.box = new BoxElement();
        this.color = Color.GRAY;
    }

    public static int getIconSize(){
        return IconElement.iconSize;
    }

    public static void setIconSize(int size){
        IconElement.iconSize = size;
    }

    @Override
    public void queueForRender(DrawableRenderer renderer, Vector center, Vector dimension, float rotation){
        renderer.queueDrawable(this, this.layer, center, dimension, rotation);
        // The box gets iconSize+2 per axis (34 by default) and BoxElement adds its own 2-unit
        // border, stacking the icon at layer, the box at layer-1 and the border at layer-2.
        Vector newDimension = new Vector(iconSize+2, iconSize+2);
        if(this.drawBox){
            this.box.setLayer(this.layer-1);
            this.box.queueForRender(renderer, center, newDimension, rotation);
        }
    }

    @Override
    public void render(SpriteBatch surface, Vector center, Vector dimension, float rotation) {
        // Ignores dimension: the icon is always iconSize square, centered on center and rotated
        // about its middle.
        surface.draw(this.t, center.getX() - iconSize * 0.5f, center.getY() - iconSize * 0.5f,
                0.5f * iconSize, 0.5f * iconSize, iconSize, iconSize,
                1, 1, rotation, 0, 0, this.t.getWidth(), this.t.getHeight(), false, false);
    }

    @Override
    public DrawableElement createSister() throws UnsupportedOperationException{
        // Shares the texture, while drawBox, layer and color return to the constructor's defaults.
        return new IconElement(this.t);
    }
}
