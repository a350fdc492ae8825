/*
 * Draws a fixed string with a font looked up by identifier. It keeps a GlyphLayout updated with
 * that text so callers can read the text's width.
 */
package com.valnetro.graphics.drawable;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.valnetro.graphics.ResourceManager;
import com.valnetro.util.Vector;

public class FontElement extends DrawableElement {

    private String text;
    private BitmapFont font;
    private GlyphLayout fontLayout;

    public FontElement(String text, String fontIdentifier){

        this.font = ResourceManager.get().getFont(fontIdentifier);
        this.fontLayout = new GlyphLayout();
        // The font and the layout must exist before this call, because setText measures the text
        // with both.
        this.setText(text);
    }

    @Override
    public void render(SpriteBatch surface, Vector center, Vector dimension, float rotation){
        // The text is anchored at center as BitmapFont's draw position rather than centered on it;
        // dimension and rotation are ignored.
        this.font.draw(surface, this.text, center.getX(), center.getY());
    }

    @Override
    public DrawableElement createSister() throws UnsupportedOperationException{
        throw new UnsupportedOperationException("Not implemented yet");
    }

    public void setText(String text){
        this.text = text;
        this.fontLayout.setText(this.font, text);
    }

    public float getWidth(){
        return this.fontLayout.width;
    }
}
