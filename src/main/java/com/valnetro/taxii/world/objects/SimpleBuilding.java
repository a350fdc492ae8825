/*
 * Makes a fixed building from map data that Jackson builds through the annotated constructor from
 * the position, dimension and rotation keys. Its only drawing is a single BuildingElement box.
 */
package com.valnetro.taxii.world.objects;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.valnetro.graphics.GraphicEntity;
import com.valnetro.graphics.drawable.BuildingElement;
import com.valnetro.graphics.drawable.DrawableElement;
import com.valnetro.util.Vector;

/**
 * Provides a simple building, drawn as a box
 */
public class SimpleBuilding extends WorldObject
{
    /**
     * Creates a simple building from given parameters
     */
    public SimpleBuilding(
            @JsonProperty("position") Vector position,
            @JsonProperty("dimension") Vector dimension,
            @JsonProperty("rotation") float rotation
    )
    {
        // Position, size and rotation are set on the world object before its graphics are
        // attached.
        setPosition(position);
        setDimension(dimension);
        setRotation(rotation);

        DrawableElement box = new BuildingElement();
        GraphicEntity graphicEntity = new GraphicEntity().addElement(box);
        setGraphicEntity(graphicEntity);
    }
}
