/*
 * Wraps a saved map for IOData.saveMap and loadMap: the map, key and value class names plus the
 * map as JSON, so loading can rebuild the full generic map type.
 */
package com.valnetro.savegame;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

public class IOMapEntry {
    
    final String mapType; //type of the map
    final String keyType;
    final String valueType;
    final JsonNode data; //data as json

    /**
     * Parameters arrive in map, key, value order, matching the call in IOData.saveMap; Jackson
     * matches them by property name.
     */
    public IOMapEntry(
    		@JsonProperty("mapType") String mapType,
    		@JsonProperty("keyType") String keyType,
    		@JsonProperty("valueType") String valueType,
            @JsonProperty("data") JsonNode data) {

    	// Each class name must pass IOHelper.checkIdentifierValidity, checked only when assertions
    	// are enabled.
    	assert IOHelper.checkIdentifierValidity(valueType) : "invalid type: " + valueType + " , check that!";
    	assert IOHelper.checkIdentifierValidity(mapType) : "invalid type: " + mapType + " , check that!";
    	assert IOHelper.checkIdentifierValidity(keyType) : "invalid type: " + keyType + " , check that!";
    	
        this.mapType = mapType;
        this.keyType = keyType;
        this.valueType = valueType;
        this.data = data;
    }
}
