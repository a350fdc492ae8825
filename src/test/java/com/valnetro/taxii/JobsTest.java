/*
 * Plays the game end to end through GameHarness: boot starts it in the temporary folder, frames
 * advances it, and input goes to the processor returned by input(), either as key and touch events
 * or as drags. Helpers find scene2d actors by their skin drawable, texture or text, count queued
 * drawables by handing their own renderers to queueForDraw, and poll with waitFor for up to 3000
 * frames. Each test begins with boot or startFirstDay and then reads state through singletons such
 * as GUI, PlayerState, GameTime and World. It also sets the harness's static delta and pressedKeys
 * fields where it needs them.
 */
package com.valnetro.taxii;

import static com.valnetro.GameHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.kotcrab.vis.ui.VisUI;
import com.kotcrab.vis.ui.widget.VisImageTextButton;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisWindow;
import com.valnetro.graphics.ResourceManager;
import com.valnetro.graphics.drawable.DrawableElement;
import com.valnetro.graphics.drawable.renderer.DrawableRenderer;
import com.valnetro.graphics.drawable.renderer.IngameDrawableRenderer;
import com.valnetro.graphics.shader.PostProcessingRenderer;
import com.valnetro.statistics.StatisticCounterType;
import com.valnetro.statistics.Statistics;
import com.valnetro.taxii.actuator.time.GameTime;
import com.valnetro.taxii.challenge.TaxiChallengeSystem;
import com.valnetro.taxii.ctrl.PlayerState;
import com.valnetro.taxii.map.ShortestWayAlgorithm;
import com.valnetro.taxii.map.StreetGraph;
import com.valnetro.taxii.map.StreetID;
import com.valnetro.taxii.scene2d.TaxiiLabel;
import com.valnetro.taxii.scene2d.TaxiiWindow;
import com.valnetro.taxii.states.CreditsState;
import com.valnetro.taxii.states.DeBriefingState;
import com.valnetro.taxii.states.GUI;
import com.valnetro.taxii.states.GameState;
import com.valnetro.taxii.states.Handover;
import com.valnetro.taxii.states.MainMenuState;
import com.valnetro.taxii.states.PreBriefingState;
import com.valnetro.taxii.states.Shop;
import com.valnetro.taxii.states.StateType;
import com.valnetro.taxii.tutorial.TutorialManager;
import com.valnetro.taxii.userinterface.MenuButton;
import com.valnetro.taxii.userinterface.PauseUI;
import com.valnetro.taxii.userinterface.TemporaryTextUI;
import com.valnetro.taxii.world.World;
import com.valnetro.taxii.world.objects.NormalTaxi;
import com.valnetro.taxii.world.objects.Passenger;
import com.valnetro.taxii.world.objects.PickupTaxi;
import com.valnetro.taxii.world.objects.Taxi;
import com.valnetro.taxii.world.objects.TaxiType;
import com.valnetro.taxii.world.objects.WorldObject;
import com.valnetro.util.FinalTriple;
import com.valnetro.util.GameParameters;
import com.valnetro.util.UpgradableParameters;
import com.valnetro.util.Vector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One test a job of the game (see PROJECT.md), each started from the launcher's GUI and
 * GameStartState on the headless backend and driven through the screens' own buttons and input.
 */
class JobsTest {

    @TempDir
    File folder;

    @Test
    void firstBootWithoutSavegameCreatesChallengesAndShowsTheTutorialBriefing() {
        boot(folder);
        // The state is checked only after two frames of the booted game have run.
        frames(2);

        assertTrue(GUI.get().getCurrentState() instanceof PreBriefingState);
        assertTrue(TaxiChallengeSystem.get().hasFinishedInitialization());
        assertTrue(TutorialManager.get().isActive());
        label("Tutorial");
    }

    @Test
    void tutorialTeachesThreePassengersAndEndsWithItsDeBriefing() {
        boot(folder);
        // A larger delta per frame lets the spawns and drives below finish within waitFor's
        // 3000-frame limit.
        delta = 0.1f;
        click(styled("go-button"));
        assertTrue(GUI.get().getCurrentState() instanceof GameState);
        Taxi taxi = only(Taxi.class);

        // Each round waits for a passenger that is neither picked up nor delivered, drags a route
        // to it, waits for the pickup, drags on to its destination and waits for the delivery.
        for (int passengers = 1; passengers <= 3; passengers++) {
            waitFor(() -> waiting() != null);
            Passenger passenger = waiting();
            driveTo(taxi, passenger.getPosition());
            waitFor(taxi::hasPassenger);
            driveTo(taxi, passenger.getDestination().getPosition());
            waitFor(passenger::isDelivered);
        }
        waitFor(() -> GUI.get().getCurrentState() instanceof DeBriefingState);
        label("End of Tutorial");

        // Next on the tutorial's de-briefing ends the tutorial and opens the pre-briefing of day
        // 1.
        click(styled("next-button"));
        frames(2);
        assertTrue(GUI.get().getCurrentState() instanceof PreBriefingState);
        assertFalse(TutorialManager.get().isActive());
        label("D A Y  1");
    }

    @Test
    void preBriefingShowsTheDayTwoChallengesATipAndItsButtons() {
        startFirstDay();
        label("D A Y  1");

        assertEquals(2, labels("Challenge: ").size());
        assertEquals(2, TaxiChallengeSystem.get().getActiveChallenges().size());
        assertEquals(3, allOnStage(TaxiiLabel.class, l -> true).size(), "two challenges and a tip");
        styled("main-menu-button");
        styled("shop-button");
        styled("go-button");
    }

    @Test
    void taxiSlotsTakeAFreeOwnedTaxiAndLockedSlotsShowAHint() {
        startFirstDay();
        // 600 is exactly the price of a second normal taxi (see PurchaseTest), so this purchase
        // spends all the money.
        PlayerState.get().receiveBonus(600);
        assertTrue(PlayerState.get().buyTaxi(TaxiType.NormalTaxi));
        GUI.get().moveToState(StateType.PRE_BRIEFING, Handover.create());
        frames(1);

        // A free slot opens a window listing the owned taxis, and ten frames let it appear before
        // the normal taxi inside it is clicked.
        click(styled("slot-empty-free-car"));
        frames(10);
        VisWindow window = find(VisWindow.class, w -> true);
        click(find(Button.class, b -> b.isDescendantOf(window) && b.getStyle().up == drawable("slot-normal")));
        // The preselected taxi plus the one just picked gives two selected normal taxis.
        assertEquals(2, (int) PlayerState.get().getSelectedTaxis().get(TaxiType.NormalTaxi));
        // Buttons inside the chooser window are left out, so only the two filled slots of the menu
        // are counted.
        assertEquals(2, allOnStage(Button.class, b -> b.getStyle().up == drawable("slot-normal") && !b.isDescendantOf(window)).size());

        frames(10);
        int withoutHint = drawCallsOfAFrame();
        click(styled("slot-blocked"));
        // hints counts what TemporaryTextUI queues, here one drawable per line of text.
        assertEquals(2, hints(), "the two lines of the hire-a-driver hint");
        assertTrue(drawCallsOfAFrame() > withoutHint, "the hint is drawn over the menu");

        // A plain TaxiiWindow is checked directly, and the root's listener count is taken before
        // it is added so the fade-out can be shown to remove its listener again.
        Stage stage = (Stage) input();
        int listeners = stage.getRoot().getListeners().size;
        TaxiiWindow plain = new TaxiiWindow("plain");
        stage.addActor(plain);
        plain.setVisible(true);
        // (200, 150) lies outside the new window, and twenty frames give its fade-out time to
        // finish.
        stage.touchDown(200, 150, 0, 0);
        stage.touchUp(200, 150, 0, 0);
        frames(20);
        assertNull(plain.getStage(), "a touch outside fades the window out");
        assertEquals(listeners, stage.getRoot().getListeners().size, "and takes its stage listener along");
    }

    @Test
    void aGameDaySpawnsPassengersPaysForADeliveryAndEndsAt21() {
        startFirstDay();
        delta = 0.1f;
        click(styled("go-button"));
        Taxi taxi = only(Taxi.class);
        // A day starts at 6 o'clock.
        assertEquals(6, GameTime.get().getHour());

        waitFor(() -> waiting() != null);
        Passenger passenger = waiting();
        // Tapping the waiting passenger selects it, which adds its destination to the world
        // objects.
        tapWorld(passenger.getPosition());
        frames(1);
        assertTrue(passenger.isSelected());
        assertTrue(World.get().getWorldObjects().contains(passenger.getDestination()), "the destination shows");

        driveTo(taxi, passenger.getPosition());
        waitFor(taxi::hasPassenger);
        driveTo(taxi, passenger.getDestination().getPosition());
        waitFor(passenger::isDelivered);
        assertTrue(PlayerState.get().getMoney() > 0);

        // A PickupTaxi made outside the world shows what an empty pickup draws: the single
        // free-pickup texture.
        Taxi pickup = new PickupTaxi();
        assertEquals(List.of(ResourceManager.get().getTexture("res/graphics/ingame/cars/pickup_free.png")), drawnTextures(pickup),
                "an empty pickup with two seats");
        waitFor(() -> waiting() != null);
        float missed = Statistics.get().getValueToday(StatisticCounterType.MISSED_PASSENGERS);
        // A taxi that has never been drawn takes the waiting passenger directly, and the unchanged
        // MISSED_PASSENGERS count shows a pickup is not booked as a miss.
        Taxi notDrawnYet = new NormalTaxi();
        notDrawnYet.pickUp(waiting());
        assertTrue(notDrawnYet.hasPassenger());
        assertEquals(missed, Statistics.get().getValueToday(StatisticCounterType.MISSED_PASSENGERS), "a picked up passenger is not missed");

        keyUp(Input.Keys.G);
        // The lambda cannot assign a local, so a one-element array keeps the last hour seen while
        // the game state still runs; it must be 21 when the de-briefing takes over.
        int[] lastHour = {0};
        waitFor(() -> {
            if (GUI.get().getCurrentState() instanceof GameState) lastHour[0] = GameTime.get().getHour();
            return GUI.get().getCurrentState() instanceof DeBriefingState;
        });
        assertEquals(21, lastHour[0]);
    }

    @Test
    void backKeyPausesTheDayAndATapContinuesIt() {
        startFirstDay();
        click(styled("go-button"));
        // BACK is put into pressedKeys for one frame and then released, unlike the keyUp events
        // used elsewhere.
        pressedKeys.add(Input.Keys.BACK);
        frames(1);
        pressedKeys.clear();
        assertTrue(PauseUI.get().containsPoint(new Vector(1, 1)));
        float minutes = GameTime.get().getMinutes();
        frames(20);
        // Twenty paused frames leave the minutes unchanged.
        assertEquals(minutes, GameTime.get().getMinutes());

        // Any tap on the world ends the pause, and time moves on again.
        tapWorld(new Vector(200, 300));
        frames(20);
        assertFalse(PauseUI.get().containsPoint(new Vector(1, 1)));
        assertNotEquals(minutes, GameTime.get().getMinutes());
    }

    @Test
    void deBriefingShowsTheDayAndItsChallengesAndNextSavesAndOpensTheNextDay() {
        startFirstDay();
        click(styled("go-button"));
        // Very fast time ends the day quickly.
        keyUp(Input.Keys.G);
        delta = 0.1f;
        waitFor(() -> GUI.get().getCurrentState() instanceof DeBriefingState);
        label("End of Day 1");
        label("Earned money today");
        // Nothing was done for the challenges on day 1, so both show as failed.
        assertEquals(2, labels("Challenge Failed!").size());

        click(styled("next-button"));
        frames(2);
        // Next writes save/1.save before it moves on to day 2.
        assertTrue(localFile("save/1.save").exists());
        assertTrue(GUI.get().getCurrentState() instanceof PreBriefingState);
        label("D A Y  2");
    }

    @Test
    void garageHiresDriversBuysAndUpgradesTaxisAndRefusesWithoutMoney() {
        startFirstDay();
        click(styled("shop-button"));
        assertTrue(GUI.get().getCurrentState() instanceof Shop);
        // The player starts the garage with no money.
        label("0€");

        click(textButton("Buy Taxi"));
        // Buying without money shows the two-line hint and buys nothing.
        assertEquals(2, hints(), "not enough money");
        PlayerState.get().receiveBonus(10000);
        frames(40);
        click(textButton("Hire"));
        // Hiring raises the driver slots to 3, which a second normal taxi needs.
        assertEquals(3, UpgradableParameters.get().getNumTaxiSlots().get());
        click(textButton("Buy Taxi"));
        assertEquals(2, (int) PlayerState.get().getOwnedTaxis().get(TaxiType.NormalTaxi));
        // The price of the next normal taxi grows fourfold: 600 × 4 = 2400.
        assertEquals("Buy Taxi\n2400€", textButton("Buy Taxi").getText().toString(), "the price grows");

        click(textButton("Upgrade"));
        // In the upgrade options the 750€ button buys the first speed level of the normal taxi.
        click(textButton("750€"));
        assertEquals(1, UpgradableParameters.get().getNormalTaxiSpeed().getCurrentLevel());
        // 10000 minus 3000 for hiring, 600 for the second taxi and 750 for the upgrade leaves
        // 5650.
        assertEquals(10000 - 3000 - 600 - 750, PlayerState.get().getMoney());

        click(styled("button-back"));
        assertTrue(GUI.get().getCurrentState() instanceof PreBriefingState);
    }

    @Test
    void mainMenuTogglesTheShaderAndContinuesTheGameDayWhereItWas() {
        startFirstDay();
        click(styled("go-button"));
        frames(30);
        Taxi taxi = only(Taxi.class);
        // A copy of the position is kept to compare with after continuing.
        Vector taxiPosition = new Vector(taxi.getPosition());
        float minutes = dayMinutes();

        // The menu button is tapped at its world position, which opens the main menu.
        tapWorld(MenuButton.get().getPosition());
        frames(1);
        assertTrue(GUI.get().getCurrentState() instanceof MainMenuState);
        int shader = UpgradableParameters.get().getSettingShader().get();
        click(imageButton("res/graphics/ui/menu/shaders_off.png"));
        assertNotEquals(shader, UpgradableParameters.get().getSettingShader().get());

        click(imageButton("res/graphics/ui/menu/continue.png"));
        assertTrue(GUI.get().getCurrentState() instanceof GameState);
        // The same taxi position and a clock that has not gone back show that the day was
        // continued rather than started again.
        assertEquals(taxiPosition, only(Taxi.class).getPosition());
        assertTrue(dayMinutes() >= minutes);
    }

    @Test
    void creditsScrollDriveACarAndToggleToTheLicenses() {
        startFirstDay();
        click(styled("main-menu-button"));
        click(imageButton("res/graphics/ui/menu/credits.png"));
        assertTrue(GUI.get().getCurrentState() instanceof CreditsState);
        VisLabel developers = label("DEVELOPERS");
        ScrollPane pane = find(ScrollPane.class, p -> true);
        // The credit line spans the pane's width to within one unit.
        assertEquals(pane.getWidth(), developers.getWidth(), 1f, "a line as wide as the pane");
        float scroll = pane.getScrollY();
        // The pane scrolls by itself over thirty frames.
        frames(30);
        assertTrue(pane.getScrollY() > scroll);

        click(plainButton("Licenses"));
        labelStarting("Licenses of the software and fonts this game ships and uses");
        plainButton("People");
        click(plainButton("Back"));
        assertTrue(GUI.get().getCurrentState() instanceof MainMenuState);
    }

    @Test
    void savegameWrittenOnPauseResumesTheRunningDayWithItsActuatorsOnTheNextStart() {
        startFirstDay();
        click(styled("go-button"));
        frames(40);
        PlayerState.get().receiveBonus(123);
        int hour = GameTime.get().getHour();
        int minute = GameTime.get().getMinutes();
        // Pausing the GUI writes save/1.save for the running day.
        GUI.get().pause();
        assertTrue(localFile("save/1.save").exists());

        // A new launch on the same folder has to come back into the running day from the savegame.
        reset(folder);
        start();
        assertTrue(GUI.get().getCurrentState() instanceof GameState);
        assertEquals(123, PlayerState.get().getMoney());
        assertEquals(hour, GameTime.get().getHour());
        assertEquals(minute, GameTime.get().getMinutes());
        assertEquals(1, countInWorld(Taxi.class));
        // The resumed day was never finished, so no game day has been counted yet.
        assertEquals(0, PlayerState.get().getCurrentNumberOfGameDays());

        // Finishing the resumed day shows that its time events came back with it.
        keyUp(Input.Keys.G);
        delta = 0.1f;
        waitFor(() -> GUI.get().getCurrentState() instanceof DeBriefingState);
    }

    @Test
    void debugKeysChangeTimeShowTheGridToggleTheTutorialResetAndMeasure() {
        startFirstDay();
        click(styled("go-button"));
        float before = dayMinutes();
        keyUp(Input.Keys.G);
        frames(1);
        // Minutes gained in one frame at very fast speed; after S, one frame at normal speed must
        // gain about a fortieth of that, within half a minute.
        float veryFast = dayMinutes() - before;
        keyUp(Input.Keys.S);
        before = dayMinutes();
        frames(1);
        assertEquals(veryFast / 40f, dayMinutes() - before, 0.5f, "very fast is 40 times normal");

        // B shows the grid, and a blocked rectangle must then put at least one drawable on the
        // debug layer when the world is rendered.
        keyUp(Input.Keys.B);
        frames(2);
        World.get().getGrid().blockRect(new Vector(100, 100), new Vector(20, 20), 0);
        int[] debugBoxes = {0};
        World.get().render(new IngameDrawableRenderer() {
            @Override
            public void queueDrawable(DrawableElement drawable, int layer, Vector center, Vector dimension, float rotation) {
                if (layer == DrawableElement.LAYER_DEBUG) debugBoxes[0]++;
            }
        });
        assertTrue(debugBoxes[0] > 0, "blocked cells are drawn");

        // F1 starts measuring and F2 ends it, leaving one CSV in the performance folder whose
        // lines hold semicolon-separated non-negative numbers.
        keyUp(Input.Keys.F1);
        frames(25);
        keyUp(Input.Keys.F2);
        FileHandle[] csv = localFile("performance").list();
        assertEquals(1, csv.length);
        for (String line : csv[0].readString().trim().split("\n")) {
            for (String time : line.split(";")) {
                assertTrue(Long.parseLong(time) >= 0, line);
            }
        }

        PlayerState.get().receiveBonus(50);
        assertTrue(localFile("save/1.save").exists());
        // FORWARD_DEL deletes the savegame and returns to the pre-briefing with no money.
        keyUp(Input.Keys.FORWARD_DEL);
        frames(1);
        assertFalse(localFile("save/1.save").exists());
        assertEquals(0, PlayerState.get().getMoney());
        assertTrue(GUI.get().getCurrentState() instanceof PreBriefingState);

        click(styled("go-button"));
        // T during a day turns the tutorial on, and its pre-briefing shows.
        keyUp(Input.Keys.T);
        frames(1);
        assertTrue(TutorialManager.get().isActive());
        label("Tutorial");

        click(styled("go-button"));
        // T again turns it off, and the next go starts an ordinary game day.
        keyUp(Input.Keys.T);
        frames(2);
        click(styled("go-button"));
        assertTrue(GUI.get().getCurrentState() instanceof GameState);
        assertFalse(TutorialManager.get().isActive());
        before = dayMinutes();
        frames(2);
        assertTrue(dayMinutes() > before, "a new game day runs");
    }

    @Test
    void nightModeDarkensTheCityAfter19WhileTheShaderIsOn() {
        startFirstDay();
        click(styled("go-button"));
        // Post-processing is on by default, so the night shader's value is in use.
        assertTrue(PostProcessingRenderer.enablePostProcessing);
        GameTime.get().setTime(12, 0);
        frames(1);
        // At noon night is 0, and at 19:30 it is 1.
        assertEquals(0f, PostProcessingRenderer.shaderLibrary.nightmodeShader.night);
        GameTime.get().setTime(19, 30);
        frames(1);
        assertEquals(1f, PostProcessingRenderer.shaderLibrary.nightmodeShader.night);
    }

    // ---- helpers --------------------------------------------------------------------------

    /** Boots, plays nothing of the tutorial and closes it the way its de-briefing's Next does. */
    private void startFirstDay() {
        boot(folder);
        // Ending the tutorial and then entering DAY_END follows the path of the de-briefing's
        // Next, which leads to the pre-briefing of day 1.
        TutorialManager.get().endTutorial();
        GUI.get().moveToState(StateType.DAY_END, Handover.create());
        frames(2);
        assertTrue(GUI.get().getCurrentState() instanceof PreBriefingState);
    }

    private static void keyUp(int key) {
        input().keyUp(key);
    }

    private static float dayMinutes() {
        // Time of day in minutes with seconds as a fraction, e.g. 6:30:30 gives 360 + 30 + 0.5 =
        // 390.5.
        return GameTime.get().getHour() * 60 + GameTime.get().getMinutes() + GameTime.get().getSeconds() / 60f;
    }

    private static void tapWorld(Vector position) {
        // Screen y runs the other way from world y, so it is taken from DESKTOP_HEIGHT.
        input().touchDown((int) position.getX(), GameParameters.DESKTOP_HEIGHT - (int) position.getY(), 0, 0);
        input().touchUp((int) position.getX(), GameParameters.DESKTOP_HEIGHT - (int) position.getY(), 0, 0);
    }

    private static void waitFor(BooleanSupplier condition) {
        // Runs one frame per check for at most 3000 frames; the final assertion checks once more,
        // so a condition that is already true costs no frame.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            frames(1);
        }
        assertTrue(condition.getAsBoolean(), "waited 3000 frames");
    }

    /** Drags a path from the taxi along the shortest street route to a target, as a player does. */
    private static void driveTo(Taxi taxi, Vector target) {
        StreetGraph graph = World.get().getMap().getStreetGraph();
        // Both ends are snapped to the nearest street position, giving the point, the street and
        // the fraction along it.
        FinalTriple<Vector, StreetID, Float> from = graph.getNextPositionOnStreet(taxi.getPosition());
        FinalTriple<Vector, StreetID, Float> to = graph.getNextPositionOnStreet(target);
        List<StreetID> streets = new ShortestWayAlgorithm().shortestListOfStreetsBetweenCrossings(
                from.second, from.third, to.second, to.third).second;
        // step is 8 units as a fraction of the start street, and nudge moves that far toward the
        // street's middle, e.g. 0.9 on a 100-long street gives 0.82.
        float step = 8f / from.second.getStreet().getLength();
        float nudge = from.third + (from.third > 0.5f ? -step : step);
        List<float[]> points = new ArrayList<>();
        points.add(point(taxi.getPosition()));
        points.add(point(from.second.getStreet().getGlobalPosition(nudge)));
        // The first street is covered by the nudged point, and every later street, the end street
        // included, adds its middle before the target closes the drag.
        for (StreetID street : streets.subList(1, streets.size())) {
            points.add(point(street.getStreet().getGlobalPosition(0.5f)));
        }
        points.add(point(target));
        drag(points.toArray(new float[0][]));
    }

    private static float[] point(Vector v) {
        return new float[]{v.getX(), v.getY()};
    }

    private static <T> T only(Class<T> type) {
        assertEquals(1, countInWorld(type));
        // Called only after the count above has proved exactly one instance exists.
        return type.cast(World.get().getWorldObjects().stream().filter(type::isInstance).findFirst().get());
    }

    private static long countInWorld(Class<?> type) {
        return World.get().getWorldObjects().stream().filter(type::isInstance).count();
    }

    private static Passenger waiting() {
        // Returns the first passenger that is neither picked up nor delivered, or null if there is
        // none.
        return World.get().getPassengers().stream().filter(p -> !p.isPickedUp() && !p.isDelivered()).findFirst().orElse(null);
    }

    private static com.badlogic.gdx.scenes.scene2d.utils.Drawable drawable(String name) {
        return VisUI.getSkin().getDrawable(name);
    }

    private static Button styled(String style) {
        // Buttons are matched by the identity of their up drawable against the skin's drawable of
        // that name.
        return find(Button.class, b -> b.getStyle().up == drawable(style));
    }

    private static Button imageButton(String texture) {
        // Image buttons are matched by the identity of their texture with the one ResourceManager
        // holds for the path.
        return find(Button.class, b -> b.getStyle().up instanceof TextureRegionDrawable
                && ((TextureRegionDrawable) b.getStyle().up).getRegion().getTexture() == ResourceManager.get().getTexture(texture));
    }

    private static VisImageTextButton textButton(String text) {
        // Matches text anywhere in the label, so "Buy Taxi" still finds the button after the price
        // is added to its text.
        return find(VisImageTextButton.class, b -> b.getText().toString().contains(text));
    }

    private static TextButton plainButton(String text) {
        // Plain buttons need the exact text.
        return find(TextButton.class, b -> b.getText().toString().equals(text));
    }

    private static VisLabel label(String text) {
        return find(VisLabel.class, l -> l.getText().toString().equals(text));
    }

    private static VisLabel labelStarting(String start) {
        return find(VisLabel.class, l -> l.getText().toString().startsWith(start));
    }

    private static List<VisLabel> labels(String start) {
        return allOnStage(VisLabel.class, l -> l.getText().toString().startsWith(start));
    }

    /** The textures a world object draws. */
    private static List<Texture> drawnTextures(WorldObject object) {
        List<Texture> textures = new ArrayList<>();
        // This batch records each texture passed to this draw overload instead of drawing it.
        SpriteBatch batch = new SpriteBatch() {
            @Override
            public void draw(Texture texture, float x, float y, float originX, float originY, float width, float height, float scaleX,
                    float scaleY, float rotation, int srcX, int srcY, int srcWidth, int srcHeight, boolean flipX, boolean flipY) {
                textures.add(texture);
            }
        };
        // The renderer hands every queued drawable straight to the recording batch and ignores any
        // colour.
        object.queueForDraw(new DrawableRenderer() {
            public void queueDrawable(DrawableElement d, int layer, Vector p, Vector dim, float r) { d.render(batch, p, dim, r); }
            public void queueDrawable(DrawableElement d, int layer, Vector p, Vector dim, float r, Color c) { d.render(batch, p, dim, r); }
        });
        return textures;
    }

    private static int hints() {
        int[] queued = {0};
        // Counts each queued drawable, with or without a colour.
        TemporaryTextUI.get().queueForDraw(new DrawableRenderer() {
            public void queueDrawable(DrawableElement d, int layer, Vector p, Vector dim, float r) { queued[0]++; }
            public void queueDrawable(DrawableElement d, int layer, Vector p, Vector dim, float r, Color c) { queued[0]++; }
        });
        return queued[0];
    }
}
