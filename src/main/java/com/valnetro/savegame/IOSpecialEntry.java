/*
 * Carries one public untyped field named something and nothing else.
 */
package com.valnetro.savegame;

public class IOSpecialEntry {
	
	
	public Object something;
    
    
}
