/*
 * Input processor for the running game that maps screen coordinates through the gameplay camera
 * into world space and forwards them to the controllers. Key releases change the game speed, reset
 * the savegame and player singletons, toggle the tutorial, performance measurement or blocker-grid
 * drawing. Touch down routes a click to the UI or to object selection. A drag runs a three-state
 * machine whose only shared state is currentDragState and dragStartPoint: touchDragged starts and
 * extends a taxi path in TaxiUserCtrl, and touchUp ends it and resets the state.
 */
package com.valnetro.taxii.ctrl;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.valnetro.graphics.AdvancedOrthographicCamera;
import com.valnetro.savegame.IOHelper;
import com.valnetro.statistics.Statistics;
import com.valnetro.taxii.performance.PerformanceManager;
import com.valnetro.taxii.states.GUI;
import com.valnetro.taxii.states.Handover;
import com.valnetro.taxii.states.StateType;
import com.valnetro.taxii.tutorial.TutorialManager;
import com.valnetro.taxii.world.World;
import com.valnetro.util.GameParameters;
import com.valnetro.util.UpgradableParameters;
import com.valnetro.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InGameUserInputCtrlListener implements InputProcessor {
   @JsonIgnore
   final Logger logger = LoggerFactory.getLogger(InGameUserInputCtrlListener.class);

   /**
    * NO_DRAGGING until the first drag event, MAYBE_DRAGGING while the pointer stays within
    * NO_DRAG_INACCURACY_RADIUS of the start point, DRAGGING once it leaves that radius.
    */
   private enum DragState {
      NO_DRAGGING,
      MAYBE_DRAGGING,
      DRAGGING
   };

   // if the click&hold is distant from start position for more than 5 pixels,
   // the user started dragging
   private DragState currentDragState;
   /**
    * Set on the first drag event of a gesture and read only while in MAYBE_DRAGGING.
    */
   private Vector dragStartPoint;
   private AdvancedOrthographicCamera camera;

   /**
    * 
    * @param camera
    *           the camera in which the gameplay is rendered
    */
   public InGameUserInputCtrlListener(AdvancedOrthographicCamera camera) {
      this.camera = camera;
      // Starting in NO_DRAGGING makes the first touchDragged record a start point instead of
      // adding a path point.
      this.currentDragState = DragState.NO_DRAGGING;
   }

   @Override
   public boolean keyDown(int keycode) {
      return false;
   }

   /**
    * Every handler returns false, so an event is never reported as handled.
    */
   @Override
   public boolean keyUp(int keycode) {
      if (keycode == Keys.F) {
         InGameUserInputCtrl.setFastGameTime();
      } else if (keycode == Keys.S) {
         InGameUserInputCtrl.setNormalGameTime();
      } else if (keycode == Keys.G) {
         InGameUserInputCtrl.setVeryFastGameTime();
      } else if (keycode == Keys.FORWARD_DEL) {
         // delete savegame
         IOHelper.deleteSavegame();
         // Each delete must come before its initiate, because initiate asserts that no instance
         // exists; the fresh singletons must exist before moving to PRE_BRIEFING.
         UpgradableParameters.delete();
         UpgradableParameters.initiate();
         PlayerState.delete();
         PlayerState.initiate();
         Statistics.delete();
         Statistics.initiate();
         GUI.get().moveToState(StateType.PRE_BRIEFING, new Handover());
      } else if (keycode == Keys.T) {
         // T ends the tutorial if it is running and starts it otherwise.
         if (TutorialManager.get().isActive()) {
            TutorialManager.get().endTutorialCheat();
         } else {
            TutorialManager.get().startTutorial();
         }
      } else if (keycode == Keys.F1) {
         PerformanceManager.instance.start();
      } else if (keycode == Keys.F2) {
         PerformanceManager.instance.stop();
      } else if (keycode == Keys.B) {
         // toggle debug draw of the blocker grid
         World.get().toggleDebugDrawBlockerGrid();
      }
      return false;
   }

   @Override
   public boolean keyTyped(char character) {
      return false;
   }

   @Override
   public boolean touchDown(int x, int y, int pointer, int button) {
      final Vector clickPosition = screenToGraphicCoordinates(x, y);
      // A click on a UI element never selects the world object beneath it.
      if (!InGameUserInputCtrl.clickedOnUIElements(clickPosition)) {
         // handle the clicked object if no UI element has been clicked
         InGameUserInputCtrl.handleClickedObject(clickPosition);
      }
      return false;
   }

   @Override
   public boolean touchUp(int x, int y, int pointer, int button) {
      Vector clickPosition = screenToGraphicCoordinates(x, y);
      if (currentDragState == DragState.DRAGGING) {
         // stop current dragging
         logger.debug("User ended dragging");
         // endDraggingPath returns at once if no path was started, such as when the drag began
         // away from a taxi.
         TaxiUserCtrl.get().endDraggingPath(clickPosition);
      } else {
         // nothing to do now if the item hasn't been dragged
         // click on an item has already been handled on touch down
         Vector relativeClickPos = new Vector(clickPosition.getX() / GameParameters.MAP_INITIAL_WIDTH, clickPosition.getY() / GameParameters.MAP_INITIAL_HEIGHT);
         logger.debug("User clicked on " + clickPosition + " (" + "relative: " + relativeClickPos + ")");
      }
      // Reset after every touch up, so the next drag records a new start point.
      this.currentDragState = DragState.NO_DRAGGING;
      TutorialManager.get().onTouchUp();
      return false;
   }

   @Override
   public boolean touchDragged(int x, int y, int pointer) {
      final Vector position = screenToGraphicCoordinates(x, y);
      if (this.currentDragState == DragState.NO_DRAGGING) {
         // user maybe wants to drag -> store initial position
         this.currentDragState = DragState.MAYBE_DRAGGING;
         this.dragStartPoint = position;
      } else if (this.currentDragState == DragState.MAYBE_DRAGGING) {
         // if moved more than 5 pixels -> dragging
         if (position.substractN(this.dragStartPoint).length() > GameParameters.NO_DRAG_INACCURACY_RADIUS) {
            this.currentDragState = DragState.DRAGGING;
            logger.debug("User started dragging");
            // The taxi is looked up at the current position, not at dragStartPoint. The path
            // starts at the taxi's position; a null result means no path exists, so later
            // addDraggingPathPoint calls return early until touch up.
            Vector startPosition = TaxiUserCtrl.get().startDraggingPath(position);
            TaxiUserCtrl.get().addDraggingPathPoint(startPosition);
         }
      } else if (this.currentDragState == DragState.DRAGGING) {
         // The tutorial is notified on every path point while in DRAGGING.
         TaxiUserCtrl.get().addDraggingPathPoint(position);
         TutorialManager.get().onTouchDrag();
      }
      return false;
   }

   @Override
   public boolean mouseMoved(int x, int y) {
      return false;
   }

   @Override
   public boolean scrolled(float amountX, float amountY) {
      return false;
   }

   @Override
   public boolean touchCancelled(int x, int y, int pointer, int button) {
      return false;
   }

   private Vector screenToGraphicCoordinates(int x, int y) {
      // Every handler converts through here, so UI hit tests and world queries use the same
      // coordinate space.
      return this.camera.toWorldSpace(x, y);
   }
}
