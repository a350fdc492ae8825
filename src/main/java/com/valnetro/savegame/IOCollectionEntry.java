/*
 * Wraps a saved collection for IOData.saveCollection and loadCollection: the collection class
 * name, the element class name and the elements as JSON, so loading can rebuild the full generic
 * type by reflection.
 */
package com.valnetro.savegame;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

public class IOCollectionEntry {
    
    final String valueType; //type of an entry
    final String collectionType; //type of a collection
    final JsonNode data; //data as json

    /**
     * Parameter order (collection, value) differs from field order; IOData passes names in this
     * order, and Jackson matches by property name.
     */
    public IOCollectionEntry(
    		@JsonProperty("collectionType") String collectionType,
    		@JsonProperty("valueType") String valueType,
            @JsonProperty("data") JsonNode data) {

    	assert IOHelper.checkIdentifierValidity(valueType) : "invalid type: " + valueType + " , check that!";
    	assert IOHelper.checkIdentifierValidity(collectionType) : "invalid type: " + collectionType + " , check that!";
    	
        this.valueType = valueType;
        this.collectionType = collectionType;
        this.data = data;
    }
}
