package com.valnetro.util;

import com.fasterxml.jackson.annotation.JsonProperty;

public class FinalTriple<T, S, U> {

	public final T first;
	public final S second;
	public final U third;

	/**
	 * Jackson reads the three values from JSON properties named "T", "S" and "U".
	 */
	public FinalTriple(@JsonProperty("T") T first, @JsonProperty("S") S second, @JsonProperty("U") U third){
		this.first = first;
		this.second = second;
		this.third = third;
	}

}
