package com.valnetro.taxii.map;

import com.valnetro.graphics.drawable.renderer.IngameDrawableRenderer;
import com.valnetro.util.FinalTriple;
import com.valnetro.util.Vector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Represents the complete collection of streets and their crossings. */
public class StreetGraph {

    /** the streets. */
    private HashMap<StreetID, Street> streets;
    /** the crossings. */
    private Set<Crossing> crossings;

    /** Creates a new truly empty graph. */
    public StreetGraph() {
        streets = new HashMap<>();
        crossings = new HashSet<>();
    }

    /** Adds a new street.
     * @param pointA first end
     * @param pointB second end
     * @param name name for that road
     * @return the new street with new id, which will be used for the further street indexing
     *  */
    public Street addStreet(final Crossing pointA, final Crossing pointB, String name) {
        // The constructor already registers the street in both crossings. initialize must follow
        // before the street is used.
        StreetID id = StreetID.newID();
        Street street = new Street(id, pointA, pointB, name);
        street.initialize();
        streets.put(id, street);
        // Shared crossings are kept once, as the set deduplicates them.
        crossings.add(pointA);
        crossings.add(pointB);
        return street;
    }

    /** @param segmentID segment ID we want to know adjacent segments for.
     * @return adjacent segments from this segment. */
    public List<SegmentID> getAdjacentStreetSegments(SegmentID segmentID) {
        List<SegmentID> segmentList = new ArrayList<>();
        StreetSegment segment = segmentID.getSegment();
        float start = segment.getStartDistance();
        float end = segment.getEndDistance();
        Street segmentStreet = segment.getStreet().getStreet();

        /* segment starts at crossing A: take all segments touching that crossing except itself. */
        if(start == 0) {
            Crossing c = segmentStreet.getA();
            segmentList.addAll(getAdjacentStreetSegments(c));
            // The crossing's list contains this segment once, and List.remove drops that one
            // occurrence.
            segmentList.remove(segmentID);
        } else {
            segmentList.add(segmentStreet.getPreviousSegment(segmentID));
        }

        /* segment ends at crossing B: take all segments touching that crossing except itself. */
        if(end == 1) {
            Crossing c = segmentStreet.getB();
            // Same as at crossing A.
            segmentList.addAll(getAdjacentStreetSegments(c));
            segmentList.remove(segmentID);
        } else {
            segmentList.add(segmentStreet.getNextSegment(segmentID));
        }
        return segmentList;
    }

    /**
     * gets adjacent streetsegments to a crossing.
     * @param c crossing from which you want all the other adjacent segments.
     * @return list of all adjacent segments.
     */
    private List<SegmentID> getAdjacentStreetSegments(Crossing c) {
        List<SegmentID> segmentList = new ArrayList<SegmentID>();
        for(StreetID streetID : c.getStreets()) {
            Street street = streetID.getStreet();
            if(street.getA().equals(c)) {
                // Float.MIN_VALUE is the smallest positive float, not the most negative. This
                // finds the segment just past crossing A.
                segmentList.add(street.getSegment(Float.MIN_VALUE));
            } else {
                // 1f gives the segment ending at crossing B.
                segmentList.add(street.getSegment(1f));
            }
        }
        return segmentList;
    }

    /** @return a iterable of all streets available. */
    public Collection<StreetID> getStreets() {
        // Live view of the map keys. Later additions and removals show through.
        return streets.keySet();
    }

    /** @return a iterable of all crossings available. */
    public Collection<Crossing> getCrossings() {
        return crossings;
    }

    /** This method returns the next edge point on streets, near the given point.
     * @param position position to check for near edges.
     * @param maxDistance maximum distance from street.
     * @return position on edge, the street and the percentage of the street; null if no street is near enough.
     *  */
    public FinalTriple<Vector, StreetID, Float> getNextPositionOnStreet(Vector position, float maxDistance) {
        Vector location = Vector.NULL();
        float distance = Float.POSITIVE_INFINITY;
        StreetID streetID = null;
        float factor = -1f;

        for (StreetID id : streets.keySet()) {
            Street s = streets.get(id);
            FinalTriple<Vector, Float, Float> sp = s.getDistance(position);
            // Strict comparison, so on ties the first street in HashMap iteration order wins.
            if (sp.second < distance) {
                location = sp.first;
                distance = sp.second;
                streetID = id;
                factor = sp.third;
            }
        }

        // An empty graph yields null even with an infinite maxDistance, since infinity < infinity
        // is false.
        return distance < maxDistance ? new FinalTriple<Vector, StreetID, Float>(location, streetID, factor) : null;
    }

    /** This method returns the next edge point on streets, near the given point.
     * @param position position to check for near edges.
     * @return position on edge, the street and the percentage of the street.
     *  */
    public FinalTriple<Vector, StreetID, Float> getNextPositionOnStreet(Vector position) {
        return getNextPositionOnStreet(position, Float.POSITIVE_INFINITY);
    }

    /** removes this street from the graph.
     * @param street the street */
    public void removeStreet(final Street street) {
        // The crossings stay in the crossing set even when no streets remain on them.
        street.getA().removeStreet(street);
        street.getB().removeStreet(street);
        streets.remove(street.getID());
    }

    /** queues graphic elements for rendering. */
    public void queueForDraw(final IngameDrawableRenderer renderer) {
        // Each status pass covers all streets before the next status begins.
        for (StreetSegmentStatus status : StreetSegmentStatus.values()) {
            for (Street street : streets.values()) {
                street.queueForRender(renderer, status);
            }
        }
    }

    /** gets a street out of the id.
     * @param streetID the street id which specifies the street.
     * @return street. */
    public Street getStreet(final StreetID streetID) {
        // With assertions disabled, an unknown ID returns null.
        assert(streets.containsKey(streetID)) : "the requested streetID " + streetID + " doesn't exist.";
        return streets.get(streetID);
    }
}
