/*
 * Draws a horizontal bar whose length and color follow timeToLive as a fraction of
 * GameParameters.AVERAGE_PASSENGER_LIFE_TIME. The bar is queued only while enable is true.
 */
package com.valnetro.graphics.drawable;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.valnetro.graphics.ResourceManager;
import com.valnetro.graphics.drawable.renderer.DrawableRenderer;
import com.valnetro.util.GameParameters;
import com.valnetro.util.Vector;

public class LifebarElement extends DrawableElement {

    public float timeToLive;
    public boolean enable;
    private Texture white;

    public LifebarElement(){
        this.enable = true;
        this.white = ResourceManager.get().getTexture("res/graphics/ingame/util/whitePixel.png");
    }

    private Color getLifeColor(){
        Color color;
        float lifePercentage = this.timeToLive/GameParameters.AVERAGE_PASSENGER_LIFE_TIME;

        color = new Color(0.36078432f, 0.7607843f, 0.40784314f, 1);

        // Thresholds on the fraction: below 0.33 is red, below 0.66 is orange, otherwise green; a
        // timeToLive of 40 against an average of 100 gives 0.4 and picks orange.
        if(lifePercentage < 0.33){
            color = new Color(1, 0.09803922f, 0.078431375f, 1);
        }else if(lifePercentage < 0.66){
            color = new Color(1, 0.5058824f, 0.078431375f, 1);
        }
        return color;
    }

    public void queueForRender(DrawableRenderer renderer, Vector center, Vector dimension, float rotation){
        if(this.enable){
            super.queueForRender(renderer, center, dimension, rotation);
        }
    }

    @Override
    public void render(SpriteBatch surface, Vector center, Vector dimension, float rotation) {
        surface.setColor(getLifeColor());
        // Starts 7.5 units left of center at the top edge of dimension. Its width is
        // PASSENGER_LIFE_BAR_WIDTH times the fraction, so it shrinks as timeToLive falls and goes
        // beyond that width when timeToLive is above the average.
        surface.draw(this.white, center.getX() - 7.5f, center.getY() + (dimension.getY()/2), GameParameters.PASSENGER_LIFE_BAR_WIDTH * (this.timeToLive/GameParameters.AVERAGE_PASSENGER_LIFE_TIME), GameParameters.PASSENGER_LIFE_BAR_HEIGHT);
    }

    @Override
    public DrawableElement createSister() throws UnsupportedOperationException{
        throw new UnsupportedOperationException("Not implemented yet");
    }

}
