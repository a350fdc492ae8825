/*
 * Holds the passenger logic for taxis. A taxi moves along its path and carries passengers up to a
 * slot limit. When a path ends, it either picks up or delivers, depending on what was stored with
 * setCurrentObjectToInteract. Each logic step runs every carried passenger's inside actions before
 * that arrival check. The taxi's drawable switches between a free image and a full image as the
 * load changes. The graphic entity is only built on the first draw, so every load change checks
 * that it exists before updating the image.
 */
package com.valnetro.taxii.world.objects;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;
import com.valnetro.graphics.GraphicEntity;
import com.valnetro.graphics.drawable.DrawableElement;
import com.valnetro.graphics.drawable.renderer.DrawableRenderer;
import com.valnetro.taxii.ctrl.PlayerState;
import com.valnetro.taxii.userinterface.TemporaryTextUI;
import com.valnetro.util.GameParameters;
import com.valnetro.util.Vector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@JsonIdentityInfo(generator=ObjectIdGenerators.IntSequenceGenerator.class, property="@id")
public abstract class Taxi extends Car {

	@JsonIgnore
	final Logger logger = LoggerFactory.getLogger(Taxi.class);

	/**
	 * The free and full images are swapped by updateEmptyFullGraphics and are left out of
	 * serialization.
	 */
	@JsonIgnore
	private DrawableElement carDrawableFree;
	@JsonIgnore
	private DrawableElement carDrawableFull;

	/**
	 * Set before a drive starts; doLogicStep reads it and clears it once the path reports its end.
	 */
	private WorldObject currentObjectToInteract;
	private List<Passenger> passengers = new ArrayList<Passenger>();
	/**
	 * With one slot, a single passenger makes the taxi full.
	 */
	private int maxSlots = 1;

	/**
	 * Carries the text from the two-argument deliverPassenger to showDeliveredPassengerText, which
	 * displays it and resets it.
	 */
	@JsonIgnore
	protected String currentDeliveredPassengerText = "";

	
	public Taxi() {
		super();
		// No entity at construction; initGraphicEntity creates it lazily on the first
		// queueForDraw.
		this.setGraphicEntity(null);
		this.setDimension(new Vector(26, 16));
	}

	/**
	 * Must be called after construction, since the constructor does not set a velocity.
	 */
	public void init(){
		this.setVelocity(GameParameters.TAXI_VELOCITY);
	}

	@Override
	public void doLogicStep(float elapsedTime) {
		super.doLogicStep(elapsedTime);
		// Inside actions run before the arrival check, so a passenger delivered in this step still
		// gets this step's actions.
		doPassengerInsideActions();

		// Check action when reaching object
		if (this.path != null && this.path.hasReachedEnd()) {
			// An object of any other type, or null, causes no interaction, but it is still cleared
			// below.
			if (currentObjectToInteract instanceof Passenger) {
				this.pickUp((Passenger) currentObjectToInteract);
			} else if (currentObjectToInteract instanceof PassengerTarget) {
				this.deliverPassenger((PassengerTarget) currentObjectToInteract);
			}

			// clear data after interaction
			currentObjectToInteract = null;
			// Clearing the path makes the null check above fail on later steps, so each arrival
			// triggers exactly one interaction.
			this.path = null;
		}
	}

	private void initGraphicEntity() {
		if (this.graphicEntity == null) {
			this.graphicEntity = new GraphicEntity();
			// The new entity gets the free or full image matching the current load.
			this.updateEmptyFullGraphics();
		}
	}

	@Override
	public void queueForDraw(DrawableRenderer renderer) {
		initGraphicEntity();
		super.queueForDraw(renderer);
	}

	public void pickUp(Passenger aPassenger){
		// With maxSlots 1 and no passengers, 1 - 0 = 1 slot is available; with one passenger it is
		// 0 and the pickup is refused.
		if(this.getAvailableSlots() >= 1){
			if(!aPassenger.isPickedUp()){
				// The passenger is told about its taxi before it joins the list, so its
				// destination display and inside actions can use it.
				aPassenger.pickUp(this);
				passengers.add(aPassenger);

				if(this.isSelected())
					this.displayPassengerDestination();

				// Before the first draw there is no entity yet; it is built with the right image then.
				if (this.graphicEntity != null)
					this.updateEmptyFullGraphics();
				logger.debug("picked up passenger " + aPassenger);
			} else {
				logger.debug("pickup failed: passenger was already pickedup");
			}
		} else {
			logger.debug("pickup failed: taxi is full");
		}
	}


	/**
	 * Succeeds only when this taxi carries the passenger and the passenger accepts the target.
	 * Payment and the stored text are set before the passenger is removed and the image is
	 * updated.
	 */
	protected boolean deliverPassenger(Passenger passenger, PassengerTarget target) {
		boolean delivered = false;
		if (!this.passengers.contains(passenger)) {
			logger.debug("deliver failed: taxi does not contain passanger " + passenger);

		} else if (passenger.deliver(target)) {
			PlayerState.get().receiveMoney(passenger);
			this.currentDeliveredPassengerText = passenger.getDeliveredString();
			this.passengers.remove(passenger);

			if (this.graphicEntity != null)
				this.updateEmptyFullGraphics();
			logger.debug("delivered passenger " + passenger);
			delivered = true;
		}
		return delivered;
	}

	/**
	 * Deliver passenger, only if he inside looking for that destination
	 * (doesn't deliver the other passenger)
	 */
	public boolean deliverPassenger(PassengerTarget target) {
		if (!passengers.isEmpty()) {
			Iterator<Passenger> iterator = passengers.iterator();
			while (iterator.hasNext()) {
				Passenger passenger = iterator.next();
				// The loop stops at the first passenger that accepts the target, so each call
				// delivers at most one. Returning at once also means the iterator is never
				// advanced after the list has changed.
				if (this.deliverPassenger(passenger, target)) {
					this.showDeliveredPassengerText();
					return true;
				}
			}
			return false;
		}
		return false;
	}

	/**
	 * Runs when a passenger is picked up while the taxi is selected, and whenever
	 * setSelected(true) is called.
	 */
	public void displayPassengerDestination(){
		logger.debug(this + " showing destinations");
		if (this.passengers.isEmpty()) {
			logger.debug(this + " Taxi is empty");
		} else {
			for(Passenger passenger : this.passengers){
				passenger.displayDestination();
			}
		}
	}

	public void hidePassengerDestination(){
		logger.debug(this + " hiding destinations");
		if (passengers.isEmpty()) {
			logger.debug(this + " Taxi is empty");
		} else {
			for(Passenger passenger : this.passengers){
				passenger.hideDestination();
			}
		}
	}

	public void doPassengerInsideActions() {
		if (!this.passengers.isEmpty()) {
			for (Passenger passenger : this.passengers) {
				passenger.doInsideActions();
			}
		}
	}

	public boolean hasPassenger() {
		return !this.passengers.isEmpty();
	}

	public int getAvailableSlots(){
		return this.getMaxSlots() - this.passengers.size();
	}

	public int getMaxSlots() {
		return this.maxSlots;
	}

	/**
	 * Returns true if taxi is full
	 */
	public boolean isFull() {
		return this.getAvailableSlots() == 0;
	}

	/**
	 * Drops every passenger without payment or delivery, and does not hide their destinations.
	 */
	public void emptyTaxi() {
		this.passengers.clear();

		if (this.graphicEntity != null)
			this.updateEmptyFullGraphics();
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);

		// Selecting shows the destinations of all carried passengers; deselecting hides them.
		if (selected)
			this.displayPassengerDestination();
		else
			this.hidePassengerDestination();
	}

	public void setCurrentObjectToInteract(WorldObject objectToInteract) {
		this.currentObjectToInteract = objectToInteract;
	}

	public WorldObject getCurrentObjectToInteract() {
		return this.currentObjectToInteract;
	}

	protected void updateEmptyFullGraphics() {
		if (this.getGraphicEntity() != null) {
			// Example: with one slot, a pickup makes nowFull true, so the free image is removed
			// and the full one added; a delivery reverses this.
			boolean nowFull = this.isFull();
			DrawableElement oldElement;
			if (nowFull)
				oldElement = this.carDrawableFree;
			else
				oldElement = this.carDrawableFull;

			DrawableElement element = nowFull ? this.carDrawableFull : this.carDrawableFree;
			this.getGraphicEntity().removeElement(oldElement);
			this.getGraphicEntity().addElement(element);
		}
	}

	/**
	 * The text appears at the taxi's position and is then emptied, so a later call does not show
	 * it again.
	 */
	protected void showDeliveredPassengerText() {
		TemporaryTextUI.get().showNewText(this.currentDeliveredPassengerText, this.getPosition());
		this.currentDeliveredPassengerText = "";
	}
}
