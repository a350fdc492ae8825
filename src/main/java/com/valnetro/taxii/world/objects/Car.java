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

		DrawableElement carDrawable = new TextureElement(new Texture(Gdx.files.internal(DEFAULT_TEXTURE)));
		carDrawable.layer = 200;
		GraphicEntity graphicEntity = new GraphicEntity().addElement(carDrawable);
		setGraphicEntity(graphicEntity);
		setPosition(0, 0);
		// These 40 x 16 dimensions are what containsPoint tests against when the car is picked.
		setDimension(new Vector(40, 16));
		setVelocity(1);
	
	}

	@Override
	public void doLogicStep(float elapsedTime) {
		
		if (path != null) {
			
			float oldDistance = path.getTotalDrivenDistance();
			// Snapshot of the slowed-time counter for the traffic before the update. It stays 0 on
			// NO_TRAFFIC.
			float oldSlowTime = 0;
			
			switch(path.getCurrentTraffic()) {
			case LIGHT_TRAFFIC:
				oldSlowTime = path.getSlowedTimeLight();
				break;
			case HEAVY_TRAFFIC:
				oldSlowTime = path.getSlowedTimeHeavy();
				break;
			case ACCIDENT:
				oldSlowTime = path.getSlowedTimeAccident();	
				break;
			case NO_TRAFFIC:
				break;
			default :
				assert false: "add case for new traffic status";
				break;
			
			
							
			}
			
			path.update(elapsedTime, getVelocity());
			Statistics.get().increaseCount(StatisticCounterType.TAXI_DRIVEN_DISTANCE, path.getTotalDrivenDistance() - oldDistance);
			
			// oldSlowTime was read from the counter for the traffic before the update. Here the
			// difference is taken against the counter for the traffic after it.
			switch(path.getCurrentTraffic()) {
			case LIGHT_TRAFFIC:
				Statistics.get().increaseCount(StatisticCounterType.TAXI_TIME_SLOWED, path.getSlowedTimeLight() - oldSlowTime);
				Statistics.get().increaseCount(StatisticCounterType.TAXI_TIME_SLOWED_LIGHT, path.getSlowedTimeLight() - oldSlowTime);
				break;
			case HEAVY_TRAFFIC:
				Statistics.get().increaseCount(StatisticCounterType.TAXI_TIME_SLOWED, path.getSlowedTimeHeavy() - oldSlowTime);
				Statistics.get().increaseCount(StatisticCounterType.TAXI_TIME_SLOWED_HEAVY, path.getSlowedTimeHeavy() - oldSlowTime);
				break;
			case ACCIDENT:
				Statistics.get().increaseCount(StatisticCounterType.TAXI_TIME_SLOWED, path.getSlowedTimeAccident() - oldSlowTime);
				Statistics.get().increaseCount(StatisticCounterType.TAXI_TIME_SLOWED_ACCIDENT, path.getSlowedTimeAccident() - oldSlowTime);
				break;
			case NO_TRAFFIC:
				break;
			default :
				assert false: "add case for new traffic status";
				break;
			}
			
			
			position = path.getPosition();
			rotation = path.getRotation();
					
			
		}
		
		// Each step's time goes to exactly one counter: active while a path exists and its end is
		// not reached, idle otherwise.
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
