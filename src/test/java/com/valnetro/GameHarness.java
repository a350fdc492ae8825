package com.valnetro;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.valnetro.taxii.states.GUI;
import com.valnetro.taxii.states.GameStartState;
import com.valnetro.taxii.states.Handover;
import com.valnetro.util.GameParameters;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Runs the game on libGDX's headless backend, the way the desktop launcher joins it: GUI with
 * GameStartState, frames driven by GUI.render, input through the processor the current state
 * installs. The headless backend has no GL, so a GL20 stand-in answers compile, link and
 * framebuffer status and does nothing else. Local files, and internal ones found there first, live in
 * the folder each test hands in, as the working folder does for the game.
 */
public final class GameHarness {

    /** The frame time every rendered frame reports, in seconds. */
    public static float delta = 0.05f;
    /** Keys the input reports as pressed. */
    public static final Set<Integer> pressedKeys = new HashSet<>();
    /** Draw calls the GL stand-in has been given. */
    public static int drawCalls;
    private static InputProcessor processor;
    private static File localFolder;

    private GameHarness() {}

    /** A fresh world for one test: every singleton reset and local files in a new folder. */
    public static void reset(File folder) {
        if (Gdx.app == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            config.updatesPerSecond = -1;
            new HeadlessApplication(new ApplicationAdapter() {}, config);
        }
        Gdx.gl = Gdx.gl20 = glStandIn();
        Gdx.graphics = new MockGraphics() {
            @Override public float getDeltaTime() { return delta; }
            @Override public int getWidth() { return GameParameters.DESKTOP_WIDTH; }
            @Override public int getHeight() { return GameParameters.DESKTOP_HEIGHT; }
            @Override public BufferFormat getBufferFormat() { return new BufferFormat(8, 8, 8, 8, 16, 0, 0, false); }
        };
        Gdx.input = new MockInput() {
            @Override public void setInputProcessor(InputProcessor p) { processor = p; }
            @Override public InputProcessor getInputProcessor() { return processor; }
            @Override public boolean isKeyPressed(int key) { return pressedKeys.contains(key); }
            @Override public boolean isKeyJustPressed(int key) { return pressedKeys.contains(key); }
        };
        localFolder = folder;
        Gdx.files = localFilesIn(folder);
        pressedKeys.clear();
        delta = 0.05f;
        processor = null;
        for (String name : new String[]{"graphics.ResourceManager", "graphics.shader.PostProcessingRenderer",
                "util.UpgradableParameters", "statistics.Statistics", "taxii.challenge.TaxiChallengeSystem",
                "taxii.world.World", "taxii.tutorial.TutorialManager", "taxii.distributions.DistributionManager",
                "taxii.states.GUI", "taxii.userinterface.MenuButton", "taxii.userinterface.UI",
                "taxii.userinterface.PathUI", "taxii.userinterface.TemporaryTextUI", "taxii.userinterface.PauseUI",
                "taxii.actuator.time.GameTime", "taxii.actuator.time.TimeEventManager",
                "taxii.actuator.PassengerSpawnActuator", "taxii.actuator.TrafficActuator",
                "taxii.ctrl.PlayerState", "taxii.ctrl.TaxiUserCtrl"}) {
            clearStatic(name, "instance");
        }
        clearStatic("random.Randomizer", "random");
    }

    private static void clearStatic(String className, String fieldName) {
        try {
            Field field = Class.forName("com.valnetro." + className).getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the game as the launcher does and renders its first frame. */
    public static void boot(File folder) {
        reset(folder);
        start();
    }

    /** Starts the game again in the same local folder, as a second launch of the program does. */
    public static void start() {
        GUI.initialize(new GameStartState(), Handover.create());
        GUI.get().create();
        GUI.get().render();
    }

    public static void frames(int count) {
        for (int i = 0; i < count; i++) {
            GUI.get().render();
        }
    }

    /** Renders one frame and counts its draw calls. */
    public static int drawCallsOfAFrame() {
        int before = drawCalls;
        frames(1);
        return drawCalls - before;
    }

    public static InputProcessor input() {
        return processor;
    }

    public static FileHandle localFile(String path) {
        return Gdx.files.absolute(new File(localFolder, path).getPath());
    }

    /** Finds an actor on the current menu's stage. */
    public static <T extends Actor> T find(Class<T> type, Predicate<T> test) {
        List<T> found = allOnStage(type, test);
        if (found.isEmpty()) {
            throw new AssertionError("no " + type.getSimpleName() + " on the stage matches");
        }
        return found.get(0);
    }

    /** The visible actors on the current menu's stage that match, in drawing order. */
    public static <T extends Actor> List<T> allOnStage(Class<T> type, Predicate<T> test) {
        List<T> found = new ArrayList<>();
        collect(((Stage) processor).getRoot(), type, test, found);
        return found;
    }

    private static <T extends Actor> void collect(Actor actor, Class<T> type, Predicate<T> test, List<T> found) {
        if (!actor.isVisible()) {
            return;
        }
        if (type.isInstance(actor) && test.test(type.cast(actor))) {
            found.add(type.cast(actor));
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                collect(child, type, test, found);
            }
        }
    }

    /** Touches the middle of an actor on the stage and lets go, then renders a frame. */
    public static void click(Actor actor) {
        Stage stage = (Stage) processor;
        Vector2 point = stage.stageToScreenCoordinates(actor.localToStageCoordinates(
                new Vector2(actor.getWidth() / 2f, actor.getHeight() / 2f)));
        stage.touchDown((int) point.x, (int) point.y, 0, 0);
        stage.touchUp((int) point.x, (int) point.y, 0, 0);
        frames(1);
    }

    /** Drags through world points (y up, 400 x 700 units) with the in-game input, a frame apart. */
    public static void drag(float[]... points) {
        InputProcessor in = processor;
        in.touchDown((int) points[0][0], GameParameters.DESKTOP_HEIGHT - (int) points[0][1], 0, 0);
        for (float[] p : points) {
            in.touchDragged((int) p[0], GameParameters.DESKTOP_HEIGHT - (int) p[1], 0);
            frames(1);
        }
        float[] last = points[points.length - 1];
        in.touchUp((int) last[0], GameParameters.DESKTOP_HEIGHT - (int) last[1], 0, 0);
        frames(1);
    }

    private static GL20 glStandIn() {
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "glGetShaderiv":
                case "glGetProgramiv":
                    int status = (int) args[1];
                    ((IntBuffer) args[2]).put(0, status == GL20.GL_COMPILE_STATUS || status == GL20.GL_LINK_STATUS ? 1 : 0);
                    return null;
                case "glDrawElements":
                    drawCalls++;
                    return null;
                case "glCheckFramebufferStatus":
                    return GL20.GL_FRAMEBUFFER_COMPLETE;
                case "glCreateShader":
                case "glCreateProgram":
                    return 1;
                default:
                    Class<?> r = method.getReturnType();
                    if (r == String.class) return "";
                    if (r == boolean.class) return false;
                    if (r == int.class) return 0;
                    if (r == float.class) return 0f;
                    return null;
            }
        });
    }

    private static Files localFilesIn(File folder) {
        HeadlessFiles files = new HeadlessFiles();
        return new Files() {
            public FileHandle getFileHandle(String path, FileType type) {
                return type == FileType.Local ? local(path) : type == FileType.Internal ? internal(path) : files.getFileHandle(path, type);
            }
            public FileHandle classpath(String path) { return files.classpath(path); }
            public FileHandle internal(String path) {
                File own = new File(folder, path);
                return own.exists() ? files.absolute(own.getPath()) : files.internal(path);
            }
            public FileHandle external(String path) { return files.external(path); }
            public FileHandle absolute(String path) { return files.absolute(path); }
            public FileHandle local(String path) { return files.absolute(new File(folder, path).getPath()); }
            public String getExternalStoragePath() { return files.getExternalStoragePath(); }
            public boolean isExternalStorageAvailable() { return true; }
            public String getLocalStoragePath() { return folder.getPath(); }
            public boolean isLocalStorageAvailable() { return true; }
        };
    }
}
