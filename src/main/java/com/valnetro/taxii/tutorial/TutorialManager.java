/*
 * Runs the tutorial as a singleton state machine keyed on phase: -1 means inactive, 0 means
 * started with no world yet, 1 to 8 are the in-game steps, and -2 marks a finished run going to
 * debriefing. startTutorial sets phase 0 and opens the pre-briefing. onCreateWorld then spawns the
 * tutorial taxi and first passenger and enters phase 1. gameStateTick, called with the renderer,
 * advances one step each time the taxi gains a path or picks up or drops off a passenger, and
 * spawns the next passenger as steps complete. While drawHand is set, a pointing hand is animated
 * along a shortest street path, and the touch callbacks restart it during drags.
 */
package com.valnetro.taxii.tutorial;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.valnetro.graphics.ResourceManager;
import com.valnetro.graphics.drawable.TextureElement;
import com.valnetro.graphics.drawable.renderer.IngameDrawableRenderer;
import com.valnetro.taxii.actuator.time.GameTime;
import com.valnetro.taxii.ctrl.TaxiUserCtrl;
import com.valnetro.taxii.map.Path;
import com.valnetro.taxii.map.ShortestWayAlgorithm;
import com.valnetro.taxii.map.StreetID;
import com.valnetro.taxii.map.StreetSegmentStatus;
import com.valnetro.taxii.states.GUI;
import com.valnetro.taxii.states.Handover;
import com.valnetro.taxii.states.StateType;
import com.valnetro.taxii.userinterface.MenuButton;
import com.valnetro.taxii.userinterface.PathUI;
import com.valnetro.taxii.userinterface.PauseUI;
import com.valnetro.taxii.userinterface.TemporaryTextUI;
import com.valnetro.taxii.userinterface.UI;
import com.valnetro.taxii.world.World;
import com.valnetro.taxii.world.objects.Businessman;
import com.valnetro.taxii.world.objects.ConstructionSite;
import com.valnetro.taxii.world.objects.NormalPassenger;
import com.valnetro.taxii.world.objects.NormalTaxi;
import com.valnetro.taxii.world.objects.Passenger;
import com.valnetro.taxii.world.objects.PassengerTarget;
import com.valnetro.taxii.world.objects.Taxi;
import com.valnetro.taxii.world.objects.Tourist;
import com.valnetro.taxii.world.objects.WorldObject;
import com.valnetro.util.FinalPair;
import com.valnetro.util.FinalTriple;
import com.valnetro.util.GameParameters;
import com.valnetro.util.UpgradableParameters;
import com.valnetro.util.Vector;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TutorialManager {

	static final Logger logger = LoggerFactory.getLogger(TutorialManager.class);

	// singleton stuff
	private static TutorialManager instance;

	public static TutorialManager initiate() {
		// The assert only fires when assertions are enabled; otherwise a second call replaces the
		// existing instance.
		assert instance == null : "TutorialManager has already been initiated.";

		instance = new TutorialManager();
		return instance;
	}

	public static TutorialManager get() {
		// Without assertions enabled, this returns null if initiate has not run yet.
		assert instance != null : "TutorialManager has not been initiated, yet.";

		return instance;
	}

	// fields
	protected int phase = -1; // negative values indicate an inactive tutorial, non-negative ones an active one

	Path handPath;
	TextureElement handTexture;
	boolean drawHand = false;
	float fadeTime = 0.6f;
	/**
	 * remainingFadeTime counts down from fadeTime during each fade. It is declared after fadeTime,
	 * so it starts at 0.6.
	 */
	float remainingFadeTime = fadeTime;
	boolean userDragging = false;

	Passenger tutorialPassenger;
	Taxi tutorialTaxi;

	//getter/setter

	public boolean isActive() {
		return phase >= 0;
	}

	/**
	 * True for the finished phase -2 and for any in-game step, but false for phase 0 and for the
	 * inactive -1.
	 */
	public boolean isTutorialDebriefing() {
		return phase == -2 || phase > 0;
	}

	public int getPhase() {
		return phase;
	}

	// tutorial loop

	public void startTutorial() {
		Handover handover = Handover.create();
		handover.putParameter("tutorial", true);
		GUI.get().moveToState(StateType.PRE_BRIEFING, handover);
		// Phase 0 marks a tutorial that is active but has no world yet; onCreateWorld moves it to
		// 1.
		phase = 0;
	}

	public void onCreateWorld() {
		World world = World.get();
		// Fixed map coordinates are snapped to the nearest street position, so the taxi, the
		// passenger and the target each start on a street.
		Vector taxiPos = world.getMap().getNextPositionOnStreet(new Vector(240, 370));
		Vector passPos = world.getMap().getNextPositionOnStreet(new Vector(0, 250));
		Vector passTargetPos = world.getMap().getNextPositionOnStreet(new Vector(250, 100));

		tutorialTaxi = new NormalTaxi();
		tutorialTaxi.init();
		tutorialTaxi.setPosition(taxiPos);
		world.addWorldObject(tutorialTaxi);

		tutorialPassenger = new NormalPassenger();
		tutorialPassenger.setPosition(passPos);
		PassengerTarget target = new PassengerTarget();
		target.init(passTargetPos);
		tutorialPassenger.setDestination(target);
		tutorialPassenger.setDespawn(false);
		world.addWorldObject(tutorialPassenger);

		// GameTime is initiated here and in onGameStateLoad, and is set to hour 8 in both places.
		GameTime.initiate();
		GameTime.get().setHour(8);

		// Both ends are resolved to a street and a float so the shortest-way search can run
		// between them. Its list of streets, together with the two floats, seeds the hand's Path.
		FinalTriple<Vector, StreetID, Float> fromTaxi = world.getMap().getStreetGraph().getNextPositionOnStreet(tutorialTaxi.getPosition());
		FinalTriple<Vector, StreetID, Float> toPass = world.getMap().getStreetGraph().getNextPositionOnStreet(tutorialPassenger.getPosition());
		drawHand = true;
		FinalPair<Float, List<StreetID>> pair = new ShortestWayAlgorithm().shortestListOfStreetsBetweenCrossings(fromTaxi.second, fromTaxi.third, toPass.second, toPass.third);
		handPath = new Path();
		handPath.init(pair.second, fromTaxi.third, toPass.third);

		handTexture = new TextureElement(ResourceManager.get().getTexture("res/graphics/ingame/pointing_hand.png"));
		handTexture.setLayer(410);
		handTexture.setColor(new Color(1f, 1f, 1f, 1f));
		// Phase 1 makes gameStateTick wait for the player to draw a taxi path.
		setPhase(1);
	}

	public void onGameStateLoad() {
		GameTime.initiate();
		GameTime.get().setHour(8);

		// Recovers the tutorial actors by type; if several passengers or taxis exist, the last one
		// iterated wins.
		for (WorldObject o : World.get().getWorldObjects()) {
			if (o instanceof Passenger) {
				tutorialPassenger = (Passenger) o;
			} else if (o instanceof Taxi) {
				tutorialTaxi = (Taxi) o;
			}
		}
	}

	public void gameStateTick(IngameDrawableRenderer renderer) {
		switch (phase) {
			case 1: // waits until the player has drawn a path for the taxi
				if (tutorialTaxi.getPath() != null) {
					setPhase(2);
					// Hiding the hand here keeps it from being drawn after the switch until
					// onLoadedNormalPassenger turns it on again.
					drawHand = false;
				}
				break;
			case 2: // waits until the player picks up the first passenger
				if (tutorialTaxi.hasPassenger()) {
					setPhase(3);

					// Builds a new hand path from the taxi to the passenger's destination and
					// shows the hand again for step 3.
					onLoadedNormalPassenger();
				}
				break;
			case 3: // waits until the player has drawn a path to the passenger's destination
				if (tutorialTaxi.getPath() != null) {
					setPhase(4);
					drawHand = false;
				}
				break;
			case 4: // waits until the player has dropped off the first passenger
				if (!tutorialTaxi.hasPassenger()) {
					setPhase(5);

					// Delivering the first passenger spawns the businessman and a construction
					// site; no hand is shown during steps 5 and 6.
					onDeliveredNormalPassenger();
				}
				break;
			case 5: // waits until the player picks up the businessman
				if (tutorialTaxi.hasPassenger()) {
					setPhase(6);
				}
				break;
			case 6: // waits until the player has dropped off the businessman
				if (!tutorialTaxi.hasPassenger()) {
					setPhase(7);

					onDeliveredBusinessman();
				}
				break;
			case 7: // waits until the player picks up a tourist
				if (tutorialTaxi.hasPassenger()) {
					setPhase(8);
				}
				break;
			case 8: // waits until the player has dropped off the tourist, then moves on to the debriefing
				if (!tutorialTaxi.hasPassenger()) {
					// Phase -2 makes isActive false but keeps isTutorialDebriefing true for the
					// debriefing screen.
					setPhase(-2);
					GUI.get().moveToState(StateType.DE_BRIEFING, Handover.create());
				}
				break;
		}

		// This runs after the phase switch, so a hand turned on or off during this tick already
		// applies to this frame.
		if (drawHand) {
			drawHand(renderer);
		}
	}

	/**
	 * Deletes the per-game singletons, including the GameTime instance that onCreateWorld and
	 * onGameStateLoad initiate.
	 */
	public void gameStateDispose() {
		World.delete();
		GameTime.delete();
		TaxiUserCtrl.delete();
		UI.delete();
		TemporaryTextUI.delete();
		PathUI.delete();
		PauseUI.delete();
		MenuButton.delete();
	}

	/**
	 * These flags let drawHand restart the hand animation while the player is dragging.
	 */
	public void onTouchUp() {
		userDragging = false;
	}

	public void onTouchDrag() {
		userDragging = true;
	}

	public void endTutorial() {
		setPhase(-1);
	}

	public void endTutorialCheat() {
		endGameStateCheat();
	}

	protected void setPhase(int p) {
		phase = p;
		logger.debug("TutorialManager:setPhase " + p);
	}

	private void drawHand(IngameDrawableRenderer r) {
		if (userDragging) {
			// While the player drags, the hand is put back at the path start with a full fade
			// timer, so it fades in again once the drag ends.
			handPath.reset();
			remainingFadeTime = fadeTime;
		} else {
			// Frame time is capped at MAX_DELTA_TIME, so one long frame cannot cut a fade short or
			// push the hand far along the path.
			float deltaTime = Math.min(Gdx.graphics.getDeltaTime(), GameParameters.MAX_DELTA_TIME);
			float alpha = 1.0f;
			if (handPath.isOnStartLocation() && remainingFadeTime > 0.0f) {
				// Fade in: with fadeTime 0.6 and 0.3 left, alpha is 1 - 0.3/0.6 = 0.5. The hand
				// stays at the start until the timer runs out.
				alpha = 1.0f - remainingFadeTime / fadeTime;
				remainingFadeTime -= deltaTime;
			} else if (handPath.hasReachedEnd() && remainingFadeTime > 0.0f) {
				// Fade out at the end: with 0.15 left, alpha is 0.15/0.6 = 0.25.
				alpha = remainingFadeTime / fadeTime;
				remainingFadeTime -= deltaTime;
			} else {
				// Between fades, the hand moves at 1.2 times the normal taxi speed, and the timer
				// is refilled so the end fade starts from full.
				handPath.update(deltaTime, UpgradableParameters.get().getNormalTaxiSpeed().get() * 1.2f);
				remainingFadeTime = fadeTime;
			}
			handTexture.setColor(new Color(1f, 1f, 1f, alpha));
			Vector handSize = new Vector(58, 93);
			Vector handOffset = new Vector(handSize.getX() / 2.0f, -handSize.getY() / 2.0f);
			handTexture.queueForRender(r, handPath.getPosition().addN(handOffset), handSize, 0);

			// Once the end fade has run below zero, the path restarts, so the demonstration loops.
			if (handPath.hasReachedEnd() && remainingFadeTime < 0.0f) {
				handPath.reset();
				remainingFadeTime = fadeTime;
			}
		}
	}

	private void onLoadedNormalPassenger() {
		World world = World.get();
		FinalTriple<Vector, StreetID, Float> fromTaxi = world.getMap().getStreetGraph().getNextPositionOnStreet(tutorialTaxi.getPosition());
		// This route ends at the passenger's destination rather than at the passenger.
		FinalTriple<Vector, StreetID, Float> toPass = world.getMap().getStreetGraph().getNextPositionOnStreet(tutorialPassenger.getDestination().getPosition());
		drawHand = true;
		FinalPair<Float, List<StreetID>> pair = new ShortestWayAlgorithm().shortestListOfStreetsBetweenCrossings(fromTaxi.second, fromTaxi.third, toPass.second, toPass.third);
		handPath = new Path();
		handPath.init(pair.second, fromTaxi.third, toPass.third);
	}

	private void onDeliveredNormalPassenger() {
		World world = World.get();
		Vector bmPos = world.getMap().getNextPositionOnStreet(new Vector(200, 200));
		Vector bmTargetPos = world.getMap().getNextPositionOnStreet(new Vector(250, 600));

		tutorialPassenger = new Businessman();
		tutorialPassenger.setPosition(bmPos);
		PassengerTarget target = new PassengerTarget();
		target.init(bmTargetPos);
		tutorialPassenger.setDestination(target);
		tutorialPassenger.setDespawn(false);
		world.addWorldObject(tutorialPassenger);

		ConstructionSite building = new ConstructionSite();
		FinalTriple<Vector, StreetID, Float> buildingsPos = world.getMap().getStreetGraph().getNextPositionOnStreet(new Vector(200, 450));
		// The construction site uses only the street of the resolved position and is given
		// ACCIDENT status.
		building.init(buildingsPos.second, 0.5f, 0, StreetSegmentStatus.ACCIDENT);
	}

	private void onDeliveredBusinessman() {
		World world = World.get();
		Vector touristPos = world.getMap().getNextPositionOnStreet(new Vector(0, 350));
		Vector touristTarget = world.getMap().getNextPositionOnStreet(new Vector(200, 130));

		tutorialPassenger = new Tourist();
		tutorialPassenger.setPosition(touristPos);
		PassengerTarget target = new PassengerTarget();
		target.init(touristTarget);
		tutorialPassenger.setDestination(target);
		tutorialPassenger.setDespawn(false);
		world.addWorldObject(tutorialPassenger);
	}

	/**
	 * Skips the rest of the tutorial by marking it inactive and jumping to the day-end screen.
	 */
	private void endGameStateCheat() {
		endTutorial();
		GUI.get().moveToState(StateType.DAY_END, Handover.create());
	}
}
