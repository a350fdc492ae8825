/*
 * Stores a savegame as a map from identifier to JSON, where each save method writes an identifier
 * once and the matching load method reads it back. Saveable objects write into a child IOData
 * whose JSON is nested under their identifier, which gives them their own namespace. Other
 * objects, collections and maps are wrapped with their class names (IOEntry, IOCollectionEntry,
 * IOMapEntry) so loads can find the types again through Class.forName. The whole store converts to
 * and from JSON through the shared mapper from IOHelper, and merge combines two stores.
 */
package com.valnetro.savegame;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.MapType;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class IOData {

    /**
     * The only field; since the mapper auto-detects fields of any visibility, toJson emits it as a
     * single "data" object and fromJson fills it back.
     */
    HashMap<String, JsonNode> data = new HashMap<>();

    protected boolean isEmpty() {
        return data.isEmpty();
    }

    public boolean contains(String identifier) {
        return data.containsKey(identifier);
    }

    /**
     * Java picks this overload over the generic save when the argument's static type is Saveable,
     * so such objects get nested storage instead of an IOEntry.
     */
    public void save(String identifier, Saveable saveable) throws IOFailedException {

        // The asserts run only with assertions enabled; the if below rejects a duplicate
        // identifier in every build.
        assert !data.containsKey(identifier) 	: "data can not be saved, identifier already used";
        assert IOHelper.checkIdentifierValidity(identifier)	: "identifier invalid please check our identifier guidelines";
        
        if (data.containsKey(identifier))
            throw new IOFailedException("Dublicate key: " + identifier);

        // A fresh child store keeps the saveable's identifiers from colliding with this store's;
        // load(identifier, Saveable) rebuilds it with fromJson.
        IOData tmpSavegame = new IOData();
        saveable.save(tmpSavegame);
        data.put(identifier, tmpSavegame.toJson());
    }
    
    public <T> void save(String identifier, T object) throws IOFailedException {

    	assert !data.containsKey(identifier) 	: "data can not be saved, identifier already used";
        assert IOHelper.checkIdentifierValidity(identifier)	: "identifier invalid please check our identifier guidelines";

        if (data.containsKey(identifier))
            throw new IOFailedException("Dublicate key: " + identifier);

        // The runtime class, not T, is recorded, so load rebuilds the concrete type.
        String className = object.getClass().getName();
        
        try {
        	// Any conversion failure is wrapped in IOFailedException and nothing is stored, since
        	// the put comes last.
        	JsonNode jsonData = IOHelper.getMapper().valueToTree(object);
        	IOEntry dataEntry = new IOEntry(className, jsonData);
			JsonNode dataEntryJson = IOHelper.getMapper().valueToTree(dataEntry);

	        data.put(identifier, dataEntryJson);
        } catch (Exception e) {
        	throw new IOFailedException("saving " + identifier + " failed", e);
        }
    }

    public <T> void saveCollection(String identifier, Collection<T> object, Class<T> valueClass) throws IOFailedException {

    	assert !data.containsKey(identifier) 	: "data can not be saved, identifier already used";
        assert IOHelper.checkIdentifierValidity(identifier)	: "identifier invalid please check our identifier guidelines";

        if (data.containsKey(identifier))
            throw new IOFailedException("Dublicate key: " + identifier);
        
    	String collectionClassName = object.getClass().getName();
        String valueClassName = valueClass.getName();
        
        try {
        	ObjectMapper mapper = IOHelper.getMapper();
        	// The runtime collection class plus the given element class form the full generic type
        	// used both to write and to verify; loadCollection later rebuilds this type from the
        	// two stored names.
        	CollectionType type = mapper.getTypeFactory().constructCollectionType(object.getClass(), valueClass);
        	String jsonString = mapper.writerFor(type).writeValueAsString(object);
        	
        	
        	// check that the written data can be read back
            mapper.readValue(jsonString, type);
            
        	
        	// Re-parsing the text gives the tree stored inside the IOCollectionEntry; a failed
        	// read-back above throws first, so no entry is stored.
        	JsonNode jsonData = mapper.readTree(jsonString);
        	IOCollectionEntry dataEntry = new IOCollectionEntry(collectionClassName, valueClassName, jsonData);
			JsonNode dataEntryJson = mapper.valueToTree(dataEntry);

	        data.put(identifier, dataEntryJson);
        } catch (Exception e) {
        	throw new IOFailedException("saving Collection (" + identifier + ") failed", e);
        }
    }
    
    /**
     * Like saveCollection but also records the key class, because JSON object keys are text and
     * must be turned back into keys on load, for example through the StreetID and SegmentID key
     * deserializers in JacksonLittleTaxiModule.
     */
    public <S,T> void saveMap(String identifier, Map<S,T> object, Class<S> keyClass, Class<T> valueClass) throws IOFailedException {

    	assert !data.containsKey(identifier) 	: "data can not be saved, identifier already used";
        assert IOHelper.checkIdentifierValidity(identifier)	: "identifier invalid please check our identifier guidelines";

        if (data.containsKey(identifier))
            throw new IOFailedException("Dublicate key: " + identifier);
        
    	String collectionClassName = object.getClass().getName();
        String valueClassName = valueClass.getName();
        String keyClassName = keyClass.getName();
        
        try {
        	ObjectMapper mapper = IOHelper.getMapper();
        	MapType type = mapper.getTypeFactory().constructMapType(object.getClass(), keyClass, valueClass);
        	String jsonString = mapper.writerFor(type).writeValueAsString(object);
        	
        	// check that the written data can be read back
            mapper.readValue(jsonString, type);
            
            
        	JsonNode jsonData = mapper.readTree(jsonString);
        	IOMapEntry dataEntry = new IOMapEntry(collectionClassName, keyClassName, valueClassName, jsonData);
			JsonNode dataEntryJson = mapper.valueToTree(dataEntry);

	        data.put(identifier, dataEntryJson);
        } catch (Exception e) {
        	throw new IOFailedException("saving Map (" + identifier + ") failed", e);
        }
    }
    
    /**
     * Reverses save(identifier, Saveable): the stored node is a child store's JSON, rebuilt and
     * handed to the saveable so it reads its own entries.
     */
    public void load(String identifier, Saveable saveable) throws IOFailedException {

        assert IOHelper.checkIdentifierValidity(identifier)	: "identifier invalid please check our identifier guidelines";
        
        if (!data.containsKey(identifier))
            throw new IOFailedException("Missing key: " + identifier);

        IOData tmpSavegame = IOData.fromJson(data.get(identifier));
        saveable.load(tmpSavegame);
    }

    /**
     * T is inferred by the caller, e.g. StateType in IOHelper.loadGame; the cast to Class<T> is
     * unchecked, so a stored value of another type fails with ClassCastException at the caller's
     * assignment, not inside this method.
     */
    public <T> T load(String identifier) throws IOFailedException {

        if (!data.containsKey(identifier))
            throw new IOFailedException("Missing key: " + identifier);

        try {
        	JsonNode jsonNode = data.get(identifier);
	    	IOEntry entry = IOHelper.getMapper().treeToValue(jsonNode, IOEntry.class);
	    	JsonNode dataJson = entry.data;
	        // The stored name must still resolve through Class.forName; a renamed or absent class
	        // ends in IOFailedException.
	        Class<T> classtype = (Class<T>) Class.forName(entry.type); 
            return IOHelper.getMapper().treeToValue(dataJson, classtype);
        } catch (Exception e) {
        	throw new IOFailedException("loading " + identifier + " failed", e);
        }
    }
    
    public <T extends Collection<?>> T loadCollection(String identifier) throws IOFailedException {

        assert IOHelper.checkIdentifierValidity(identifier)	: "identifier invalid please check our identifier guidelines";
        
        if (!data.containsKey(identifier))
            throw new IOFailedException("Missing key: " + identifier);

        ObjectMapper mapper = IOHelper.getMapper();

        try {
        	JsonNode collectionEntryJson = data.get(identifier);
	    	IOCollectionEntry entry = IOHelper.getMapper().treeToValue(collectionEntryJson, IOCollectionEntry.class);
	    	JsonNode dataJson = entry.data;
	        // Both stored class names are resolved again to rebuild the generic type written by
	        // saveCollection; an unresolvable name ends in IOFailedException.
	        Class<T> collectionClassType = (Class<T>) Class.forName(entry.collectionType);
	        Class<?> valueClassType = Class.forName(entry.valueType);
            CollectionType type = mapper.getTypeFactory().constructCollectionType(collectionClassType, valueClassType);
            
        	// The stored tree is written back to text so readValue can parse it against the full
        	// generic type.
        	String jsonString = mapper.writeValueAsString(dataJson);
            return mapper.readValue(jsonString, type);

        } catch (Exception e) {
        	throw new IOFailedException("load Collection (" + identifier + ") failed", e);
        }
    }
    
    public <T extends Map<?,?>> T loadMap(String identifier) throws IOFailedException {

        assert IOHelper.checkIdentifierValidity(identifier)	: "identifier invalid please check our identifier guidelines";
        
        if (!data.containsKey(identifier))
            throw new IOFailedException("Missing key: " + identifier);

        ObjectMapper mapper = IOHelper.getMapper();

        try {
        	JsonNode mapEntryJson = data.get(identifier);
	    	IOMapEntry entry = IOHelper.getMapper().treeToValue(mapEntryJson, IOMapEntry.class);
	    	JsonNode dataJson = entry.data;
	        // Resolves the three names recorded by saveMap, in the same map, key, value order.
	        Class<T> mapClassType = (Class<T>) Class.forName(entry.mapType);
	        Class<?> keyClassType = Class.forName(entry.keyType);
	        Class<?> valueClassType = Class.forName(entry.valueType);
	        
            MapType type = mapper.getTypeFactory().constructMapType(mapClassType, keyClassType, valueClassType);

        	String jsonString = mapper.writeValueAsString(dataJson);
            return mapper.readValue(jsonString, type);

        } catch (Exception e) {
        	throw new IOFailedException("loading Map(" + identifier + ") failed", e);
        }
    }
    
    /**
     * Returns null instead of throwing when conversion fails, after printing the stack trace.
     */
    public JsonNode toJson() {
        JsonNode node;

        try {
            node = IOHelper.getMapper().valueToTree(this);
        } catch (Exception e) {
            e.printStackTrace();
            node = null;
        }

        return node;
    }

    /**
     * Copies the other store's entries into this one and returns this for chaining; the JSON nodes
     * are shared, not copied, and other is left unchanged. On a duplicate key the assert fails
     * when assertions are on; otherwise this store keeps its own value and skips the other's.
     */
    public IOData merge(IOData other) {

        for (Map.Entry<String, JsonNode> entry : other.data.entrySet())
            if (data.containsKey(entry.getKey()))
                assert false : "duplicate key";
            else
                data.put(entry.getKey(), entry.getValue());

        return this;
    }

     /**
      * Inverse of toJson: expects the {"data": {...}} shape and wraps any failure in
      * IOFailedException.
      */
     public static IOData fromJson(JsonNode json) throws IOFailedException {

        try {
            return IOHelper.getMapper().treeToValue(json, IOData.class);
        } catch (Exception e) {
            throw new IOFailedException("couldn't load IOData from json", e);
        }
    }
}
