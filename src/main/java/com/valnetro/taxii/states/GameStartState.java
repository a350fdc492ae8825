/*
 * Bootstraps the game. It sets up the singleton managers, loads the VisUI skin and lets the app
 * catch the back key, then tries to load the savegame. When no save loads, it creates challenges
 * if they are not yet set up and then starts the tutorial or queues the pre-briefing. The state
 * itself draws nothing. It refuses to be saved or loaded, so it never appears in a savegame.
 */
package com.valnetro.taxii.states;

import com.badlogic.gdx.Gdx;
import com.kotcrab.vis.ui.VisUI;
import com.valnetro.graphics.ResourceManager;
import com.valnetro.random.Randomizer;
import com.valnetro.savegame.IOData;
import com.valnetro.savegame.IOFailedException;
import com.valnetro.savegame.IOHelper;
import com.valnetro.statistics.Statistics;
import com.valnetro.taxii.challenge.TaxiChallengeSystem;
import com.valnetro.taxii.ctrl.PlayerState;
import com.valnetro.taxii.distributions.DistributionManager;
import com.valnetro.taxii.tutorial.TutorialManager;
import com.valnetro.util.UpgradableParameters;

public class GameStartState extends State
{
    @Override
    public StateType getStateType()
    {
        return StateType.GAME_START;
    }

    @Override
    public void create(Handover handover)
    {
        //Initialize the managers
        ResourceManager.initiate();
        TutorialManager.initiate();
        UpgradableParameters.initiate();
        Randomizer.initiate();
        PlayerState.initiate();
        Statistics.initiate();
        TaxiChallengeSystem.initiate();
        DistributionManager.initiate();

        /*
         * Init LibGDX and VisUI stuff
         */
        this.loadVisUI();
        Gdx.input.setCatchBackKey(true);


        //Load saved game
        boolean loadingSuccessful = IOHelper.loadGame();

        if (!loadingSuccessful) {
            // if no valid savegame: create challenges and start the tutorial or the next day
            if (!TaxiChallengeSystem.get().hasFinishedInitialization()) {
                TaxiChallengeSystem.get().createChallenges();
            }

            if (!PlayerState.get().hasPlayedTutorial()) {
                TutorialManager.get().startTutorial();
            } else {
                GUI.get().moveToState(StateType.PRE_BRIEFING, Handover.create());
            }
        }
    }

    @Override
    public void render()
    {

    }

    @Override
    public void load(IOData savegame) throws IOFailedException
    {
        // Throwing here keeps this start-up state out of any savegame.
        throw new IOFailedException("Can't load GameStartState");
    }

    @Override
    public void save(IOData savegame) throws IOFailedException
    {
        throw new IOFailedException("Can't save GameStartState");
    }


    private void loadVisUI()
    {
        // A skin already loaded is disposed first, so running create again replaces it instead of
        // loading a second one.
        if (VisUI.isLoaded()) {
            VisUI.dispose();
        }
        VisUI.load(Gdx.files.internal("res/graphics/ui/skin/uiskin.json"));
    }
}
