package com.valnetro.taxii.ctrl;

import com.badlogic.gdx.graphics.Color;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.valnetro.taxii.map.MapInterface;
import com.valnetro.taxii.map.UserInputPath;
import com.valnetro.taxii.tutorial.TutorialManager;
import com.valnetro.taxii.userinterface.PathUI;
import com.valnetro.taxii.world.World;
import com.valnetro.taxii.world.objects.Passenger;
import com.valnetro.taxii.world.objects.PassengerTarget;
import com.valnetro.taxii.world.objects.Taxi;
import com.valnetro.taxii.world.objects.WorldObject;
import com.valnetro.util.GameParameters;
import com.valnetro.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The user controller puts some space between the gameplay elements and user
 * input.
 * 
 */
public class TaxiUserCtrl {
   /**
    * With assertions disabled, initiate replaces any existing instance without a check.
    */
   private static TaxiUserCtrl instance;

   /**
    * This is non-null only between startDraggingPath and endDraggingPath. While it is set,
    * currentTaxi is set too, which getSuitableObjectAtThisPosition relies on.
    */
   private UserInputPath currentPath;
   private MapInterface map;
   private Taxi currentTaxi;
   // must not be serialized
   @JsonIgnore
   private final Logger logger = LoggerFactory.getLogger(TaxiUserCtrl.class);

   public static TaxiUserCtrl initiate(MapInterface map) {
      assert instance == null : "TaxiUserCtrl has already been initiated.";
      instance = new TaxiUserCtrl(map);
      return instance;
   }

   public static void delete() {
      assert instance != null : "Can not delete a TaxiUserCtrl that has not been initiated, yet.";
      instance = null;
   }

   public static TaxiUserCtrl get() {
      assert instance != null : "TaxiUserCtrl has not been initiated, yet.";
      return instance;
   }

   private TaxiUserCtrl(MapInterface map) {
      assert map != null : "Map must not be null.";
      this.map = map;
   }

   /**
    * This method should be called if a dragging path has been started. The
    * object at the given position is taken and if it is a taxi a new path is
    * attached to it.
    * 
    * @param position
    *           the position where the user pressed and draggs his finger, this
    *           will be an element on a taxi
    * @return the position of the taxi the path starts at, null if the start
    *         position was not a taxi
    */
   public Vector startDraggingPath(Vector position) {
      assert currentPath == null : "Current path must be null to be started.";
      // Uses the same radius of 15 as click selection in InGameUserInputCtrl.
      WorldObject targetObject = World.get().getObjectAtPosition(position, GameParameters.ADDITIONAL_USER_INPUT_MARGIN, new Class[] { Taxi.class });
      if (!(targetObject instanceof Taxi)) {
         logger.debug("Start object is not a taxi.");
         return null;
      }

      currentTaxi = (Taxi) targetObject;
      // Selection happens before the tutorial check, so a refused drag still selects the taxi.
      PlayerState.get().setCurrentlySelectedObject(currentTaxi);
      if (currentTaxi.getPath() != null) {
         logger.debug("Taxi already has a path");
         // during the tutorial an existing path must not be replaced
         if(TutorialManager.get().isActive()) {
            return null;
         }
         // the taxi already has a path -> remove it
         currentTaxi.setPath(null);
         // Replacing a path flags the old passenger for despawn; endDraggingPath clears that flag
         // on the new target.
         if (currentTaxi.getCurrentObjectToInteract() instanceof Passenger) {
            ((Passenger) currentTaxi.getCurrentObjectToInteract()).setDespawn(true);
         }
         currentTaxi.setCurrentObjectToInteract(null);
      }
      currentPath = this.map.createNewUserInputPath();
      PathUI.get().setPath(currentPath);
      logger.debug("Path started for " + currentTaxi);
      // The caller adds this position as the first point of the path.
      return currentTaxi.getPosition();
   }

   /**
    * Adds an additional position to the path. If a suitable object is at the
    * position and the position could be added, the path is colored green, else
    * red
    * 
    * @param position
    *           the position to be added
    */
   public void addDraggingPathPoint(Vector position) {
      if (currentPath == null) {
         // no path has been started
         return;
      }
      // change the color according to the possibility to do the path
      if (getSuitableObjectAtThisPosition(position) != null) {
         if (currentPath.addInputPosition(position)) {
            currentPath.setColor(Color.GREEN);
         } else {
            currentPath.setColor(Color.RED);
         }
      } else {
         currentPath.setColor(Color.RED);
         currentPath.addInputPosition(position);
      }
   }

   /**
    * This method must be called when the path is finished. The last object
    * (target) at the given position is retrieved and the current path is
    * attached to the taxi.
    * 
    * @param position
    */
   public void endDraggingPath(Vector position) {
      if (currentPath == null) {
         // no path has been started
         return;
      }
      logger.debug("User did path " + currentPath);
      // The release point must hit a suitable object and be accepted by the path. Otherwise the
      // path is dropped and the taxi keeps none, since any old path was cleared when the drag
      // started.
      final WorldObject targetObject = getSuitableObjectAtThisPosition(position);
      
      if (targetObject != null && currentPath.addInputPosition(position)) {
         // set the despawn flag of the target passenger to false
         if (targetObject instanceof Passenger) {
            assert !currentTaxi.isFull() : "getSuitableObject shouldn't have returned passenger for full taxi";
            ((Passenger)targetObject).setDespawn(false);
         }
         currentTaxi.setPath(currentPath.toPath());
         currentTaxi.setCurrentObjectToInteract(targetObject);
         logger.debug("Path created to " + targetObject);
         // currentPath is cleared in both branches so the assertion in the next startDraggingPath
         // holds.
         currentPath = null;
         PathUI.get().setPath(null);
      } else {
         logger.debug("Path could not be completed");
         currentPath = null;
         PathUI.get().setPath(null);
      }
   }

   private WorldObject getSuitableObjectAtThisPosition(Vector position) {
      final WorldObject targetObject;
      // A full taxi matches only PassengerTarget, which the assertion in endDraggingPath relies
      // on. An empty taxi matches only Passenger, and a partly filled one matches either.
      if (currentTaxi.isFull()) {
         // only targets at world position are suitable for a full taxi
         targetObject = World.get().getObjectAtPosition(position, GameParameters.ADDITIONAL_USER_INPUT_MARGIN, new Class[] { PassengerTarget.class });
      } else if (!currentTaxi.hasPassenger()) {
         // only passenger at world position are suitable for an empty taxi
         targetObject = World.get().getObjectAtPosition(position, GameParameters.ADDITIONAL_USER_INPUT_MARGIN, new Class[] { Passenger.class });
      } else {
         // all suited objects should be searched
         targetObject = World.get().getObjectAtPosition(position, GameParameters.ADDITIONAL_USER_INPUT_MARGIN,
               new Class[] { Passenger.class, PassengerTarget.class });
      }
      return targetObject;
   }
}
