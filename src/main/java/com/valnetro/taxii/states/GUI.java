/*
 * Runs the libGDX application through exactly one active State at a time, reached through a
 * singleton set up by initialize. moveToState only records a target and a handover. The next
 * render disposes the current state, builds a fresh instance of the target and creates it before
 * drawing. Meta menu states sit on top of a game state: when one is entered from a real state, the
 * real state's data is kept in an in-memory IOData. While a meta state is active, saveState writes
 * that kept data. Going back to the kept state's type loads it from that data instead of creating
 * it anew. stateMap remembers, for each meta state, which state type opened it.
 */
package com.valnetro.taxii.states;

import com.badlogic.gdx.ApplicationListener;
import com.kotcrab.vis.ui.VisUI;
import com.valnetro.graphics.ResourceManager;
import com.valnetro.savegame.IOData;
import com.valnetro.savegame.IOFailedException;
import com.valnetro.savegame.IOHelper;
import com.valnetro.taxii.performance.PerformanceManager;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GUI implements ApplicationListener
{
    final Logger logger = LoggerFactory.getLogger(GUI.class);
    /**
     * Set by initialize; get returns null until initialize has been called.
     */
    private static GUI		                instance;
    /**
     * Maps a meta state type to the type that was current when it was first entered. It is cleared
     * whenever a real state is entered.
     */
    private Map<StateType, StateType>       stateMap;
    private State                           currentState;
    /**
     * Handover given to create when the next state is built; it also serves the start state in
     * create().
     */
    private Handover                        nextHandover;
    /**
     * Target of a pending switch. null means no switch is pending, and render checks it every
     * frame.
     */
    private StateType                       nextStateType;
    /**
     * Snapshot of the last real state's data under the key "stateData", taken when moving from a
     * real state into a meta state.
     */
    private IOData                          lastGameStateData;
    private StateType                       lastGameStateType;

    /**
     * The start state is stored but not created here; libGDX's create callback does that with
     * startHandover.
     */
    private GUI(State startState, Handover startHandover)
    {
        this.stateMap       = new HashMap<StateType, StateType>();
        this.currentState   = startState;
        this.nextHandover   = startHandover;
        this.nextStateType  = null;
    }

    public static void initialize(State startState, Handover startHandover)
    {
        GUI.instance = new GUI(startState, startHandover);
    }

    public static GUI get()
    {
        return GUI.instance;
    }

    /**
     * Only records the request, so a second call before the next render replaces the first.
     */
    public void moveToState(StateType state, Handover handover)
    {
        this.nextStateType = state;
        this.nextHandover  = handover;
    }

    /**
     * The new state is filled from "stateData" through its load method, without create, and the
     * old state is disposed only after loading succeeds.
     */
    public void loadState(StateType state, IOData savegame) throws IOFailedException
    {
        assert(state != null): "state shall not be null";
        assert(savegame != null): "savegame to load shall not be null";
        this.logger.info("Loading state " + state);
        State  newState = this.getState(state);
        savegame.load("stateData", newState);

        this.currentState.dispose();
        this.currentState = newState;
    }

    /**
     * Both branches write "gameState" plus state data under "stateData". In the meta branch that
     * data comes from merging the snapshot, so the meta state itself never reaches the savegame.
     */
    public void saveState(IOData savegame) throws IOFailedException
    {
        if (this.currentState instanceof MetaMenuState) {
            assert(lastGameStateType != null): "bad - we will never recover from this data loss o.o";
            savegame.save("gameState", lastGameStateType);
            savegame.merge(lastGameStateData);
        } else {
            savegame.save("gameState", this.currentState.getStateType());
            savegame.save("stateData", this.currentState);
        }
    }

    /**
     * Runs at the start of a render. It updates stateMap, snapshots the state being left if
     * needed, and swaps the state objects. It then restores or creates the new state and clears
     * the pending target.
     */
    private void moveToNextStateNow()
    {
        assert(this.nextStateType != null): "State to move to must not be null.";
        assert(this.nextHandover != null): "Handover must not be null. Use Handover.create() to create an empty handover.";
        this.logger.info("Moving to state " + nextStateType + " with handover " + nextHandover);
        State nextState = this.getState(this.nextStateType);
        if (nextState instanceof MetaMenuState) {
            // Only the first entry is kept. After GAME, then CREDITS, then MAIN_MENU and back to
            // CREDITS, the map would still give GAME for CREDITS unless a real state cleared it in
            // between.
            if (!stateMap.containsKey(nextStateType)) {
                stateMap.put(nextStateType, this.currentState.getStateType());
            }
        } else {
            // this is a real gamestate - clear stateMap
            stateMap.clear();
        }

        //Keep the game state's data when entering a MetaMenuState, which is never saved by itself.
        if(! (currentState instanceof MetaMenuState) && (nextState instanceof MetaMenuState)) {
            lastGameStateType = this.currentState.getStateType();
            lastGameStateData = new IOData();
            try {
                lastGameStateData.save("stateData", this.currentState);
            } catch(IOFailedException e) {
                logger.error("not able to save last gamestates data .... really bad! Let's crash");
                // Without the snapshot the game state could not be saved or restored, so the error
                // stops the game.
                throw new RuntimeException("crash!");
            }
        }

        // The old state is disposed after the snapshot, because saving it may still read its
        // contents.
        this.currentState.dispose();
        this.currentState = nextState;

        // When the new state's type matches the kept one, it is restored from the snapshot and
        // nextHandover is not used.
        if (currentState.getStateType() == lastGameStateType) {
            //returning to the kept game state: restore its data instead of creating it anew, then reset the kept data
            try{
                lastGameStateData.load("stateData", this.currentState);
            } catch (IOFailedException e) {
                e.printStackTrace();
            }
            lastGameStateType = null;
            lastGameStateData = new IOData();
        } else {
            // The kept state is only for the return from a meta menu: entering another real state drops it.
            if (!(currentState instanceof MetaMenuState)) {
                lastGameStateType = null;
            }
            this.currentState.create(this.nextHandover);
        }


        // Only the target is cleared; nextHandover stays until the next moveToState replaces it.
        this.nextStateType = null;
    }

    /* #########################################################################
     * LibGDX Stuff
     * #########################################################################
     */

    @Override
    public void create()
    {
        this.logger.debug("Create");
        this.currentState.create(this.nextHandover);
    }

    @Override
    public void resize(int width, int height)
    {
    }

    @Override
    public void render()
    {
        // The measurement covers the state switch as well as the frame's rendering.
        PerformanceManager.instance.tick();
        PerformanceManager.instance.startMeasure(PerformanceManager.TIMESECTOR_TICK);
        if (this.nextStateType != null)
        {
            this.moveToNextStateNow();
        }
        this.currentState.render();
        PerformanceManager.instance.endMeasure(PerformanceManager.TIMESECTOR_TICK);
    }

    @Override
    public void pause()
    {
        this.logger.debug("Pause");
        this.currentState.pause();
        // The state is paused first, then the whole game is saved, so an app sent to the
        // background keeps its progress.
        IOHelper.saveGame();
    }

    @Override
    public void resume()
    {
        this.logger.debug("Resume");
        this.currentState.resume();
    }

    @Override
    public void dispose()
    {
        this.logger.info("Disposing");
        // The current state is disposed before the VisUI skin and the resources it may still use
        // are released.
        this.currentState.dispose();

        // VIS Cleanup
        VisUI.dispose();

        ResourceManager.get().disposeManager();
    }

    /**
     * Returns the currently active state object.
     *
     * @return The currently active state
     */
    public State getCurrentState()
    {
        return currentState;
    }

    /**
     * Returns the enum of the state shown before this meta one
     * @return the type of the state shown before the current meta state
     */
    public StateType getPreviousState(){
        assert(this.currentState instanceof MetaMenuState): "this should only be requested if a MetaState is currently active!";
        // Looks up the state that opened the current meta state in stateMap.
        return this.stateMap.get(this.currentState.getStateType());
    }

    /* #########################################################################
     * Helper Methods
     * #########################################################################
     */

    private State getState(StateType type)
    {
        // Builds a new instance on every call, so each switch starts from a fresh object;
        // POST_BRIEFING yields the Shop state.
        State state;
        switch (type)
        {
            case GAME:          state = new GameState();            break;
            case GAME_START:    state = new GameStartState();    break;
            case POST_BRIEFING:       state = new Shop();            break;
            case PRE_BRIEFING:  state = new PreBriefingState();     break;
            case MAIN_MENU:     state = new MainMenuState();        break;
            case DE_BRIEFING:   state = new DeBriefingState();      break;
            case DAY_END:       state = new DayEndState();          break;
            case CREDITS:       state = new CreditsState();         break;
            default: assert(false): "unknown type"; state = null;   break;
        }
        return state;
    }
}
