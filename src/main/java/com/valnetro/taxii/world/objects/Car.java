/*
 * Moves a taxi along an assigned path each logic step and feeds the game statistics. Every step
 * the path advances by the elapsed time at the car's velocity, and the car copies its position and
 * rotation from the path. The distance driven and the time slowed in light, heavy and accident
 * traffic are recorded as the change since the previous step. The step's time counts as active
 * while the path has not reached its end and as idle otherwise.
 */
package com.valnetro.taxii.world.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.valnetro.graphics.GraphicEntity;
import com.valnetro.graphics.drawable.DrawableElement;
import com.valnetro.graphics.drawable.TextureElement;
import com.valnetro.statistics.StatisticCounterType;
import com.valnetro.statistics.Statistics;
import com.valnetro.taxii.map.Path;
import com.valnetro.util.Vector;

public class Car extends WorldObject {
	
	protected static final String DEFAULT_TEXTURE = "res/graphics/ingame/cars/taxiDemo.png";
	
	protected float velocity;
	protected Path path = null;

	public Car() {

		// A new texture is loaded from file for every car constructed.
		DrawableElement carDrawable = new TextureElement(new Texture(Gdx.files.internal(DEFAULT_TEXTURE)));
		carDrawable.layer = DrawableElement.LAYER_MAPOBJECTS;
		GraphicEntity graphicEntity = new GraphicEntity().addElement(carDrawable);
		setGraphicEntity(graphicEntity);
		setPosition(0, 0);
		// Width 40 and height 16 form the box that containsPoint uses for picking.
		setDimension(new Vector(40, 16));
		setVelocity(1);
	
	}

	@Override
	public void doLogicStep(float elapsedTime) {
		
		if (path != null) {
			
			float oldDistance = path.getTotalDrivenDistance();
			// Snapshots of the slowed-time counters before the update. One update may cross
			// segments of several traffic states, so each counter gives its own difference.
			float oldSlowTimeLight = path.getSlowedTimeLight();
			float oldSlowTimeHeavy = path.getSlowedTimeHeavy();
			float oldSlowTimeAccident = path.getSlowedTimeAccident();
			
			path.update(elapsedTime, getVelocity());
			Statistics.get().increaseCount(StatisticCounterType.TAXI_DRIVEN_DISTANCE, path.getTotalDrivenDistance() - oldDistance);
			
			float slowedLight = path.getSlowedTimeLight() - oldSlowTimeLight;
			float slowedHeavy = path.getSlowedTimeHeavy() - oldSlowTimeHeavy;
			float slowedAccident = path.getSlowedTimeAccident() - oldSlowTimeAccident;
			Statistics.get().increaseCount(StatisticCounterType.TAXI_TIME_SLOWED, slowedLight + slowedHeavy + slowedAccident);
			Statistics.get().increaseCount(StatisticCounterType.TAXI_TIME_SLOWED_LIGHT, slowedLight);
			Statistics.get().increaseCount(StatisticCounterType.TAXI_TIME_SLOWED_HEAVY, slowedHeavy);
			Statistics.get().increaseCount(StatisticCounterType.TAXI_TIME_SLOWED_ACCIDENT, slowedAccident);
			
			// Position and rotation are overwritten from the path, so setPosition has no lasting
			// effect while a path is set.
			position = path.getPosition();
			rotation = path.getRotation();
					
			
		}
		
		// A car without a path counts as idle.
		if (path != null && !path.hasReachedEnd()) {
			Statistics.get().increaseCount(StatisticCounterType.TAXI_TIME_ACTIVE, elapsedTime);
		} else {
			Statistics.get().increaseCount(StatisticCounterType.TAXI_TIME_IDLE, elapsedTime);
		}
		
		
	}
	
	public float getVelocity() {
		return velocity;
	}

	public void setVelocity(float velocity) {
		this.velocity = velocity;
	}
	
	/**
	 * Returns the current path.
	 * 
	 * @return the current path
	 */
	public Path getPath() {
		return path;
	}
	
	public void setPath(Path aPath) {
		this.path = aPath;
	}


}
