package com.valnetro.taxii.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.kotcrab.vis.ui.VisUI;
import com.valnetro.graphics.drawable.renderer.SimpleDrawableRenderer;
import com.valnetro.taxii.userinterface.TemporaryTextUI;
import com.valnetro.util.GameParameters;

/**
 * Base of every menu screen: a scene2d stage in the game's 400 x 700 units that takes the input,
 * and the TemporaryTextUI for hints, drawn above the stage. Subclasses build their screen in
 * create after calling super.create and hand its root to setMainLayout.
 */
public abstract class MenuState extends State {

    /**
     * The skin VisUI loaded in GameStartState.
     */
    protected Skin skin;
    private Stage stage;
    private SpriteBatch textBatch;
    private SimpleDrawableRenderer textRenderer;

    @Override
    public void create(Handover handover) {
        skin = VisUI.getSkin();
        stage = new Stage(new StretchViewport(GameParameters.MAP_INITIAL_WIDTH, GameParameters.MAP_INITIAL_HEIGHT));
        Gdx.input.setInputProcessor(stage);
        TemporaryTextUI.initiate();
        textBatch = new SpriteBatch();
        textRenderer = new SimpleDrawableRenderer(textBatch);
    }

    /**
     * Puts the screen's root actor onto the stage, filling it.
     */
    protected void setMainLayout(Actor layout) {
        layout.setBounds(0f, 0f, stage.getWidth(), stage.getHeight());
        stage.addActor(layout);
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        float delta = Gdx.graphics.getDeltaTime();
        // Updating every frame keeps the stage on the whole window after a resize.
        stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
        stage.act(delta);
        stage.draw();

        TemporaryTextUI.get().doLogicStep(delta);
        textBatch.setProjectionMatrix(stage.getCamera().combined);
        textRenderer.beginDrawing();
        TemporaryTextUI.get().queueForDraw(textRenderer);
        textRenderer.endDrawing();

        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            backKeyAction();
        }
    }

    protected abstract void backKeyAction();

    @Override
    public void dispose() {
        stage.dispose();
        textRenderer.dispose();
        TemporaryTextUI.delete();
    }
}
