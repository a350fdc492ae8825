/*
 * Static helpers that turn a world-space click position into game actions. Clicks go first to the
 * pause overlay or the menu button and otherwise select a passenger or car through PlayerState;
 * other helpers log the clicked object, place a debug point on the nearest street, or change the
 * game speed. All state lives in the World, PlayerState, GameTime and UI singletons.
 */
package com.valnetro.taxii.ctrl;

import com.valnetro.taxii.actuator.time.GameTime;
import com.valnetro.taxii.userinterface.MenuButton;
import com.valnetro.taxii.userinterface.PauseUI;
import com.valnetro.taxii.world.World;
import com.valnetro.taxii.world.objects.Car;
import com.valnetro.taxii.world.objects.Passenger;
import com.valnetro.taxii.world.objects.WorldObject;
import com.valnetro.util.GameParameters;
import com.valnetro.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InGameUserInputCtrl {
   final static Logger logger = LoggerFactory.getLogger(InGameUserInputCtrl.class);

   public static void setDebugPointOnStreet(Vector position) {
      // A null result leaves any previously set debug point unchanged.
      Vector pointOnStreet = World.get().getMap().getNextPositionOnStreet(position);
      if (pointOnStreet != null) {
         PlayerState.get().setDebugPoint(pointOnStreet);
      }
   }

   public static void printClickedOnObject(Vector position) {
      WorldObject object = World.get().getObjectAtPosition(position, GameParameters.ADDITIONAL_USER_INPUT_MARGIN, null);
      logger.debug("Clicked on " + object);
   }

   public static void handleClickedObject(Vector position) {
      // for now only passengers and car are of interest
      WorldObject wObject = World.get().getObjectAtPosition(position, GameParameters.ADDITIONAL_USER_INPUT_MARGIN, new Class[]{Passenger.class, Car.class});
      PlayerState.get().setCurrentlySelectedObject(wObject);
      logger.debug("User selected " + wObject);
   }

   public static boolean clickedOnUIElements(Vector clickPosition) {
      // PauseUI is checked before MenuButton, so a point inside both reaches only the pause
      // overlay; true tells the caller to skip world selection.
      if (PauseUI.get().containsPoint(clickPosition)) {
         PauseUI.get().clickedOn();
         logger.debug("Clicked on PauseUI.");
      } else if (MenuButton.get().containsPoint(clickPosition)) {
         MenuButton.get().clickedOn();
         logger.debug("Clicked on Pause button.");
      } else {
         return false;
      }
      return true;
   }
   
   /**
    * Keys G, F and S in InGameUserInputCtrlListener.keyUp call these three setters.
    */
   public static void setVeryFastGameTime() {
      GameTime.get().setGameSpeed(0.2f);
   }
   
   public static void setFastGameTime() {
      GameTime.get().setGameSpeed(1.0f);
   }
   
   public static void setNormalGameTime() {
      GameTime.get().setGameSpeed(GameParameters.GAME_DAY_DURATION);
   }
}
