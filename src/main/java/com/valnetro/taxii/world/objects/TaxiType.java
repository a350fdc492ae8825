/*
 * Kinds of taxi that GameParameters.getPriceFor can price.
 */
package com.valnetro.taxii.world.objects;

public enum TaxiType {
	NormalTaxi,
	PickupTaxi,
	LimousineTaxi;
}
