/*
 * Lifecycle stages a traffic object reports through its status.
 */
package com.valnetro.taxii.world.objects;

public enum TrafficObjectStatus {INITIAL, SPREADING, STATIC, DECREASE, FINISHED;}
