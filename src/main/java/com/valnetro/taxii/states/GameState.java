/*
 * Runs the in-game screen: setup, per-frame simulation and drawing, saving and teardown. A new
 * game comes from create, which builds the world through Genesis and, outside the tutorial, adds
 * the player's selected taxis and the actuators. A saved game comes from load, which restores the
 * world and actuators and passes actuators of known types to their classes' initiate. Both then
 * bind TaxiUserCtrl to the map, build the UI and create the camera, batch and renderer that render
 * needs. Each frame render advances world objects, actuators and UI objects only while RUNNING,
 * then queues and draws; the back key switches to PAUSE and endPause switches back.
 */
package com.valnetro.taxii.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.valnetro.graphics.AdvancedOrthographicCamera;
import com.valnetro.graphics.drawable.renderer.IngameDrawableRenderer;
import com.valnetro.graphics.shader.PostProcessingRenderer;
import com.valnetro.savegame.IOData;
import com.valnetro.savegame.IOFailedException;
import com.valnetro.taxii.actuator.Actuator;
import com.valnetro.taxii.actuator.PassengerSpawnActuator;
import com.valnetro.taxii.actuator.TrafficActuator;
import com.valnetro.taxii.actuator.time.GameTime;
import com.valnetro.taxii.actuator.time.TimeEventManager;
import com.valnetro.taxii.ctrl.InGameUserInputCtrlListener;
import com.valnetro.taxii.ctrl.PlayerState;
import com.valnetro.taxii.ctrl.TaxiUserCtrl;
import com.valnetro.taxii.performance.PerformanceManager;
import com.valnetro.taxii.tutorial.TutorialManager;
import com.valnetro.taxii.userinterface.MenuButton;
import com.valnetro.taxii.userinterface.PathUI;
import com.valnetro.taxii.userinterface.PauseUI;
import com.valnetro.taxii.userinterface.TemporaryTextUI;
import com.valnetro.taxii.userinterface.UI;
import com.valnetro.taxii.userinterface.UIObject;
import com.valnetro.taxii.world.Genesis;
import com.valnetro.taxii.world.World;
import com.valnetro.taxii.world.objects.Taxi;
import com.valnetro.taxii.world.objects.WorldObject;
import com.valnetro.util.GameParameters;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GameState extends State {
    static final Logger logger = LoggerFactory.getLogger(GameState.class);



    /**
     * RUNNING advances logic and draws each frame; PAUSE only draws, so the world stays frozen on
     * screen.
     */
    public enum Substate {
        RUNNING, PAUSE
    }

    // game engine specific
    private SpriteBatch batch;
    private AdvancedOrthographicCamera camera;
    private IngameDrawableRenderer renderer;

    private Substate currentSubstate = Substate.RUNNING;

    /**
     * Set at create or load so dispose chooses the teardown that matches how this game started,
     * not whether the tutorial is active at dispose time.
     */
    private boolean startedInTutorial = false;

    /**
     * Advanced every running frame and written by save. A tutorial create leaves this list empty
     * here; otherwise it comes from Genesis.initActuators or from the savegame.
     */
    private List<Actuator> actuators = new ArrayList<>();


    @Override
    public StateType getStateType() {
        return StateType.GAME;
    }

    @Override
    public void create(Handover handover) {

        boolean isTutorial = TutorialManager.get().isActive();
        startedInTutorial = isTutorial;

        // The tutorial branch skips taxi spawning and actuators and lets TutorialManager populate
        // the new world instead.
        Genesis.createWorld();
        if(!isTutorial) {
            List<WorldObject> worldObjects = new ArrayList<>();
            // With no taxis selected the list stays empty and is still passed to the world.
            if(PlayerState.get().getNumberOfSelectedTaxis() > 0) {
                List<Taxi> taxis = PlayerState.get().spawnSelectedTaxis();
                worldObjects.addAll(taxis);
            }
            World.get().addWorldObjects(worldObjects);
            actuators = Genesis.initActuators();
        } else {
            TutorialManager.get().onCreateWorld();
        }
        // Needs the world's map, so it must run after the world exists, in both create and load.
        TaxiUserCtrl.initiate(World.get().getMap());
        Genesis.createUI(this);

        // init gdx specific stuff
        initGdxSpecifics();

    }


    @Override
    public void load(IOData savegame) throws IOFailedException {
        // A fresh world instance must exist before savegame.load fills it under the key that save
        // writes.
        World.initiate();
        savegame.load("world", World.get());
        actuators = savegame.loadCollection("actuators");
        // Known actuator types are handed to their type's static initiate; any other type is only
        // kept in the list, where logicStepsWorld still acts on it.
        for(Actuator actuator : actuators) {
            if(actuator instanceof GameTime) {
                GameTime.initiate((GameTime) actuator);
            }
            else if(actuator instanceof TrafficActuator) {
                TrafficActuator.initiate((TrafficActuator) actuator);
            }
            else if(actuator instanceof PassengerSpawnActuator) {
                PassengerSpawnActuator.initiate((PassengerSpawnActuator) actuator);
            }
            else if(actuator instanceof TimeEventManager) {
                TimeEventManager.initiate((TimeEventManager) actuator);
            }
        }
        TaxiUserCtrl.initiate(World.get().getMap());
        boolean isTutorial = TutorialManager.get().isActive();
        startedInTutorial = isTutorial;
        if(isTutorial) {
            TutorialManager.get().onGameStateLoad();
        }
        Genesis.createUI(this);

        // init gdx specific stuff
        initGdxSpecifics();
    }

    @Override
    public void save(IOData savegame) throws IOFailedException {
        // Temporary player objects are cleaned and instances refreshed before the world is
        // written; the keys "world" and "actuators" must match the ones load reads.
        PlayerState.get().cleanTemporaryObjects();
        World.get().updateInstances();
        savegame.save("world", World.get());
        savegame.saveCollection("actuators", actuators, Actuator.class);
    }

    @Override
    public void render() {
        // The logic measurement also covers clearing, camera and tutorial work, and is ended in
        // both substates before renderWorld so drawing time is measured on its own.
        PerformanceManager.instance.startMeasure(PerformanceManager.TIMESECTOR_TICK_WORLD_LOGIC);
        // The coverage bit is added only when the buffer format uses coverage sampling; otherwise
        // 0 leaves the mask as color plus depth.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT
                | (Gdx.graphics.getBufferFormat().coverageSampling? GL20.GL_COVERAGE_BUFFER_BIT_NV: 0));
        camera.update();

        // Set the matrix of the SpriteBatches to the camera
        batch.setProjectionMatrix(camera.combined);
        PostProcessingRenderer.getInstance().update(Gdx.graphics.getDeltaTime());

        // Runs before the substate check, so the tutorial is also ticked while paused.
        if(TutorialManager.get().isActive()) {
            TutorialManager.get().gameStateTick(renderer);
        }

        // check game state
        if(currentSubstate == Substate.RUNNING) {
            // Logic runs before drawing so the frame shows the updated state; updateInstances
            // follows the draw and is skipped while paused.
            logicStepsWorld();
            PerformanceManager.instance.endMeasure(PerformanceManager.TIMESECTOR_TICK_WORLD_LOGIC);
            renderWorld();
            World.get().updateInstances();
        }
        else if(currentSubstate == Substate.PAUSE) {
            PerformanceManager.instance.endMeasure(PerformanceManager.TIMESECTOR_TICK_WORLD_LOGIC);
            renderWorld();
        }

    }

    @Override
    public void dispose() {
        PostProcessingRenderer.delete();
        // Tutorial games hand teardown to TutorialManager; other games delete each singleton here.
        // The batch and renderer are disposed in both cases.
        if (startedInTutorial) {
            TutorialManager.get().gameStateDispose();
        } else {
            // Delete non-tutorial game objects
            World.delete();
            GameTime.delete();
            TaxiUserCtrl.delete();
            UI.delete();
            TemporaryTextUI.delete();
            PathUI.delete();
            PauseUI.delete();
            MenuButton.delete();
            PassengerSpawnActuator.delete();
            TrafficActuator.delete();
            TimeEventManager.delete();
        }
        batch.dispose();
        renderer.dispose();
    }

    private void initGdxSpecifics() {
        // camera in positions sprites in the world
        camera = new AdvancedOrthographicCamera();
        // The view spans the map's initial size with y pointing up (false), and translate(0, 0)
        // leaves it where it is.
        camera.setToOrtho(false, GameParameters.MAP_INITIAL_WIDTH, GameParameters.MAP_INITIAL_HEIGHT);
        camera.translate(0, 0);

        // all sprites are drawn in this batch
        batch = new SpriteBatch();

        // Set the GLClearColor
        Gdx.gl.glClearColor(0.8f, 0.8f, 0.8f, 1.f);

        // Replaces any earlier input processor with one bound to this camera.
        Gdx.input.setInputProcessor(new InGameUserInputCtrlListener(camera));
        PostProcessingRenderer.initiate();
        renderer = new IngameDrawableRenderer();

    }


    private void logicStepsWorld() {
        // Capping delta keeps one slow frame from moving everything a large step: a 2 s stall
        // advances only by MAX_DELTA_TIME.
        float delta = Math.min(Gdx.graphics.getDeltaTime(), GameParameters.MAX_DELTA_TIME);

        World world = World.get();
        UI ui = UI.get();


        // change the state of the world
        for(WorldObject worldObject : world.getWorldObjects()) {
            worldObject.doLogicStep(delta);
        }
        for(Actuator actuator : actuators) {
            actuator.act(delta);
        }
        for(UIObject uiObject : ui.getUIObjects()) {
            uiObject.doLogicStep(delta);
        }

        // check android back key
        if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            this.startPause();
        }

    }

    private void renderWorld() {
        PerformanceManager.instance.startMeasure(PerformanceManager.TIMESECTOR_TICK_WORLD_QUEUE_RENDER);
        World world = World.get();
        UI ui = UI.get();
        world.getMap().queueForDraw(renderer);
        world.render(renderer);
        for(UIObject uiObject : ui.getUIObjects()) {
            uiObject.queueForDraw(renderer);
        }
        PerformanceManager.instance.endMeasure(PerformanceManager.TIMESECTOR_TICK_WORLD_QUEUE_RENDER);

        PerformanceManager.instance.startMeasure(PerformanceManager.TIMESECTOR_TICK_WORLD_DRAW);
        // Flushes everything queued above through the batch whose projection render set this
        // frame.
        renderer.drawAll(batch);
        PerformanceManager.instance.endMeasure(PerformanceManager.TIMESECTOR_TICK_WORLD_DRAW);
    }

    private void startPause() {
        currentSubstate = Substate.PAUSE;
        PauseUI.get().startPause();
    }

    public void endPause() {
        currentSubstate = Substate.RUNNING;
        PauseUI.get().endPause();
    }


}
