/*
 * Immutable pair whose constructor reads JSON properties named "T" and "S".
 */
package com.valnetro.util;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FinalPair<T, S> {
	
	public final T first;
	public final S second;
	
	public FinalPair(@JsonProperty("T") T first, @JsonProperty("S") S second){
		this.first = first;
		this.second = second;
	}

}
