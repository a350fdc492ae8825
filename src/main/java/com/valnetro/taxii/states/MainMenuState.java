/*
 * Builds the main menu: a background image stacked under a layout placed by fractional values,
 * holding three image-only buttons for the shader setting, the credits and a return to the
 * previous state. The shader button's icon follows the shader setting, starting on the off image
 * and switching to the on image when the setting reads 0; each press goes through toggleShader.
 * The back key does the same as the continue button.
 */
package com.valnetro.taxii.states;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.kotcrab.vis.ui.VisUI;
import com.kotcrab.vis.ui.widget.VisImage;
import com.kotcrab.vis.ui.widget.VisTextButton;
import com.valnetro.graphics.ResourceManager;
import com.valnetro.taxii.scene2d.FixedValuesLayout;
import com.valnetro.util.Upgradable;
import com.valnetro.util.UpgradableParameters;

public class MainMenuState extends MetaMenuState {

    /**
     * Kept with both icons as fields so toggleShader can restyle the button after creation.
     */
    private VisTextButton buttonShader;
    private Drawable drawableShaderOn;
    private Drawable drawableShaderOff;

    @Override
    public StateType getStateType() {
        return StateType.MAIN_MENU;
    }

    @Override
    public void create(Handover handover) {
        super.create(handover);

        Stack stack = new Stack();
        setMainLayout(stack);

        VisImage bgImage = new VisImage(ResourceManager.get().getTexture("res/graphics/ui/menu/menu_background.png"));
        stack.add(bgImage);

        FixedValuesLayout layout = new FixedValuesLayout();
        stack.add(layout);

        drawableShaderOn = loadDrawable("res/graphics/ui/menu/shaders_on.png");
        drawableShaderOff = loadDrawable("res/graphics/ui/menu/shaders_off.png");

        buttonShader = new VisTextButton("");
        setImageOfButton(buttonShader, drawableShaderOff);
        buttonShader.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                toggleShader();
            }
        });

        // Reads the setting once to pick the first icon; presses then change it through
        // toggleShader.
        Upgradable settingShader = UpgradableParameters.get().getSettingShader();
        if(settingShader.get() == 0) {
            setImageOfButton(buttonShader, drawableShaderOn);
        }

        layout.addActorWithPercentages(buttonShader, 0.05f, 0.75f, 0.80f, 0.1f);


        Drawable drawableCredits = loadDrawable("res/graphics/ui/menu/credits.png");
        VisTextButton buttonCredits = new VisTextButton("");
        setImageOfButton(buttonCredits, drawableCredits);
        buttonCredits.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                GUI.get().moveToState(StateType.CREDITS, Handover.create());
            }
        });
        layout.addActorWithPercentages(buttonCredits, 0.15f, 0.65f, 0.80f, 0.1f);

        Drawable drawableBack = loadDrawable("res/graphics/ui/menu/continue.png");
        VisTextButton buttonBack = new VisTextButton("");
        setImageOfButton(buttonBack, drawableBack);
        buttonBack.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Returns to whichever state GUI recorded as previous, the same action as the back
                // key.
                goToLastState();
            }
        });
        layout.addActorWithPercentages(buttonBack, 0.05f, 0.55f, 0.80f, 0.1f);

    }

    @Override
    public void backKeyAction() {
        goToLastState();
    }

    private Drawable loadDrawable(String filename) {
        return new TextureRegionDrawable(new TextureRegion(ResourceManager.get().getTexture(filename)));
    }

    private void setImageOfButton(VisTextButton imageButton, Drawable image) {
        // Copies the skin's default style so that replacing up, down and over does not change the
        // shared skin style other buttons use; with one image for all three, the button shows no
        // press or hover change.
        VisTextButton.VisTextButtonStyle newStyle = new VisTextButton.VisTextButtonStyle(VisUI.getSkin().get(VisTextButton.VisTextButtonStyle.class));
        newStyle.up = image;
        newStyle.down = image;
        newStyle.over = image;
        imageButton.setStyle(newStyle);
        imageButton.setFocusBorderEnabled(false);
    }

    private void toggleShader() {
        Upgradable settingShader = UpgradableParameters.get().getSettingShader();
        // A value of 1 is upgraded and shows the on icon; any other value is downgraded and shows
        // the off icon, so a press starting at 0 downgrades it.
        if(settingShader.get() == 1) {
            settingShader.upgrade();
            setImageOfButton(buttonShader, drawableShaderOn);
        } else {
            settingShader.downgrade();
            setImageOfButton(buttonShader, drawableShaderOff);
        }

    }
}
