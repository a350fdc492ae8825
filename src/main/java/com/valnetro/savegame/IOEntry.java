/*
 * Pairs a fully qualified class name with an object's JSON so IOData.load can resolve the class
 * and convert the JSON back; Jackson builds it through the annotated constructor.
 */
package com.valnetro.savegame;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

public class IOEntry {
    
    final String type; //type
    final JsonNode data; //data as json

    public IOEntry(@JsonProperty("type") String type,
                   @JsonProperty("data") JsonNode data) {
        
    	assert IOHelper.checkIdentifierValidity(type) : "invalid type: " + type + " , check that!";
    	
        this.type = type;
        this.data = data;
    }
}
