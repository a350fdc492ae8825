/*
 * Builds the briefing screen shown before a game day: a background stacked under a fixed layout
 * with a main-menu button, a title, information labels, a go button into GAME and a taxi slot
 * widget. A hidden taxi selection widget sits in its own container on the stack and is handed to
 * the slot widget. Outside the tutorial it ensures challenges exist, lists each with a random tip
 * and adds a shop button to POST_BRIEFING; in the tutorial it shows fixed welcome text instead.
 * load rebuilds the screen through create and save writes nothing.
 */
package com.valnetro.taxii.states;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.kotcrab.vis.ui.widget.VisImage;
import com.kotcrab.vis.ui.widget.VisImageButton;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisTextButton;
import com.valnetro.challenge.Challenge;
import com.valnetro.graphics.ResourceManager;
import com.valnetro.random.Util;
import com.valnetro.savegame.IOData;
import com.valnetro.savegame.IOFailedException;
import com.valnetro.taxii.challenge.TaxiChallengeSystem;
import com.valnetro.taxii.ctrl.PlayerState;
import com.valnetro.taxii.scene2d.FixedValuesLayout;
import com.valnetro.taxii.scene2d.SelectTaxisWidget;
import com.valnetro.taxii.scene2d.TaxiSlotWidget;
import com.valnetro.taxii.scene2d.TaxiiLabel;
import com.valnetro.taxii.scene2d.TaxiiLabelList;
import com.valnetro.taxii.tutorial.TutorialManager;
import com.valnetro.util.GameParameters;

public class PreBriefingState extends MenuState {

    @Override
    public StateType getStateType() {
        return StateType.PRE_BRIEFING;
    }

    @Override
    public void create(Handover handover) {
        super.create(handover);
        // Read once; it decides the title, the labels, the shop button and the tutorial parameter
        // of the go handover.
        boolean isTutorial = TutorialManager.get().isActive();
        Stack backDropStack = new Stack();
        setMainLayout(backDropStack);

        VisImage bgImage = new VisImage(
                ResourceManager.get().getTexture(
                        "res/graphics/ui/prebriefing/prebriefing_background.jpg"));
        backDropStack.add(bgImage);


        FixedValuesLayout layout = new FixedValuesLayout();
        backDropStack.add(layout);

        // main menu back button
        VisImageButton mainMenuButton = new VisImageButton(skin.get("main-menu-button", VisImageButton.VisImageButtonStyle.class));
        mainMenuButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                GUI.get().moveToState(StateType.MAIN_MENU, Handover.create());
            }
        });
        layout.addActorWithPercentages(mainMenuButton, 0f, 0.95f, 0.1f, 0.05f);

        // Title of the window
        String title = "D A Y  " + (PlayerState.get().getCurrentNumberOfGameDays()+1);
        if(isTutorial) title = "Tutorial";
        VisLabel briefingTitle = new VisLabel(title, skin.get("briefing-title", Label.LabelStyle.class));
        briefingTitle.setAlignment(Align.center);
        layout.addActorWithPercentages(briefingTitle, 0.4f, 0.675f, 0.2f, 0.05f);

        // List of information labels
        TaxiiLabelList labels = new TaxiiLabelList();

        if(!isTutorial) {

            // New challenges are picked only when none are active, so reopening this screen lists
            // the same ones instead of picking 2 more each time.
            if(!TaxiChallengeSystem.get().hasActiveChallenges()) {
                TaxiChallengeSystem.get().pickNewChallenges(2);
            }
            for(Challenge challenge : TaxiChallengeSystem.get().getActiveChallenges()) {
                // Each challenge becomes one label containing all its part messages.
                String challengeLabel = challenge.getAllChallengePartMessages();
                labels.addLabel("Challenge: "+challengeLabel, TaxiiLabel.Type.CHALLENGE);
            }

            labels.addLabel(UsefulInformation.getRandomInfo(), TaxiiLabel.Type.INFO);

            // Shop button
            VisTextButton shopButton = new VisTextButton("", skin.get("shop-button", VisTextButton.VisTextButtonStyle.class));
            shopButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    GUI.get().moveToState(StateType.POST_BRIEFING, Handover.create());
                }
            });
            layout.addActorWithPercentages(shopButton, 0.65f, 0.167f, 0.1f);
        } else {
            labels.addLabel("Welcome to Tiny Taxis!", TaxiiLabel.Type.INFO);
            labels.addLabel("Press \"GO\" to start the Tutorial", TaxiiLabel.Type.INFO);
        }
        layout.addActorWithPercentages(labels, 0.5f, 0.525f);


        // Go Button
        Handover gameHandover = Handover.create();

        if(isTutorial) {
            gameHandover.putParameter("tutorial", true);
        }

        VisTextButton goButton = new VisTextButton("", skin.get("go-button", VisTextButton.VisTextButtonStyle.class));
        goButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                GUI.get().moveToState(StateType.GAME, gameHandover);
            }
        });
        layout.addActorWithPercentages(goButton, 0.8f, 0.145f, 0.18f);

        SelectTaxisWidget carSelectWindow = new SelectTaxisWidget();
        Container<Actor> carSelectContainer = new Container<>(carSelectWindow);

        // The container sits at the bottom, padded up by 13.5% of the game height, and fills the
        // full width and 20% of the height.
        carSelectContainer.bottom().padBottom(GameParameters.getPercentageOfGameHeight(.135f)).fill(1f, .2f);
        carSelectWindow.setVisible(false);

        // Added after the layout, so the Stack draws it on top of the layout.
        backDropStack.add(carSelectContainer);
        TaxiSlotWidget taxiSlotWidget = new TaxiSlotWidget(skin, carSelectWindow);
        layout.addActorWithPercentages(taxiSlotWidget, 0.1f, 0.02f, 0.8f, 0.1f);
    }

    @Override
    protected void backKeyAction() {
        GUI.get().moveToState(StateType.MAIN_MENU, Handover.create());
    }

    /**
     * Pool of tips; getRandomInfo picks one through Util.getRandomElement, and each create shows a
     * single tip.
     */
    static class UsefulInformation {
        private static String[] infos =  {
                "Click on passengers to see their destination.",
                "Beware of traffic jam on the bridge due to ongoing construction work.",
                "Hire new drivers to drive more cars in parallel.",
                "Some passengers give you bonus money.",
                "Business men are always in a hurry. Be quick not to lose them.",
                "The lamp on the taxi indicates if it is full or not.",
                "Tourists are always interested to see the highlights of the city.",
                "Click on your phone's <back> button to pause during the game."};

        static String getRandomInfo() {
            return Util.getRandomElement(infos);
        }
    }

    @Override
    public void load(IOData savegame) throws IOFailedException {
        // Nothing is read from the savegame; the screen is rebuilt from the current player,
        // challenge and tutorial state, matching a save that writes nothing.
        create(null);
    }

    @Override
    public void save(IOData savegame) throws IOFailedException {

    }
}
