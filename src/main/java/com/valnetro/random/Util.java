/*
 * Static helpers that draw from the shared Randomizer to pick uniformly from an array or list or
 * to return a point in the initial map area, plus one value that depends only on a seed.
 */
package com.valnetro.random;

import com.valnetro.util.GameParameters;
import com.valnetro.util.Vector;

import java.util.List;

public class Util {

    public static <T> T getRandomElement(T[] array)
    {
        // Truncating the scaled float gives each index about equal chance; an empty array yields
        // index 0, whose access throws.
        int randomIndex = (int)(Randomizer.get().nextFloat()*array.length);
        return array[randomIndex];
    }
    
    public static <T> T getRandomElement(List<T> list)
    {
        int randomIndex = (int)(Randomizer.get().nextFloat()*list.size());
        return list.get(randomIndex);
    }

    public static Vector getRandomVectorInMap()
    {
        float x = Randomizer.get().nextFloat()*GameParameters.MAP_INITIAL_WIDTH;
        float y = Randomizer.get().nextFloat()*GameParameters.MAP_INITIAL_HEIGHT;
        return new Vector(x,y);
    }
    
    public static double getSeededRandom(int seed)
    {
        // Uses no Randomizer state, so one seed always returns the same number; subtracting the
        // floor keeps the result in [0,1), e.g. seed 0 gives 0.
        double x = Math.sin(seed*12.9898) * 43758.5453;
        return x - Math.floor(x);
    }
}
