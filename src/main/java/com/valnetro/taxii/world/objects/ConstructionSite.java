/*
 * Models a construction site as one segment of a given traffic status on a street. The segment
 * grows one side at a time, then shrinks from both ends until it is gone. init creates a segment
 * reaching 0.2 of the street length on either side of the position and marks the street. update
 * runs a state machine: SPREADING grows the segment until it covers the whole street, and STATIC
 * passes straight to DECREASE. DECREASE shrinks the segment each step until shrink reports no
 * traffic left, and then the street's traffic is cleared.
 */
package com.valnetro.taxii.world.objects;

import com.valnetro.random.Randomizer;
import com.valnetro.taxii.map.SegmentID;
import com.valnetro.taxii.map.Street;
import com.valnetro.taxii.map.StreetID;
import com.valnetro.taxii.map.StreetSegment;
import com.valnetro.taxii.map.StreetSegmentStatus;

public class ConstructionSite extends TrafficObject {
	
	SegmentID epicenter;
	StreetSegmentStatus segmentStatus;

	public void init(StreetID street, float percentage, int intensity,
			StreetSegmentStatus segmentStatus) {
		
//		Initiates the construction site
		type = TrafficObject.Type.CONSTRUCTION_SITE;
		streetID = street;
		this.intensity = intensity;
		streetPercentage = percentage; //position where there is a construction site
		status = TrafficObjectStatus.INITIAL;
		this.segmentStatus = segmentStatus;
		
		//create epicenter
		StreetSegment initialEpicenter = new StreetSegment(SegmentID.newID(streetID), streetID, segmentStatus, Math.max(0, streetPercentage - 0.2f), Math.min(1, streetPercentage + 0.2f));
		streetID.getStreet().addSegment(initialEpicenter);
		epicenter = initialEpicenter.getID();
		status = TrafficObjectStatus.SPREADING;
		streetID.getStreet().setTraffic(type, percentage);
		
	}

	@Override
	public void update() {
				
		switch (status) {
		case SPREADING :
			grow();
			break;
		case STATIC:
			status = TrafficObjectStatus.DECREASE;
			break;
		case DECREASE:
			if (!shrink()) {
				status = TrafficObjectStatus.FINISHED;
				streetID.getStreet().setTraffic(TrafficObject.Type.NONE, -1);
			}
			break;	
		case FINISHED :
		case INITIAL:
		default:
			break;
		}
	}

	

	/**
	 * @return false, if construction site is no longer present
	 */
	private boolean shrink() {
		
		boolean hasTraffic = true;
		Street street = streetID.getStreet();
		StreetSegment initialEpicenter = epicenter.getSegment();
		// Once the site is at most 0.04 units long, it is no longer cut: its status drops one
		// level, equal neighbours are merged and the epicenter is looked up again by its start.
		// The site ends once its status reaches NO_TRAFFIC.
		if (initialEpicenter.getEndDistance() - initialEpicenter.getStartDistance() <= 0.04f / street.getLength()) {
			initialEpicenter.reduceTrafficState();
			street.uniteSegments();
			epicenter = street.getSegment(initialEpicenter.getStartDistance());
			hasTraffic = (initialEpicenter.getStatus() == StreetSegmentStatus.NO_TRAFFIC) ? false : true;
		}
		else {
			// At the street start there is no previous segment to extend, so a new segment one
			// status level lower, covering the first 0.02 units, is added.
			if (initialEpicenter.getStartDistance() == 0) {
				StreetSegment newSegment = new StreetSegment(SegmentID.newID(streetID), streetID, initialEpicenter.getStatus(), 0, 0.02f / street.getLength());
				newSegment.reduceTrafficState();
				street.addSegment(newSegment);
			} else {
				// Otherwise the neighbour is extended first and the site's start moves inward by
				// 0.02 units, so each shrink takes 0.04 units off in total.
				street.getPreviousSegment(epicenter).getSegment().setEndDistance(initialEpicenter.getStartDistance() + 0.02f / street.getLength());
				initialEpicenter.setStartDistance(initialEpicenter.getStartDistance() + 0.02f / street.getLength());
			}
			
			if (initialEpicenter.getEndDistance() == 1) {
				StreetSegment newSegment = new StreetSegment(SegmentID.newID(streetID), streetID, initialEpicenter.getStatus(), 1 - 0.02f / street.getLength(), 1);
				newSegment.reduceTrafficState();
				street.addSegment(newSegment);
			} else {
				street.getNextSegment(epicenter).getSegment().setStartDistance(initialEpicenter.getEndDistance() - 0.02f / street.getLength());
				initialEpicenter.setEndDistance(initialEpicenter.getEndDistance() - 0.02f / street.getLength());
			}
		}
		return hasTraffic;
	}	
		

	private void grow() {
		StreetSegment initialEpicenter = epicenter.getSegment();
		boolean hasPrevious = (initialEpicenter.getStartDistance() > 0) ? true : false;
		boolean hasNext = (initialEpicenter.getEndDistance() < 1) ? true : false;
		// A coin flip picks the side to grow when both are possible; when only one side has room,
		// that side is used.
		boolean random = (Randomizer.get().nextFloat() < 0.5f) ? true : false;

		Street street = streetID.getStreet();
		// Growth stops only when the site reaches both ends of the street.
		if (!hasPrevious && !hasNext) {
			status = TrafficObjectStatus.STATIC;
		} else if (hasPrevious && (random || !hasNext)) {			

			// Each growth step is 0.03 units taken from the neighbour on that side; on a street of
			// length 3 the boundary moves by a fraction of 0.01.
			street.getPreviousSegment(epicenter).getSegment().setEndDistance(initialEpicenter.getStartDistance() - 0.03f / street.getLength());
			initialEpicenter.setStartDistance(initialEpicenter.getStartDistance() - 0.03f / street.getLength());
			
		} else if (hasNext &&  (!random || !hasPrevious)) {
			street.getNextSegment(epicenter).getSegment().setStartDistance(initialEpicenter.getEndDistance() + 0.03f / street.getLength());
			initialEpicenter.setEndDistance(initialEpicenter.getEndDistance() + 0.03f / street.getLength());

		} else {
			assert false: "something unexpected happened";
		}
	}
	
}
