package com.valnetro.savegame;

import com.fasterxml.jackson.databind.module.SimpleModule;
import com.valnetro.taxii.map.SegmentID;
import com.valnetro.taxii.map.StreetID;

// add custom key deserializers to be used with our load and save methods

public class JacksonLittleTaxiModule extends SimpleModule {

	public JacksonLittleTaxiModule() {
		
		
		this.addKeyDeserializer(StreetID.class, new StreetID.StreetIDDeserializer());
		this.addKeyDeserializer(SegmentID.class, new SegmentID.SegmentIDDeserializer());
		
        
	}

}
