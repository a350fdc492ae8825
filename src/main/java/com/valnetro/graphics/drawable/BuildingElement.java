/*
 * Builds a building footprint from several overlapping random rectangles in unit coordinates. Each
 * footprint is seeded from a static counter, so every new building gets a different shape in a
 * repeatable order. queueForRender maps each rectangle into the given box and queues it as a fill
 * plus a border 2 units larger one layer down, using BoxElement's render and outline color.
 */
package com.valnetro.graphics.drawable;

import com.valnetro.graphics.drawable.renderer.DrawableRenderer;
import com.valnetro.graphics.drawable.renderer.IngameDrawableRenderer;
import com.valnetro.random.Util;
import com.valnetro.util.Vector;

import java.util.ArrayList;

public class BuildingElement extends BoxElement{

    ArrayList<Fragment> fragments;

    /**
     * Shared by all instances; each constructor uses the current value and then adds 100, so
     * buildings get seeds 7, 107, 207 and so on in creation order.
     */
    private static int randomSeed = 7;

    public BuildingElement(){
        this.fragments = new ArrayList<Fragment>();
        // This keeps the fragment borders at 102, above the map and below map objects.
        this.layer = LAYER_MAP+3;
        this.randomize(randomSeed);
        randomSeed+= 100;
    }

    public void randomize(int seed){
        // The +2 gives at least two fragments whenever the seeded value is not negative.
        int size = (int)(Util.getSeededRandom(seed) * 4) + 2;
        float minX, minY, maxX, maxY;
        minX = maxX = minY = maxY = 0;

        float rangeMinX = 0;
        float rangeMinY = 0;
        float rangeMaxX = 0;
        float rangeMaxY = 0;

        for(int i=0;i<size;i++){
            // reject fragments that are too thin in either direction
            do {
                minX = (float) Util.getSeededRandom(++seed);
                minY = (float) Util.getSeededRandom(++seed);
                maxX = (float) Util.getSeededRandom(++seed);
                maxY = (float) Util.getSeededRandom(++seed);
            }while(Math.abs(minX - maxX) < 0.2 || Math.abs(minY - maxY) < 0.2);
            // Appends to the existing list, which randomize does not clear.
            fragments.add(new Fragment(minX, minY, maxX, maxY));
        }

        int j=0;
        for(Fragment f : fragments){
            // The first fragment initializes the bounds, so the zero starting values never take
            // part in the min and max.
            if(j==0){
                rangeMinX = f.min.getX();
                rangeMinY = f.min.getY();
                rangeMaxX = f.max.getX();
                rangeMaxY = f.max.getY();
            }else {
                rangeMinX = Math.min(rangeMinX, f.min.getX());
                rangeMinY = Math.min(rangeMinY, f.min.getY());
                rangeMaxX = Math.max(rangeMaxX, f.max.getX());
                rangeMaxY = Math.max(rangeMaxY, f.max.getY());
            }
            j++;
        }

        // rescale all fragments so their combined bounds fill the unit square
        for(Fragment f : fragments){
            f.min.substract( new Vector(rangeMinX, rangeMinY) );
            f.max.substract( new Vector(rangeMinX, rangeMinY) );

            // Every fragment is at least 0.2 wide and tall, so these divisors are never zero; an x
            // range of 0.1..0.7 maps 0.1 to 0, 0.4 to 0.5 and 0.7 to 1.
            f.min.multiply(1/(rangeMaxX-rangeMinX), 1/(rangeMaxY-rangeMinY));
            f.max.multiply(1/(rangeMaxX-rangeMinX), 1/(rangeMaxY-rangeMinY));
        }
    }

    @Override
    public void queueForRender(DrawableRenderer renderer, Vector center, Vector dimension, float rotation) {
        // With no braces, this if guards the whole loop: fragments are queued unless the renderer
        // is an IngameDrawableRenderer whose isPreRenderPassed() is true.
        if(!(renderer instanceof  IngameDrawableRenderer) || !((IngameDrawableRenderer) renderer).isPreRenderPassed())
        for(Fragment f : fragments) {
            Vector c = new Vector(center);
            c.substract( new Vector(dimension.getX() * 0.5f, dimension.getY() * 0.5f) );
            // Moves from the box's min corner to the fragment's scaled center; dimension (100, 50)
            // with fragment (0, 0.2)-(0.5, 1) gives an offset of (-25, +5) from the box center and
            // a size of (50, 40).
            c.add( new Vector(
                    (f.min.getX() + f.max.getX()) * dimension.getX(),
                    (f.min.getY() + f.max.getY()) * dimension.getY()).multiply(0.5f) );

            Vector d = new Vector(dimension);
            d.multiply(f.max.getX() - f.min.getX(), f.max.getY() - f.min.getY());

            renderer.queueDrawable(this, this.layer, c, d, rotation);
            renderer.queueDrawable(this, this.layer - 1, c, new Vector(d.getX() + 2, d.getY() + 2), rotation, this.outlineColor);
        }
    }

    class Fragment{

        Vector min;
        Vector max;

        Fragment(float x0, float y0, float x1, float y1){
            this.min = new Vector(Math.min(x0, x1), Math.min(y0, y1));
            this.max = new Vector(Math.max(x0, x1), Math.max(y0, y1));
        }
    }
}
