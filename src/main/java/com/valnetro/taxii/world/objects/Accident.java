/*
 * Models a road accident as a set of slowed segments on one street that grows, holds and then
 * fades. init places an accident segment 0.05 of the street's length on either side of the given
 * position, adds heavy and light traffic bands just outside it and marks the street. While
 * SPREADING, each update expands the epicenter segment both ways and charges the expansion against
 * intensity. Once intensity is spent, the affected segments are collected. After one STATIC step,
 * the DECREASE phase lowers their traffic each update until none remain, and then the street's
 * traffic is cleared.
 */
package com.valnetro.taxii.world.objects;

import com.valnetro.taxii.map.SegmentID;
import com.valnetro.taxii.map.Street;
import com.valnetro.taxii.map.StreetID;
import com.valnetro.taxii.map.StreetSegment;
import com.valnetro.taxii.map.StreetSegmentStatus;

import java.util.ArrayList;
import java.util.List;

public class Accident extends TrafficObject {
	
	List<SegmentID> accidentSegments;
	SegmentID epicenter;

	public void init(StreetID street, float percentage, int intensity) {

		type = TrafficObject.Type.ACCIDENT;
		streetID = street;
		streetPercentage = percentage; // position where there is an accident
		this.intensity = intensity;
		status = TrafficObjectStatus.INITIAL;
		
		//create epicenter
		StreetSegment initialEpicenter = new StreetSegment(SegmentID.newID(street), street, StreetSegmentStatus.ACCIDENT, Math.max(streetPercentage - 0.05f, 0), Math.min(1, streetPercentage + 0.05f));
		streetID.getStreet().addSegment(initialEpicenter);
		epicenter = initialEpicenter.getID();

		// Must follow addSegment, because createAdjacentTraffic looks the epicenter up again from
		// the street by position.
		createAdjacentTraffic(initialEpicenter.getID());
		status = TrafficObjectStatus.SPREADING;
		streetID.getStreet().setTraffic(type, percentage);
	}

	@Override
	public void update() {	
		// The segment is looked up again from the position each step, since expanding or uniting
		// segments can change which segment covers it.
		epicenter = streetID.getStreet().getSegment(streetPercentage);
		StreetSegment epicenterSegment = epicenter.getSegment();
		
		if (intensity >= 0 && status == TrafficObjectStatus.SPREADING) {
			//expand on both sides
			intensity = intensity - epicenterSegment.expand(true);
			intensity = intensity - epicenterSegment.expand(false);
		} else if (intensity <= 0 && status == TrafficObjectStatus.SPREADING) {
			findSegments();
			status = TrafficObjectStatus.STATIC;
		} else if (status == TrafficObjectStatus.STATIC) {
			status = TrafficObjectStatus.DECREASE;
		} else if (status == TrafficObjectStatus.DECREASE) {
			findSegments();
			int segmentCount = accidentSegments.size();
			if (segmentCount == 0) {
				status = TrafficObjectStatus.FINISHED;
				streetID.getStreet().setTraffic(TrafficObject.Type.NONE, -1);
			} else {
				// The list is rebuilt by findSegments on every update, so segments that have
				// merged or cleared drop out before traffic is reduced.
				for (int i = 0; i < segmentCount; i++) {
					SegmentID s = accidentSegments.get(i);
					s.getSegment().reduceTraffic();
				}
			}
		}
	}
	
	private void findSegments() {
		List<SegmentID> allSegments = new ArrayList<SegmentID>();
		epicenter = streetID.getStreet().getSegment(streetPercentage);
		StreetSegmentStatus epicenterStatus = epicenter.getSegment().getStatus();

		// Starting from the segment at the accident position, the epicenter becomes the segment
		// with the lowest velocity factor on the whole street; a tie keeps the earlier choice.
		for (SegmentID segmentID : streetID.getStreet().getSegments()) {
			if (segmentID.getSegment().getStatus().getVelocityFactor()
					<
				epicenter.getSegment().getStatus().getVelocityFactor()) {
				epicenter = segmentID;
				epicenterStatus = epicenter.getSegment().getStatus();
			}
		}
		if (epicenterStatus == StreetSegmentStatus.NO_TRAFFIC) {
			accidentSegments = new ArrayList<SegmentID>();
		} else {
			allSegments.add(epicenter);
			boolean flag;
			List<SegmentID> surroundedSegments = new ArrayList<SegmentID>();
			// allSegments grows while it is iterated, so this walk collects every segment
			// connected to the epicenter through neighbours of the same status.
			for (int i = 0; i < allSegments.size(); i++) {
				flag = false;
				for (SegmentID segID : Street.getAdjacentSegments(allSegments.get(i))) {
					StreetSegment segment = segID.getSegment();
					if (segment.getStatus().equals(epicenterStatus)) {
						if (!allSegments.contains(segID)) {
							allSegments.add(segID);
						}
					} else {
						flag = true;
					}
				}
				// A segment whose neighbours all share the status is interior; removing those
				// leaves only the border of the region, and only the border is reduced each
				// update.
				if (flag == false) {
					surroundedSegments.add(allSegments.get(i));
				}
			}
			allSegments.removeAll(surroundedSegments);
			accidentSegments = allSegments;
		}
	}

	private void createAdjacentTraffic(SegmentID segmentID) {
		assert epicenter.getStreet().equals(streetID) : "adjacent traffic is not in "
				+ "the same street as epicenter";

		epicenter = streetID.getStreet().getSegment(streetPercentage);
		// direct Neighbours 
		Street street = streetID.getStreet();
		// Offsets of 0.01 and 0.02 are divided by the street length to become fractions; on a
		// street of length 2, the heavy band covers the 0.005 just before the epicenter and the
		// light band the 0.005 before that.
		StreetSegment newSegment = new StreetSegment(SegmentID.newID(streetID), streetID, StreetSegmentStatus.HEAVY_TRAFFIC, epicenter.getSegment().getStartDistance() - 0.01f / street.getLength(), epicenter.getSegment().getStartDistance());
		street.addSegment(newSegment);
		newSegment = new StreetSegment(SegmentID.newID(streetID), streetID, StreetSegmentStatus.LIGHT_TRAFFIC, epicenter.getSegment().getStartDistance() - 0.02f / street.getLength(), epicenter.getSegment().getStartDistance() - 0.01f / street.getLength());
		street.addSegment(newSegment);
		newSegment = new StreetSegment(SegmentID.newID(streetID), streetID, StreetSegmentStatus.HEAVY_TRAFFIC, epicenter.getSegment().getEndDistance(), epicenter.getSegment().getEndDistance() + 0.01f / street.getLength());
		street.addSegment(newSegment);
		newSegment = new StreetSegment(SegmentID.newID(streetID), streetID, StreetSegmentStatus.LIGHT_TRAFFIC, epicenter.getSegment().getEndDistance() + 0.01f / street.getLength(), epicenter.getSegment().getEndDistance() + 0.02f / street.getLength());
		street.addSegment(newSegment);
	}

}
