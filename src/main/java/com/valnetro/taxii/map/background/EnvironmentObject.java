package com.valnetro.taxii.map.background;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;
import com.valnetro.taxii.world.objects.DrawableObject;

/**
 * EnvironmentObjects are objects in a city that are not directly related to the game mechanics, e.g. they do not affect the path of taxis being able to move through them.
 *
 */

// The following three annotations are needed to persist this object to a JSON file
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class, property = "@id")
@JsonSubTypes({
        // Every concrete subclass is listed here. The @class property carries the class name, and
        // @id lets an object referenced twice come back from JSON as one shared instance.
        @JsonSubTypes.Type(value = River.class),
        @JsonSubTypes.Type(value = Park.class)
        })
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "@class", use = JsonTypeInfo.Id.CLASS)
public class EnvironmentObject extends DrawableObject {

}
