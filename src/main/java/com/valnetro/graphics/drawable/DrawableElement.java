/*
 * Base type for anything the renderer draws. Each element carries a color and a layer;
 * queueForRender hands the element and its placement to a DrawableRenderer, which later calls
 * render with a SpriteBatch.
 */
package com.valnetro.graphics.drawable;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.valnetro.graphics.drawable.renderer.DrawableRenderer;
import com.valnetro.util.Vector;

public abstract class DrawableElement{

    public static final int LAYER_BACKGROUND = 0;
    public static final int LAYER_MAP = 100;
    public static final int LAYER_MAPOBJECTS = 200;
    public static final int LAYER_MAPUI = 300;
    public static final int LAYER_UI = 400;
    public static final int LAYER_PAUSE = 500;
    /**
     * Falls between map objects and map UI, not at the end of the order the constants are declared
     * in.
     */
    public static final int LAYER_DEBUG = 250;

    public Color color;
    public int layer;


    public DrawableElement(){
        // Holds a reference to the shared Color.WHITE instance.
        this.color = Color.WHITE;
        this.layer = LAYER_MAPOBJECTS;
    }

    public abstract void render(SpriteBatch surface, Vector center, Vector dimension, float rotation);
    public abstract DrawableElement createSister() throws UnsupportedOperationException;

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void renderOutline(SpriteBatch surface, Vector center, Vector dimension, float rotation){}

    public void queueForRender(DrawableRenderer renderer, Vector center, Vector dimension, float rotation){
        renderer.queueDrawable(this, this.layer, center, dimension, rotation);
    }

    public void setLayer(int layer){
        this.layer = layer;
    }

    public int getLayer(){
        return this.layer;
    }

}
