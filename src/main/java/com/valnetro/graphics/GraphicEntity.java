/*
 * Holds an ordered list of drawable elements and forwards each outline, queue or direct render
 * call to every element with the same center, dimension and rotation. Elements are added or
 * removed through methods that return the entity, so calls can be chained.
 */
package com.valnetro.graphics;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.valnetro.graphics.drawable.DrawableElement;
import com.valnetro.graphics.drawable.renderer.DrawableRenderer;
import com.valnetro.util.Vector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An entity that can be rendered.
 * It does not have any logical properties asides of a visual representation.
 */
public class GraphicEntity {

    /**
     * Iteration follows insertion order, so elements added later are processed after earlier ones
     * in every pass.
     */
    private List<DrawableElement> elements = new ArrayList<>();

    public void renderOutline(SpriteBatch surface, Vector center, Vector dimension, float rotation) {
        for (DrawableElement element : elements) {
            element.renderOutline(surface, center, dimension, rotation);
        }
    }

    public void queueForRender(DrawableRenderer renderer, Vector center, Vector dimension, float rotation) {
        for (DrawableElement element : elements) {
            element.queueForRender(renderer, center, dimension, rotation);
        }
    }

    @Deprecated
    public void render(SpriteBatch surface, Vector center, Vector dimension, float rotation) {
        for (DrawableElement element : elements) {
            element.render(surface, center, dimension, rotation);
        }
    }

    // === Only ever modify stuff after this point! ===

    public GraphicEntity addElement(DrawableElement drawableElement) {
        elements.add(drawableElement);
        return this;
    }

    public GraphicEntity addElements(DrawableElement... drawableElements) {
        // The varargs are wrapped as a list and handed to the list overload, so both paths append
        // in argument order.
        addElements(Arrays.asList(drawableElements));
        return this;
    }

    public GraphicEntity addElements(List<DrawableElement> drawableElements) {
        elements.addAll(drawableElements);
        return this;
    }

    public GraphicEntity removeElement(DrawableElement drawableElement) {
        // Removes only the first equal element, and leaves the list unchanged when the element is
        // absent.
        elements.remove(drawableElement);
        return this;
    }
}
