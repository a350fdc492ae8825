/*
 * Passes the game from one day to the next and shows nothing. On create it saves the game, closes
 * the day's statistics and clears the active challenges before advancing the player's day. Its
 * first render then queues the pre-briefing.
 */
package com.valnetro.taxii.states;

import com.valnetro.savegame.IOHelper;
import com.valnetro.statistics.Statistics;
import com.valnetro.taxii.challenge.TaxiChallengeSystem;
import com.valnetro.taxii.ctrl.PlayerState;

public class DayEndState extends MetaMenuState
{
    @Override
    public StateType getStateType()
    {
        return StateType.DAY_END;
    }

    @Override
    public void create(Handover handover)
    {
        super.create(handover);

        //Saving the game at day end
        IOHelper.saveGame();
        // The save above runs before the statistics and challenges are closed off.
        Statistics.get().onDayEnd();

        TaxiChallengeSystem.get().clearActiveChallenges();
        assert !TaxiChallengeSystem.get().hasActiveChallenges();
        PlayerState.get().playAnotherDay();
    }

    @Override
    public void render()
    {
        // Each render queues the move again, but GUI switches before the next render, so it is
        // issued once in practice.
        GUI.get().moveToState(StateType.PRE_BRIEFING, Handover.create());
    }

    @Override
    protected void backKeyAction()
    {

    }
}
