/*
 * Checked exception for failed save or load steps; the two-argument form keeps the underlying
 * exception as its cause.
 */
package com.valnetro.savegame;

public class IOFailedException extends Exception {

    private static final long serialVersionUID = 1L;

    public IOFailedException() { }

    public IOFailedException(String reason) {
        super(reason);
    }
    
    public IOFailedException(String reason, Exception e) {
        super(reason, e);
    }
    
}
