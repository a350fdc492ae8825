/*
 * Builds the credits screen: a background image under a fixed layout that holds a scroll pane of
 * centred credit labels, a car image, a Back button and a Licenses button. Each frame, render
 * scrolls the names a little further and moves the car right, respawning it at the left edge once
 * it passes the game width. The Licenses button swaps the pane's content between the credit group
 * and one wrapped label holding the text of res/LICENSE. The showsNames flag is shared between
 * that button and render, so automatic scrolling runs only while the names are shown. Saving
 * writes nothing, and loading rebuilds the screen through create(null).
 */
package com.valnetro.taxii.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.kotcrab.vis.ui.widget.VisImage;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisTextButton;
import com.valnetro.graphics.ResourceManager;
import com.valnetro.random.Util;
import com.valnetro.savegame.IOData;
import com.valnetro.savegame.IOFailedException;
import com.valnetro.taxii.scene2d.FixedValuesLayout;
import com.valnetro.util.GameParameters;
import com.valnetro.util.Vector;

public class CreditsState extends MetaMenuState
{
    /**
     * Kept as a field because both the Licenses listener and render use the same pane after create
     * returns.
     */
    private ScrollPane scrollPane;
    /**
     * True while the credit group is the pane's widget; the Licenses listener flips it and render
     * scrolls only while it is true.
     */
    boolean showsNames = true;

    // car driving across the screen
    private Image car;
    /**
     * The three car looks; newCarSpawn picks one at random for each trip across the screen.
     */
    private Drawable[] carDrawables;
    /**
     * Car position in the units that car.setPosition takes; driveCar advances it and copies it to
     * the image each frame.
     */
    private Vector carPosition;

    @Override
    public void create(Handover handover)
    {
        super.create(handover);
        // A Stack draws its children on top of each other in the order they are added, so the
        // background must be added before the layout.
        Stack stack = new Stack();
        this.setMainLayout(stack);

        VisImage bgImage = new VisImage(ResourceManager.get().getTexture("res/graphics/ui/credits/credits_background.png"));
        stack.add(bgImage);

        FixedValuesLayout layout = new FixedValuesLayout();
        stack.add(layout);


        VerticalGroup creditLabels = new VerticalGroup();
        // The wrapped labels have no width of their own, so the group gives them its width.
        creditLabels.grow();

        // The leading blank lines leave empty space above the first headline, so the scrolling
        // text starts with a gap.
        creditLabels.addActor(createCreditHeadlineLabel("\n\n\n\n\n\n\n\n\n\n\n\nexample studio\n"));
        creditLabels.addActor(createCreditHeadlineLabel("DEVELOPERS"));
        creditLabels.addActor(createCreditLabel("Alex Sample\nBen Placeholder\nChris Example\nDana Muster\nEli Doe\n\n"));
        creditLabels.addActor(createCreditHeadlineLabel("TESTING"));
        creditLabels.addActor(createCreditLabel("We would like to thank\n all our testers for their\n time and usefull feedback!\n\nAnn\nBob\nCara\nDan\n\n"));
        creditLabels.addActor(createCreditHeadlineLabel("PHOTOGRAPHY"));
        creditLabels.addActor(createCreditLabel("Thanks to user photouser on\n pixabay.com for the photo of\n San Francisco.\n\n"));
        creditLabels.addActor(createCreditHeadlineLabel("SOFTWARE"));
        creditLabels.addActor(createCreditLabel("This game would not have \nbeen possible without these \ngreat open source tools:\n\nAndroid Logger\nGimp\nGuava\nInkscape\nJackson\nlibGDX\nSl4j\nVis-UI\n\nSee the licenses tab\nfor more information about\n the libraries.\n\n\n\n"));
        // The trailing blank lines let the last line scroll up out of view instead of stopping at
        // the bottom edge.
        creditLabels.addActor(createCreditHeadlineLabel("visit us on\nwww.studio.example\n\n\n\n\n\n\n"));

        // The pane keeps this group as its widget until the Licenses button swaps in the license
        // label.
        scrollPane = new ScrollPane(creditLabels);
        // The pane takes the fractions 0.1, 0.05, 0.8 and 0.55 of the layout.
        layout.addActorWithPercentages(scrollPane, 0.1f, 0.05f, 0.8f, 0.55f);

        Drawable carNormal = skin.getDrawable("slot-normal");
        Drawable carPickUp = skin.getDrawable("slot-pickup");
        Drawable carLimousine = skin.getDrawable("slot-limousine");
        this.carDrawables = new Drawable[]{carNormal, carPickUp, carLimousine};
        // The first drawable is only a starting value, because newCarSpawn below replaces it at
        // random right away.
        this.car = new Image(carDrawables[0]);
        this.carPosition = new Vector(0.0f, 0.0f);
        // This call must come after the image exists, because newCarSpawn sets the drawable on
        // car.
        this.newCarSpawn();
        layout.addActorWithPercentages(this.car, this.carPosition.getX(), this.carPosition.getY(), 0.1f);



        // The whole license file is read once per create, so the text is ready before the button
        // is first pressed.
        String licenseText = loadLicensesText();

        // The label is built here but only becomes visible when the Licenses button puts it into
        // the pane.
        VisLabel licenseLabel = new VisLabel(licenseText);
        licenseLabel.setWrap(true);

        VisTextButton backButton = new VisTextButton("Back");
        layout.addActorWithPercentages(backButton,0.01f,0.0f,0.15f,0.05f);
        backButton.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                // The move only records the target. GUI makes the switch at the start of its next
                // render.
                GUI.get().moveToState(StateType.MAIN_MENU,  Handover.create());
            }
        });

        VisTextButton licenseButton = new VisTextButton("Licenses");
        layout.addActorWithPercentages(licenseButton,0.84f,0.0f,0.15f,0.05f);

        licenseButton.addListener(new ChangeListener()
        {
            @Override
            public void changed(ChangeEvent event, Actor actor)
            {
                // Swaps in the license text and relabels the button as a way back, or restores the
                // credit group. The pane keeps whatever scroll offset it had.
                if (showsNames)
                {
                    scrollPane.setWidget(licenseLabel);
                    licenseButton.setText("People");
                    showsNames = false;
                }
                else
                {
                    scrollPane.setWidget(creditLabels);
                    licenseButton.setText("Licenses");
                    showsNames = true;
                }

            }
        });
    }

    /**
     * Body text of a section, in the "credits-normal-text" style. It is wrapped and centred so
     * that each line sits in the middle of the group's width.
     */
    private VisLabel createCreditLabel(String text)
    {
        VisLabel creditsLabel = new VisLabel(text, skin.get("credits-normal-text", Label.LabelStyle.class));
        creditsLabel.setWrap(true);
        creditsLabel.setAlignment(Align.center);
        return creditsLabel;
    }

    /**
     * Section headings, in the "credits-headline-text" style, with the same wrapping and centring
     * as the body labels.
     */
    private VisLabel createCreditHeadlineLabel(String text)
    {
        VisLabel creditsLabel = new VisLabel(text, skin.get("credits-headline-text", Label.LabelStyle.class));
        creditsLabel.setWrap(true);
        creditsLabel.setAlignment(Align.center);
        return creditsLabel;
    }

    @Override
    public void render()
    {
        super.render();
        this.driveCar();
        if(showsNames) {
            // The scroll speed is counted per frame, not per second. At 60 frames per second the
            // text moves 0.7 × 60 = 42 units each second.
            scrollPane.setScrollY(scrollPane.getScrollY() + 0.7f);
        }
    }

    @Override
    protected void backKeyAction()
    {
        GUI.get().moveToState(StateType.MAIN_MENU,  Handover.create());
    }

    /**
     * Advances the car by 0.5% of the game width per call. With a game width of 1000 that is 5 per
     * frame, so a car spawned at -30 passes 1000 after 207 frames and respawns on the next call.
     */
    private void driveCar()
    {
        // The check runs before the move, so the car is drawn once just past the right edge before
        // it jumps back.
        if (this.carPosition.getX()> GameParameters.getPercentageOfGameWidth(1.0f))
        {
            this.newCarSpawn();
        }
        this.carPosition.add(new Vector(GameParameters.getPercentageOfGameWidth(0.005f), 0.0f));
        this.car.setPosition(this.carPosition.getX(), this.carPosition.getY());
    }

    /**
     * Places the car 30 units left of the origin, so it drives in from the left. It gets a random
     * height in the lower half of the game height, from Math.random() × 0.5, and a random look.
     */
    private void newCarSpawn()
    {
        this.carPosition.setX(-30.0f);
        this.carPosition.setY(GameParameters.getPercentageOfGameHeight((float)Math.random()*0.5f));
        this.car.setDrawable(Util.getRandomElement(this.carDrawables));
    }

    private String loadLicensesText()
    {
        // An internal file is read from the packaged assets. readString throws if the file cannot
        // be read, which would abort create.
        FileHandle file = Gdx.files.internal("res/LICENSE");
        return file.readString();
    }

    @Override
    public void save(IOData savegame) throws IOFailedException
    {

    }

    @Override
    public void load(IOData savegame) throws IOFailedException
    {
        // Nothing is read from the savegame. The screen is rebuilt from scratch with a null
        // handover, so create and the parent's create must accept null.
        this.create(null);
    }

    @Override
    public StateType getStateType()
    {
        return StateType.CREDITS;
    }
}
