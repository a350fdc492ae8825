/*
 * End-of-day summary screen. It shows a title, then a list with today's earned money and one entry
 * for each active challenge, reporting success with its reward or failure. One more entry shows a
 * new daily highscore picked at random, or a random tip when there is none. The Shop button leads
 * to the post-briefing and Next Day leads to DAY_END, ending the tutorial first when this is the
 * tutorial debriefing. Main Menu and the back key return to the main menu. Saving writes nothing,
 * and loading rebuilds the screen from the current managers.
 */
package com.valnetro.taxii.states;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.kotcrab.vis.ui.widget.VisImage;
import com.kotcrab.vis.ui.widget.VisImageButton;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisTextButton;
import com.valnetro.challenge.Challenge;
import com.valnetro.challenge.ChallengePart;
import com.valnetro.graphics.ResourceManager;
import com.valnetro.random.Randomizer;
import com.valnetro.random.Util;
import com.valnetro.savegame.IOData;
import com.valnetro.savegame.IOFailedException;
import com.valnetro.statistics.StatisticCounterType;
import com.valnetro.statistics.Statistics;
import com.valnetro.taxii.challenge.TaxiChallengeSystem;
import com.valnetro.taxii.ctrl.PlayerState;
import com.valnetro.taxii.scene2d.FixedValuesLayout;
import com.valnetro.taxii.scene2d.TaxiiLabel;
import com.valnetro.taxii.scene2d.TaxiiLabelList;
import com.valnetro.taxii.tutorial.TutorialManager;
import com.valnetro.util.TaxiUtil;

import java.util.ArrayList;

public class DeBriefingState extends MenuState
{
    @Override
    public StateType getStateType()
    {
        return StateType.DE_BRIEFING;
    }

    @Override
    public void create(Handover handover)
    {
        super.create(handover);

        // Read once for the title. The Next Day listener asks the tutorial manager again at click
        // time.
        final boolean isTutorial = TutorialManager.get().isTutorialDebriefing();
        Stack stack = new Stack();
        this.setMainLayout(stack);

        VisImage bgImage = new VisImage(ResourceManager.get().getTexture("res/graphics/ui/debriefing/debriefing_background.png"));
        stack.add(bgImage);
        FixedValuesLayout fixedLayout = new FixedValuesLayout();




       stack.add(fixedLayout);


        // The day number is one-based on screen: a count of 0 gives "End of Day 1".
        String titleString = "End of Day " + (PlayerState.get().getCurrentNumberOfGameDays()+1);
        if (isTutorial) {
            titleString = "End of Tutorial";
        }
        VisLabel title = new VisLabel(titleString, skin.get("briefing-title", VisLabel.LabelStyle.class));
        title.setAlignment(Align.center);

        fixedLayout.addActorWithPercentages(title, 0.4f, 0.90f, 0.2f, 0.05f);

        VisImageButton mainMenuButton = new VisImageButton(skin.get("main-menu-button2", VisImageButton.VisImageButtonStyle.class));
        mainMenuButton.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                GUI.get().moveToState(StateType.MAIN_MENU, Handover.create());
            }
        });
        fixedLayout.addActorWithPercentages(mainMenuButton, 0.80f, 0.84f, 0.15f);


        TaxiiLabelList labels = new TaxiiLabelList();

        // The first entry is always today's earned money, whatever the challenge results are.
        labels.addLabel("Earned money today", TaxiUtil.createMoneyString(Statistics.get().getValueToday(StatisticCounterType.EARNED_MONEY)), TaxiiLabel.Type.MONEY);



        // Each active challenge adds exactly one entry to the list, for either success or failure.
        for (Challenge challenge : TaxiChallengeSystem.get().getActiveChallenges())
        {
            if(TaxiChallengeSystem.get().getChallengeSystem().checkSuccess(challenge))
            {
                // On success a random part is chosen from all parts. Its current value is shown
                // against its target at this challenge's iteration, and the heading joins every
                // part's message.
                ChallengePart<?> part = Util.getRandomElement(challenge.getAllChallengeParts());
                String message = "Success: " + part.getMetric().getValueFormatted() + " / " + part.getScaling().calculateValue(challenge.getIteration()).toFormattedString() + "\n" +
                "Reward: " + TaxiUtil.createMoneyString(challenge.getReward());
                labels.addLabel(challenge.getAllChallengePartMessages(), message, TaxiiLabel.Type.CHALLENGE);
            }
            else
            {
                // On failure the part is chosen only from the unfinished parts, and the heading is
                // that single part's message.
                ChallengePart<?> part = Util.getRandomElement(challenge.getUnfinishedParts());
                String message = "Challenge Failed!\n" +  part.getMetric().getValueFormatted() + " / " + part.getScaling().calculateValue(challenge.getIteration()).toFormattedString();
                labels.addLabel(challenge.getChallengePartMessage(part), message, TaxiiLabel.Type.CHALLENGE);
            }
        }

        //Randomly show a new Highscore
        ArrayList<StatisticCounterType> possibleHighscore = new ArrayList<StatisticCounterType>();
        // Only counters flagged for highscores qualify, and today's value must be strictly above
        // the stored daily best: a value of 12 against a best of 12 is not a new highscore.
        for(StatisticCounterType type: StatisticCounterType.values())
        {
            if(type.ShowAsHighscore()){
                float current = Statistics.get().getValueToday(type);
                float best = Statistics.get().getDailyBest(type);
                if(current > best) {
                    possibleHighscore.add(type);
                }
            }
        }

        if(possibleHighscore.size()>0)
        {
            // nextInt(size) gives an index from 0 to size - 1, so each candidate is equally
            // likely; with 3 candidates the index is 0, 1 or 2.
            StatisticCounterType highscoreType= possibleHighscore.get(Randomizer.get().nextInt(possibleHighscore.size()));
            String message = "New Highscore \"" + highscoreType.toString() + "\":\n" + Statistics.get().getValueFormattedToday(highscoreType) + highscoreType.getUnit();
            labels.addLabel(message, TaxiiLabel.Type.INFO);
        }
        else
        {
            // Without a new highscore, the info slot reuses the pre-briefing's tips, so the list
            // always ends with one info entry.
            labels.addLabel(PreBriefingState.UsefulInformation.getRandomInfo(), TaxiiLabel.Type.INFO);
        }


        fixedLayout.addActorWithPercentages(labels, 0.5f, 0.8f);



        VisTextButton shopButton = new VisTextButton("", skin.get("shop-button",VisTextButton.VisTextButtonStyle.class));
        shopButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // GUI maps POST_BRIEFING to the Shop state.
                GUI.get().moveToState(StateType.POST_BRIEFING, Handover.create());
            }
        });
        fixedLayout.addActorWithPercentages(shopButton, 0.047f, 0.13f, 0.2f);

        VisTextButton nextDayButton = new VisTextButton("", skin.get("next-button",VisTextButton.VisTextButtonStyle.class));
        nextDayButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The tutorial ends only when the player moves on, not when this screen opens.
                if (TutorialManager.get().isTutorialDebriefing()) {
                    TutorialManager.get().endTutorial();
                }
                // DAY_END saves the game, closes the day and then forwards to the pre-briefing.
                GUI.get().moveToState(StateType.DAY_END, Handover.create());
            }
        });

        fixedLayout.addActorWithPercentages(nextDayButton, 0.80f, 0.032f, 0.185f);
        // Shows the player's total money, not only today's earnings.
        String moneyString = TaxiUtil.createMoneyString(PlayerState.get().getMoney());
        VisLabel moneyLabel = new VisLabel(moneyString, skin.get("briefing-title", VisLabel.LabelStyle.class));
        moneyLabel.setColor(Color.BLACK);
        moneyLabel.setAlignment(Align.center);

        fixedLayout.addActorWithPercentages(moneyLabel, 0.760f, 0.168f, 0.2f, 0.05f);

    }

    @Override
    public void backKeyAction()
    {
        GUI.get().moveToState(StateType.MAIN_MENU,  Handover.create());

    }

    @Override
    public void load(IOData savegame) throws IOFailedException
    {
        // Nothing is read from the savegame: the summary is rebuilt from the current statistics
        // and challenges, with a null handover.
        this.create(null);
    }

    @Override
    public void save(IOData savegame) throws IOFailedException
    {

    }
}
