package com.valnetro.taxii.map;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.KeyDeserializer;
import com.valnetro.taxii.world.World;

import java.io.IOException;

public class SegmentID {

    /** counter for new segments. */
    private static int nextID = 0;
    /** the ID. */
    private final int id;
    /** the street of this segment. */
    private final StreetID streetID;

    /** Creates a new segment ID with unique id.
     * @return the new SegmentID
     */
    public static SegmentID newID(final StreetID streetID) {
        // Hands out the current counter value and advances it. The constructor then raises nextID
        // to at least id + 1 again.
        return new SegmentID(nextID++, streetID);
    }

    /** Creates a new segment ID from given id and street ID.
     * Automatically ensures that there is no same new ID generated.
     * @param id id of the segment
     * @param streetID street ID of this segment */
    private SegmentID(@JsonProperty("id") final int id, @JsonProperty("streetID") final StreetID streetID) {
        this.streetID = streetID;
        this.id = id;
        // Keeps the counter above every id ever built, including ids read back by Jackson or
        // fromString, so newID never repeats one. E.g. building id 7 while nextID is 3 sets it to
        // 8.
        nextID = Math.max(id + 1, nextID);
    }

    /** @return the segment stored in the current world. */
    public StreetSegment getSegment() {
        return World.get().getMap().getStreetGraph().getStreet(streetID).getSegment(this);
    }

    @Override
    public boolean equals(Object other) {
        boolean value = false;
        if (other instanceof SegmentID) {
            SegmentID otherSegment = (SegmentID) other;
            if (id == otherSegment.id) {
                value = true;
                // Equality and hashCode use only the id. The street is compared only when
                // assertions are enabled.
                assert streetID.equals(otherSegment.streetID) : "Segments with same id but different street ... crazy o.0";
            }
        }
        return value;
    }

    @Override
    public int hashCode() {
        return id;
    }

    /** @return the street this segment belongs to. */
    public StreetID getStreet() {
        return streetID;
    }

    @Override
    public String toString() {
        // fromString parses this format, so the id and street must stay separated by the first
        // space.
        return id + " " + streetID.toString();
    }

    /** for deserialization.
     * @param string string containing information about the Segment.
     * @return the given Segment. */
    public static SegmentID fromString(final String string) {
        final int spacePos = string.indexOf(" ");
        // Without a space, indexOf gives -1 and substring throws.
        int id = Integer.valueOf(string.substring(0, spacePos));
        String remainingString = string.substring(spacePos + 1, string.length());
        StreetID streetID = StreetID.fromString(remainingString);
        return new SegmentID(id, streetID);
    }

    /** class for deserializing segment IDs used as map keys. */
    public static class SegmentIDDeserializer extends KeyDeserializer {
        @Override
        public Object deserializeKey(String key, DeserializationContext ctxt) throws IOException, JsonProcessingException {
            return SegmentID.fromString(key);
        }
    }

}
