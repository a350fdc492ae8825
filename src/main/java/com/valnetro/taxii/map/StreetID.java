/*
 * Wraps an integer street number as an identity key. Equality and hash use only that number, so
 * two instances with the same number act as the same map key. The street itself is looked up
 * through the world's street graph on every call, not stored.
 */
package com.valnetro.taxii.map;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.KeyDeserializer;
import com.valnetro.taxii.world.World;

import java.io.IOException;

public class StreetID {
    private static int nextID = 0;

    private final int id;

    public static StreetID newID() {
        return new StreetID(nextID++);
    }
    
    /**
     * Every construction, including JSON and map-key parsing, raises the shared counter past the
     * given number, so later newID calls skip loaded numbers; loading 7 while the counter is 3
     * sets it to 8.
     */
    private StreetID(@JsonProperty("id") final int id) {
        this.id = id;
        nextID = Math.max(id + 1, nextID);
    }
    
    public Street getStreet() {
        return World.get().getMap().getStreetGraph().getStreet(this);
    }
    
    @Override
    public boolean equals(Object other) {
        return other instanceof StreetID && id == ((StreetID) other).id;
    }
    
    @Override
    public int hashCode() {
        return id;
    }
    
    public String toString() {
        return "" + id;
    }
    
    public static StreetID fromString(String string) {
        return new StreetID(Integer.valueOf(string));
    }
    
    public static class StreetIDDeserializer extends KeyDeserializer {
        @Override
        public Object deserializeKey(String key, DeserializationContext ctxt) throws IOException, JsonProcessingException {
            return StreetID.fromString(key);
        }
    }
}
