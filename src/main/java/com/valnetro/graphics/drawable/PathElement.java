/*
 * Draws a polyline with round joints through a collection of points in their own coordinates. It
 * queues a filled stroke and, while outlined, a stroke 2 units wider one layer down in the outline
 * color. setColor derives the outline as a darker shade, and createSister copies the path into a
 * new element.
 */
package com.valnetro.graphics.drawable;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.valnetro.graphics.ResourceManager;
import com.valnetro.graphics.drawable.renderer.DrawableRenderer;
import com.valnetro.util.Vector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class PathElement extends DrawableElement {

    private float width;
    private Collection<Vector> path;
    private Color outlineColor;
    private Texture white, circle;
    private boolean outlined;

    public PathElement(Collection<Vector> path){
        this.width = 12;
        // The outline stays white until setColor or setOutlined replaces it.
        this.outlineColor = Color.WHITE;
        this.outlined = true;
        this.path = path;
        this.white = ResourceManager.get().getTexture("res/graphics/ingame/util/whitePixel.png");
        this.circle = ResourceManager.get().getTexture("res/graphics/ingame/util/cirlce.png");
    }

    public void setPath(Collection<Vector> path){
        this.path = path;
    }

    public void setColor(Color color){
        this.color = color;
        // Keeps 70% of each RGB channel and the full alpha, so the outline is darker than the
        // fill.
        this.outlineColor = new Color(color.r * 0.7f, color.g * 0.7f, color.b * 0.7f, color.a);
    }

    public void setWidth(float width){
        this.width = width;
    }

    public boolean getOutlined(){
        return this.outlined;
    }

    public void setOutlined(boolean outlined, Color outlineColor){
        this.outlined = outlined;
        this.outlineColor = outlineColor;
    }

    private void drawPath(SpriteBatch surface, float width, Color color){
        boolean first = true;
        Vector current = null, predecessor = null;

        // round joints at every path point
        for(Iterator<Vector> iterator = this.path.iterator(); iterator.hasNext();){
            current = iterator.next();

            surface.draw(this.circle, current.getX() - 0.5f*width, current.getY() - 0.5f*width, width, width);
        }

        // rotated segments between consecutive points
        for(Iterator<Vector> iterator = this.path.iterator(); iterator.hasNext();){
            current = iterator.next();
            // The first point only becomes the predecessor, so predecessor is never null when a
            // segment is drawn.
            if(!first) {

                float diffX = current.getX() - predecessor.getX();
                float diffY = current.getY() - predecessor.getY();
                // Direction in degrees: dx=10, dy=0 gives -90+90 = 0, pointing right; dx=0, dy=10
                // gives 0+90 = 90.
                double angle = -Math.atan2(diffX,diffY)*180/Math.PI  + 90;
                double length = Math.sqrt(diffX*diffX + diffY*diffY);
                // The origin (0, width/2) pivots the segment on the predecessor at mid-height, so
                // it starts there and runs length units along the angle.
                surface.draw(this.white, predecessor.getX(), predecessor.getY() - 0.5f*width, 0, width*0.5f, (float)length, width, 1, 1, (float)angle, 0, 0, 64, 64, false, false);
            }
            first = false;
            predecessor = current;
        }
    }

    public void queueForRender(DrawableRenderer renderer, Vector center, Vector dimension, float rotation){
        // render reads dimension.x as stroke width, so the fill uses width and the outline pass
        // below, queued only while outlined, uses width+2, 1 unit wider per side.
        renderer.queueDrawable(this, this.layer, center, new Vector(this.width, this.width), rotation);
        if(this.outlined)
            renderer.queueDrawable(this, this.layer-1, center, new Vector(this.width+2, this.width+2), rotation, this.outlineColor);
    }

    @Override
    public void render(SpriteBatch surface, Vector center, Vector dimension, float rotation) {
        // center and rotation are ignored; only dimension.x, the stroke width chosen in
        // queueForRender, is used.
        this.drawPath(surface, dimension.getX(), this.color);
    }

    @Override
    public DrawableElement createSister() throws UnsupportedOperationException{
        ArrayList<Vector> path = new ArrayList<>();
        for(Iterator<Vector> it = this.path.iterator(); it.hasNext();){
            // The new list holds the same Vector objects, not copies of them.
            path.add(it.next());
        }
        PathElement pathSister = new PathElement(path);
        // Only color and width carry over; outlined goes back to true and the outline color is
        // re-derived by setColor, not copied.
        pathSister.setColor(this.color);
        pathSister.setWidth(this.width);
        return pathSister;
    }
}
