package com.valnetro.taxii.map.poi;

/**
 * The 'type' of a POI.
 */
public enum POIType {
	/**
	 * Adding a value also needs a texture case in POI.
	 */
	MUSEUM,
	HOTEL,
	OFFICE,
	NONE		// A POI without icon; passengers spawn uniformly over its area.

}
