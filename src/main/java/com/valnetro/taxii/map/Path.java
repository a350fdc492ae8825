package com.valnetro.taxii.map;

import com.valnetro.util.Vector;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Moves a position along the street list, tracking percentage, direction, driven distance and time
 * spent in each traffic status.
 */
public class Path extends PathBase
{
	static final Logger logger = LoggerFactory.getLogger(Path.class);
	
	protected Vector currentPosition;
	protected float currentRotation;

	protected int currentStreetIndex;
	protected float currentStreetPercentage;//number between 0 and 1 indicating the current percentage of travel on this street. once this is bigger than the endpercentage the street has been completed. attention: this is internally flipped so that it ends at 1 and begins at 0. if the street is currently moving backwards, then 1 is the starting position and 0 the ending position!
	protected boolean currentlyMovingForward;
	
	protected boolean hasReachedEnd;
	protected boolean isOnStartLocation;
	
	/**
	 * Summed in fractions of a street, not in map units. Fully crossing two streets adds 2,
	 * whatever their lengths. reset() does not clear this or the slowed times.
	 */
	protected float totalDrivenDistance = 0;
	protected float slowedTimeLight = 0;
	protected float slowedTimeHeavy = 0;
	protected float slowedTimeAccident = 0;
	
	/**
	 * 
	 * @param path list of streets in the order that they are traversed
	 * @param startPercentage use 1 if you are starting the path at the end of the street. use 0 if you are starting at the beginning of a street
	 * @param endPercentage use 1 if you are ending the path at the end of the street. use 0 if you are ending at the beginning of a street
	 * if only one street exists, it starts and ends on this street.
	 */
	public void init(List<StreetID> path, float startPercentage, float endPercentage)
	{
		streets = path;
		this.startPercentage = startPercentage;
		this.endPercentage = endPercentage;
		hasReachedEnd = false;
		isOnStartLocation = true;
		
		currentStreetIndex = 0;
		currentStreetPercentage = startPercentage;
		// With assertions off, an empty path fails with an index error at path.get below.
		assert path.size() >= 1 : "path is too small";
		
		// With one street, direction comes only from start versus end. Equal percentages count as
		// backward.
		if (path.size() == 1)//if there is only one street, the next segment is on the same street
		{
			if (endPercentage > startPercentage)
			{
				currentlyMovingForward = true;
			}
			else
			{
				currentlyMovingForward = false;
			}
		}
		else
		{
			Street currentStreet = path.get(currentStreetIndex).getStreet();
			
			StreetID nextStreetID = path.get(currentStreetIndex +1);
			// The A side is checked first, so a next street touching both crossings leads to
			// moving backward.
			if (currentStreet.getA().getStreets().contains(nextStreetID))//when the next street is at our A side, we then move in the negative (backward) direction
			{
				currentlyMovingForward = false;
			}
			else if (currentStreet.getB().getStreets().contains(nextStreetID))
			{
				currentlyMovingForward = true;
			}
			else
			{
				assert false : "streets are not adjacent";
				logger.error("streets are not adjacent");
				return;//should be unreachable anyway
			}
		}
		// Places the car at startPercentage on the first street before any update.
		updatePositionAndDirection();
		needsRenderUpdate();
	}
	
	/**
	 * updates the path position
	 * @param deltatime time passed since last update call
	 * @param carSpeed base speed of the car, scaled by the traffic status of the current segment
	 */
	public void update(float deltatime, float carSpeed)
	{
		float remainingDriveTime = deltatime;
		
		if (!hasReachedEnd)
		{
			// The small threshold stops the loop on float leftovers that would otherwise keep it
			// running.
			while (remainingDriveTime > 0.000001)//consume the whole deltatime for further drive length
			{
				isOnStartLocation = false;
					
				StreetID currentStreetID = streets.get(currentStreetIndex);
				Street currentStreet = currentStreetID.getStreet();
									
				// Compared by reference with the last entry, so the same StreetID object appearing
				// earlier also triggers the end check there.
				if (currentStreetID == streets.get(streets.size() -1) )//when we arrive at the end of the last street: exit early
				{
					boolean reachedPercentage = false;
					
					if (currentlyMovingForward)	
					{
						if (currentStreetPercentage >= endPercentage)
						{
							reachedPercentage = true;
						}
					}
					else
					{
						if (currentStreetPercentage <= endPercentage)
						{
							reachedPercentage = true;
						}
					}
					
					if (reachedPercentage)
					{
						currentStreetPercentage = endPercentage;
						hasReachedEnd = true;
						break;
					}						
				}
				
				// && binds tighter than ||, so this is "forward and at 1, or backward and at 0".
				if (currentlyMovingForward && currentStreetPercentage >= 1
						|| !currentlyMovingForward && currentStreetPercentage <= 0)//when we arrive at the end of any other street: switch streets
				{
					currentStreetPercentage = 0;
					//if we do not have a next node, we should already be stopped
					currentStreetIndex++;
					StreetID newStreet = streets.get(currentStreetIndex);
					
					// We enter the new street at the crossing it shares with the old one. Entering
					// at A means travelling A to B, starting at 0; entering at B means starting at
					// 1.
					currentlyMovingForward = newStreet.getStreet().getA().getStreets().contains(currentStreet.getID());
					assert currentlyMovingForward || newStreet.getStreet().getB().getStreets().contains(currentStreet.getID())
						: "street not adjacent to any crossing - invalid path";
					
					currentStreetPercentage = currentlyMovingForward ? 0 : 1;
						
					// Re-runs the end check on the new street before driving on it.
					continue;
				}			
					
				SegmentID currentSegment = currentStreet.getSegment(currentStreetPercentage);
				
				// At an exact segment boundary getSegment may return the segment just left, so
				// step to its neighbour in the travel direction.
				if (currentlyMovingForward && currentStreetPercentage >= currentSegment.getSegment().getEndDistance())//if we are already on the next segment, use that segment
				{
					currentSegment = currentStreet.getNextSegment(currentSegment);
				}
				else if (!currentlyMovingForward && currentStreetPercentage <= currentSegment.getSegment().getStartDistance())
				{
					currentSegment = currentStreet.getPreviousSegment(currentSegment);
				}
				
				float segmentEndRelativePosition;//since percentage is 1 at one end of the street, depending on edge direction we need to find either start or end
				if (currentlyMovingForward)
				{
					segmentEndRelativePosition = currentSegment.getSegment().getEndDistance();
				}
				else
				{
					segmentEndRelativePosition = currentSegment.getSegment().getStartDistance();
				}

				// Example: length 200, percentage 0.25, segment end 0.5, forward gives 50 units
				// left. With factor 0.5 and carSpeed 10 that takes 10 s. A deltatime of 4 gives
				// 0.4 of it, so 0.1 of the street is driven and the percentage becomes 0.35.
				double remainingSegmentWidth = Math.abs( segmentEndRelativePosition - currentStreetPercentage)  * currentStreet.getLength();//the length remaining until the end of the segment
				double timeToTravelWholeSegment = remainingSegmentWidth / (currentSegment.getSegment().getStatus().getVelocityFactor() * carSpeed);
				// Capped at 1 so one step never goes past the segment end. Leftover time is spent
				// in the next loop pass.
				double percentualSegmentTravel = Math.min(remainingDriveTime / timeToTravelWholeSegment, 1);
				double segmentTravelTime = percentualSegmentTravel * timeToTravelWholeSegment;
				
				remainingDriveTime -= segmentTravelTime;
				
				switch (currentSegment.getSegment().getStatus())
				{
				case LIGHT_TRAFFIC:
					slowedTimeLight += segmentTravelTime;
					break;
				case HEAVY_TRAFFIC:
					slowedTimeHeavy += segmentTravelTime;
					break;
				case ACCIDENT:
					slowedTimeAccident += segmentTravelTime;
					break;
				case NO_TRAFFIC:
					break;
				default:
					assert false : "add new case for traffic status";
					break;
				}
				
				final double traveledDistance = remainingSegmentWidth / currentStreet.getLength() * percentualSegmentTravel;
				totalDrivenDistance += traveledDistance;
				if (currentlyMovingForward)
				{
					currentStreetPercentage += traveledDistance;
				}
				else
				{
					currentStreetPercentage -= traveledDistance;
				}
			}
			// Position and rotation are updated once per call, after all steps.
			updatePositionAndDirection();
		}	
	}

	public void reset()
	{
		// Restarts with the same streets and percentages.
		init(streets, startPercentage, endPercentage);
	}
	
	public Vector getPosition()
	{
		return currentPosition;
	}
	
	public float getRotation()
	{
		return currentRotation;
	}
	
	public float getTotalDrivenDistance()
	{
		return totalDrivenDistance;
	}
	
	public float getSlowedTimeLight()
	{
		return slowedTimeLight;
	}
	
	public float getSlowedTimeHeavy()
	{
		return slowedTimeHeavy;
	}
	
	public float getSlowedTimeAccident()
	{
		return slowedTimeAccident;
	}
	
	public boolean hasReachedEnd()
	{
		return hasReachedEnd;
	}
	
	public boolean isOnStartLocation()
	{
		return isOnStartLocation;
	}
	
	public StreetSegmentStatus getCurrentTraffic()
	{
		return streets.get(currentStreetIndex).getStreet().getSegment(currentStreetPercentage).getSegment().getStatus();
	}
	
	/**
	 * Position is A + unit(B - A) * percentage * length. Example: A(0,0), B(100,0), 0.3 gives
	 * (30,0). Rotation is turned by 180 degrees when moving backward.
	 */
	protected void updatePositionAndDirection()//uses the percentage-on-street to set the position on map
	{
		StreetID currentStreetID = streets.get(currentStreetIndex);
		Street currentStreet = currentStreetID.getStreet();
			
		Vector directionVector = Vector.normalVector(currentStreet.getB().getPosition().substractN(currentStreet.getA().getPosition()));
		// The heading is read before scaling, since percentage 0 scales the vector to zero.
		currentRotation = directionVector.getRotationDegree();
		directionVector.multiply(currentStreetPercentage * currentStreet.getLength());
				
		currentPosition = currentStreet.getA().getPosition().addN(directionVector);	
		
		if (!this.currentlyMovingForward)
		{
			currentRotation = currentRotation + 180;
		}
	}
	
}
