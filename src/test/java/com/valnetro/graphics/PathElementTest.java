/*
 * Checks that a PathElement with its outline turned off hands exactly one drawable to the
 * renderer. A counting DrawableRenderer stands in for drawing, so only the number of queueDrawable
 * calls, through either overload, is observed.
 */
package com.valnetro.graphics;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.graphics.Color;
import com.google.common.collect.Lists;
import com.valnetro.GameHarness;
import com.valnetro.graphics.drawable.DrawableElement;
import com.valnetro.graphics.drawable.PathElement;
import com.valnetro.graphics.drawable.renderer.DrawableRenderer;
import com.valnetro.util.Vector;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PathElementTest {

    @TempDir
    File folder;

    @Test
    void aPathWithoutOutlineQueuesOnlyItsFill() {
        GameHarness.reset(folder);
        ResourceManager.initiate();
        PathElement path = new PathElement(Lists.newArrayList(new Vector(0, 0), new Vector(10, 0)));
        path.setOutlined(false, Color.BLACK);
        // A one-element array lets the anonymous renderer increment the count, because a captured
        // local variable can't be reassigned from inside an inner class.
        int[] queued = {0};
        path.queueForRender(new DrawableRenderer() {
            public void queueDrawable(DrawableElement d, int layer, Vector p, Vector dim, float r) { queued[0]++; }
            public void queueDrawable(DrawableElement d, int layer, Vector p, Vector dim, float r, Color c) { queued[0]++; }
        }, new Vector(0, 0), new Vector(0, 0), 0);
        assertEquals(1, queued[0]);
    }
}
