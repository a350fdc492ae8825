/*
 * Lets an object write and read its own entries in a child IOData namespace.
 */
package com.valnetro.savegame;

public interface Saveable {

    void save(IOData savegame) throws IOFailedException;
    
    void load(IOData savegame) throws IOFailedException;
    
}
