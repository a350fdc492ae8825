/*
 * Base for menus whose load and save only assert false, so calling them fails when assertions are
 * enabled; goToLastState returns to the state GUI recorded as previous, with an empty handover.
 */
package com.valnetro.taxii.states;

import com.valnetro.savegame.IOData;
import com.valnetro.savegame.IOFailedException;

public abstract class MetaMenuState extends MenuState {

    @Override
    public void load(IOData savegame) throws IOFailedException {
        assert(false): "this shall never be called!";
    }

    @Override
    public void save(IOData savegame) throws IOFailedException {
        assert(false): "this shall never be called!";
    }

    protected void goToLastState() {
        StateType previousType = GUI.get().getPreviousState();
        GUI.get().moveToState(previousType, Handover.create());
    }
}
