package com.valnetro.taxii.map;

import com.fasterxml.jackson.annotation.JsonIdentityInfo;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.ObjectIdGenerators;
import com.google.common.base.MoreObjects;
import com.valnetro.graphics.ResourceManager;
import com.valnetro.graphics.drawable.DrawableElement;
import com.valnetro.graphics.drawable.TextureElement;
import com.valnetro.graphics.drawable.renderer.IngameDrawableRenderer;
import com.valnetro.taxii.world.objects.TrafficObject;
import com.valnetro.util.FinalTriple;
import com.valnetro.util.Vector;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Represents a street, graph element, datatype.
 * A Street can be created by:
 * <pre>
 * {@code new Street(streetID, cA, cB, name);}
 * </pre>
 * which registers the street automatically in the Crossings and then  <br>
 * {@code
 *  Street.initialize();}<br> <br>
 *  Note: This is very important as it creates the first segment of the street. */
@JsonIdentityInfo(generator = ObjectIdGenerators.IntSequenceGenerator.class, property = "@id")
public class Street {


    /** the name of the street. */
    private final String name;
    /** crossing A. */
    private final Crossing crossingA;
    /** crossing B. */
    private final Crossing crossingB;
    /** the street ID. */
    private final StreetID streetID;
    /** the edgeVector between A and B. */
    @JsonIgnore
    private final Vector edgeVector;
    /** the length of this street. */
    @JsonIgnore
    private final float length;
    /** the initialized segments. */
    private List<StreetSegment> segments;
    /** the traffic which will be drawn over the map element.
     * Position should be 0 - 1, so a value of 0.5 will draw a traffic event at the middle of the street; */
    private float trafficCenterLocation;
    /** a traffic event which will be drawn over the map element.  */
    private TrafficObject.Type trafficType;

    /** graphic for a traffic jam. */
    @JsonIgnore
    private DrawableElement trafficIconTrafficJam;
    /** graphic for a construction site. */
    @JsonIgnore
    private DrawableElement trafficIconConstruction;
    /** the static logger. */
    @JsonIgnore
    static final Logger logger = LoggerFactory.getLogger(Street.class);

    /** Creates a new street.
     * @param streetID that defines the id of the street
     * @param crossingA one corner
     * @param crossingB an other corner
     * @param name name for that street */
    public Street(@JsonProperty("streetID") final StreetID streetID, @JsonProperty("crossingA") final Crossing crossingA,
                  @JsonProperty("crossingB") final Crossing crossingB, @JsonProperty("name") String name) {
        this.crossingA = crossingA;
        this.crossingB = crossingB;
        this.name = name;
        this.streetID = streetID;

        // Constructing a street, including through Jackson, registers it in both crossings as a
        // side effect.
        this.crossingA.addStreet(streetID);
        this.crossingB.addStreet(streetID);

        // Length and direction are computed once. Later moves of the crossings are not reflected.
        this.edgeVector = crossingB.getPosition().substractN(crossingA.getPosition());
        this.length = edgeVector.length();

        trafficIconTrafficJam = new TextureElement(ResourceManager.get().getTexture("res/graphics/ingame/events/trafficjam.png"));
        trafficIconTrafficJam.layer = 120;
        trafficIconConstruction = new TextureElement(ResourceManager.get().getTexture("res/graphics/ingame/events/construction.png"));
        trafficIconConstruction.layer = 120;
    }

    /** Initializer, creates a single segment without traffic spanning the whole street. */
    public void initialize() {
        // Must run before any segment method, because segments is null until then. It also sets
        // trafficType, which queueForRender switches on.
        this.segments = new ArrayList<>();
        segments.add(new StreetSegment(SegmentID.newID(this.streetID), streetID, StreetSegmentStatus.NO_TRAFFIC, 0, 1));
        trafficType = TrafficObject.Type.NONE;
    }

    /** @return the weight of all {@link StreetSegment} in this street,
     *  each weighted by the share of the street it covers. */
    public float getWeight() {
        float weight = 0;
        for(StreetSegment segment: segments) {
            // Example: weight 2 on 0..0.5 and weight 4 on 0.5..1 gives 2 * 0.5 + 4 * 0.5 = 3.
            weight += segment.getWeight() * (segment.getEndDistance() - segment.getStartDistance());
        }
        return weight;
    }

    /** @return the length (float) of this street */
    public float getLength() {
        return length;
    }

    /** @return the {@link Crossing} called A. */
    public Crossing getA() {
        return crossingA;
    }

    /** @return the {@link Crossing} called B. */
    public Crossing getB() {
        return crossingB;
    }

    /** @return the IDs of the containing segments. */
    public List<SegmentID> getSegments() {
        List<SegmentID> ids = new ArrayList<>(segments.size());
        for(StreetSegment segment : segments) {
            ids.add(segment.getID());
        }
        return ids;
    }

    /** Adds a segment to this street. It is positioned by the start and endDistance of
     * the given Segment. The new segments replace existing segments. If the have border areas in common, the border's will be narrowed.
     * @param newSegment new segment
     * @return the new StreetSegment */
    public StreetSegment addSegment(StreetSegment newSegment) {
        assert newSegment.getStreet().equals(this.streetID) : "Can't add a Segment which is asigned another street";
        // With assertions disabled, a segment of another street is returned without being added.
        if(!newSegment.getStreet().equals(this.streetID)) {
            return newSegment;
        }

        // Cut at the start keeping the old ID on the left piece, then cut at the end keeping it on
        // the right piece. Only fresh pieces then lie inside the new range. E.g. [0..1] and a new
        // 0.2..0.6 become [0..0.2 old, 0.2..0.6 new, 0.6..1].
        splitSegment(newSegment.getStartDistance(), true);
        splitSegment(newSegment.getEndDistance(), false);

        List<StreetSegment> removeThis= new ArrayList<>();
        int index = -1;

        for(int i = 0; i < segments.size(); i++) {
            StreetSegment streetSegment = segments.get(i);
            // Removes every segment fully inside the new range. The first one's index is
            // remembered so the list stays ordered by distance.
            if(streetSegment.getStartDistance() >= newSegment.getStartDistance() && streetSegment.getEndDistance() <= newSegment.getEndDistance())  {
                if(index == -1) {
                    index = i;
                }
                removeThis.add(streetSegment);
            }
        }

        for(StreetSegment streetSegment : removeThis) {
            segments.remove(streetSegment);
        }

        // index stays -1 only when no segment lies inside the range. The new segment is then not
        // added.
        if(index != -1) {
            segments.add(index, newSegment);
        } else {
            System.out.println("weird addSegment" + newSegment);
        }

        return newSegment;
    }

    /** Splits this street in two halves, so another segment can be built between these halves
     * @param percentage where the street should get split
     * @param keepLeftSide keeps the segment on the left side. */
    public void splitSegment(final float percentage, final boolean keepLeftSide) {
        // Out-of-range percentages are clamped to the first or last segment.
        SegmentID oldSegmentID = getSegment(percentage);
        StreetSegment oldSegment = oldSegmentID.getSegment();

        int index = segments.indexOf(oldSegment);

        // Exact float comparison. A cut on an existing boundary changes nothing, so no zero-length
        // segments appear.
        if (!(oldSegment.getStartDistance() == percentage || oldSegment.getEndDistance() == percentage)) {
            StreetSegment newSegment;
            if (!keepLeftSide) {
                newSegment = new StreetSegment(SegmentID.newID(streetID), streetID, oldSegment.getStatus(), oldSegment.getStartDistance(), percentage);
                oldSegment.setStartDistance(percentage);
            } else {
                newSegment = new StreetSegment(SegmentID.newID(streetID), streetID, oldSegment.getStatus(), percentage, oldSegment.getEndDistance());
                oldSegment.setEndDistance(percentage);
                // The new right-hand piece goes after the shortened old one.
                index++;
            }
            segments.add(index, newSegment);
        }
    }

    /** gets the segment which occupies a certain area of percentage of the street.
     * @param percentage percentage between A and B
     * @return Segment occuping this spot.
     *  */
    public SegmentID getSegment(final float percentage) {
        if (percentage < 0) {
            return segments.get(0).getID();
        }
        if (percentage > 1) {
            return segments.get(segments.size() - 1).getID();
        }

        for(StreetSegment currentSegment : segments) {
            // Both ends are inclusive, so a boundary value returns the earlier segment. E.g. 0.5
            // with 0..0.5 and 0.5..1 returns the first.
            if(currentSegment.getStartDistance() <= percentage && percentage  <= currentSegment.getEndDistance() ) {
                return currentSegment.getID();
            }
        }
        assert(false) : "This should not happen. Percentage: " + percentage;
        return null;
    }

    /** gets the segment with the given id.
     * @param id the segment id
     * @return the segment, or null if it does not belong to this street.
     *  */
    public StreetSegment getSegment(SegmentID id) {
        // Matches by SegmentID.equals, i.e. by id only.
        for(StreetSegment currentSegment : segments) {
            if(currentSegment.getID().equals(id)) {
                return currentSegment;
            }
        }
        assert(false) : "A Segment was requested which does not belong to this street";
        return null;
    }

    /** Gets the segment following the given one on this street. */
    public SegmentID getNextSegment(SegmentID currentSegmentID) {

        // Stops before the last segment, which has no successor.
        for(int i = 0; i < segments.size() - 1; i++) {
            StreetSegment segment = segments.get(i);
            if(segment.getID().equals(currentSegmentID)) {
                StreetSegment nextSegment = segments.get(i + 1);
                // A gap is only logged. The following segment is still returned.
                if(segment.getEndDistance() != (nextSegment.getStartDistance())) {
                    logger.error("segments are not properly adjacent");
                }
                return nextSegment.getID();
            }
        }

        assert(false) : "given segment is not a part of this street.";
        return null;
    }

    /** Gets the segment preceding the given one on this street. */
    public SegmentID getPreviousSegment(final SegmentID currentSegmentID) {

        // Starts at 1 because the first segment has no predecessor.
        for(int i = 1; i < segments.size(); i++) {
            StreetSegment segment = segments.get(i);
            if(segment.getID().equals(currentSegmentID)) {
                assert(i >= 1) : "there is no previous segment";
                StreetSegment previousSegment = segments.get(i - 1);
                if(segment.getStartDistance() != previousSegment.getEndDistance()) {
                    logger.error("segments are not properly adjacent");
                }
                return previousSegment.getID();
            }
        }

        assert(false) : "given segment is not a part of this street.";
        return null;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                                     .add("name", name)
                                     .toString();
    }

    /** Gives a triple of information about the closest position, the distance and the percentage where this position is at the street.
     * @param position position, e.g. of a car
     * @return closest position on the street, its distance to the given position and the percentage (0 - 1) of the street
     * */
    public FinalTriple<Vector, Float, Float> getDistance(Vector position) {
        Vector offset = position.substractN(crossingA.getPosition());

        // Projected fraction along A to B. E.g. A (0,0), B (10,0), position (4,3): 4 / 10 = 0.4,
        // projection (4,0), distance 3.
        float factor = offset.scalarProduct(edgeVector.normalizeN()) / edgeVector.length();

        Vector projection;
        // Beyond either end the closest point is that crossing, so the factor is clamped to 0..1.
        if (factor <= 1 && factor >= 0) {
            projection = edgeVector.multiplyN(factor).addN(crossingA.getPosition());
        } else if (factor > 1) {
            factor = 1;
            projection = new Vector(crossingB.getPosition());
        } else {
            factor = 0;
            projection = new Vector(crossingA.getPosition());
        }

        float distance = Vector.distance(projection, position);

        return new FinalTriple<Vector, Float, Float>(projection, distance, factor);
    }

    /** gives you the other crossing. If position is neither crossing A or crossing B
     * an assertion is thrown.
     * @param crossing crossing which is given.
     * @return the other crossing, e.g. input crossing A will lead to crossing B being returned. */
    public Crossing getOtherCrossing(final Crossing crossing) {
        assert(crossing.equals(crossingA) || crossing.equals(crossingB)) : "Given crossing is not a crossing of this street.";
        // With assertions disabled, any crossing other than A yields A.
        return crossing.equals(crossingA) ? crossingB : crossingA;
    }

    /** gets the shared Corner of both streets.
     * @param other streetID of the other street.
     * @return the shared crossing. Null, if both streets aren't connected. */
    public Crossing getSharedCrossing(final StreetID other) {
        return getSharedCrossing(other.getStreet());
    }


    /** gets the shared Corner of both streets.
     * @param other the other street.
     * @return the shared crossing. Null, if both streets aren't connected. */
    public Crossing getSharedCrossing(final Street other) {
        // Checked in this order, so for two streets joining the same two crossings, A is returned.
        return crossingA.equals(other.crossingA) ? crossingA :
                       crossingA.equals(other.crossingB) ? crossingA :
                            crossingB.equals(other.crossingA) ? crossingB :
                                    crossingB.equals(other.crossingB) ? crossingB : null;
    }

    /** Converts the percentage of the current street to a global position.
     * @param percentageOfStreet between which part is asked. 0.5 for 50% and so on.
     * @return global position
     *  */
    public Vector getGlobalPosition(final float percentageOfStreet) {
        // Not clamped. 1.5 gives a point beyond B.
        return edgeVector.multiplyN(percentageOfStreet).add(crossingA.getPosition());
    }

    /** queues the street for drawing. Only draws segments which have given status as highlighted
     param.
     * @param renderer renderer
     * @param status status for render. */
    public void queueForRender(final IngameDrawableRenderer renderer, final StreetSegmentStatus status) {
        for (StreetSegment segment : segments) {
            segment.queueForDraw(renderer, status);
            // The traffic icon is queued inside the segment loop, once per segment.
            switch (trafficType) {
                case ACCIDENT:
                    trafficIconTrafficJam.queueForRender(renderer, getGlobalPosition(trafficCenterLocation), new Vector(25, 25), 0);
                    break;
                case CONSTRUCTION_SITE:
                    trafficIconConstruction.queueForRender(renderer, getGlobalPosition(trafficCenterLocation), new Vector(25, 25), 0);
                    break;
                default:
                    break;
            }
        }
    }

    /** @return the name of the street. */
    public String getName() {
        return name;
    }

    /** gets all adjacent segments.
     * @param segmentID given street segment.
     * @return the neighbouring segments on this street and, where the segment touches a crossing,
     * the segments of the other streets at that crossing. */
    public static List<SegmentID> getAdjacentSegments(SegmentID segmentID) {
        List<SegmentID> segments = new ArrayList<>();
        StreetSegment segment = segmentID.getSegment();
        Street segmentStreet = segmentID.getStreet().getStreet();

        /* segment starts at crossing A: take the touching segments of the other streets there. */
        if(segment.getStartDistance() == 0) {
            for(StreetID streetID : segmentStreet.getA().getStreets()) {
                Street street = streetID.getStreet();
                if(!streetID.equals(segment.getStreet())) {
                    if(street.getA().equals(segmentStreet.getA())) {
                        // 0 widens to float and calls the percentage overload. The segment at the
                        // touching end is chosen by which crossing of the other street is shared.
                        segments.add(street.getSegment(0));
                    } else {
                        segments.add(street.getSegment(1f));
                    }
                }
            }
        } else {
            // Not at crossing A, so only the preceding segment on this street touches the start.
            segments.add(segmentStreet.getPreviousSegment(segmentID));
        }

        /* segment ends at crossing B: take the touching segments of the other streets there. */
        if(segment.getEndDistance() == 1) {
            for(StreetID streetID : segmentStreet.getB().getStreets()) {
                Street street = streetID.getStreet();
                if(!streetID.equals(segment.getStreet())) {
                    if(street.getA().equals(segmentStreet.getB())) {
                        segments.add(street.getSegment(0));
                    } else {
                        segments.add(street.getSegment(1f));
                    }
                }
            }
        } else {
            segments.add(segmentStreet.getNextSegment(segmentID));
        }

        return segments;
    }

    /** removes a segment from this street.
     * @param segment the segment to be deleted. */
    public void removeSegment(StreetSegment segment) {
        segments.remove(segment);
    }

    /** unites segments and returns combined segments of this street. */
    public List<SegmentID> uniteSegments() {
        // Needs at least one segment. Each run of equal status is replaced by one new segment
        // through addSegment, and i is looked up again because the list shrank. E.g. [X, X, Y]
        // becomes [X 0..start of Y, Y].
        StreetSegment currentSegment = segments.get(0);
        StreetSegmentStatus currentStatus = currentSegment.getStatus();
        int i = 1;
        while(i < segments.size()) {
            if(segments.get(i).getStatus() == currentStatus) {
                i++;
                continue;
            }
            currentSegment = new StreetSegment(SegmentID.newID(this.streetID), streetID, currentStatus, currentSegment.getStartDistance(), segments.get(i).getStartDistance());
            addSegment(currentSegment);
            // After addSegment the united segment's successor is the first one with a different
            // status.
            currentSegment = getNextSegment(currentSegment.getID()).getSegment();
            currentStatus = currentSegment.getStatus();
            i = segments.indexOf(currentSegment);
        }
        // The last run is always rebuilt, so every call issues at least one new SegmentID and
        // drops the old IDs of that run.
        StreetSegment lastSegment = new StreetSegment(SegmentID.newID(this.streetID), streetID, currentStatus, currentSegment.getStartDistance(), 1f);
        addSegment(lastSegment);
        return getSegments();
    }

    /** @return the street id of this street. */
    public StreetID getID() {
        return streetID;
    }

    /** @return the position of the middle of the street. */
    public Vector getPosition() {
        // Midpoint is A + half the edge vector.
        return getA().getPosition().addN(edgeVector.multiplyN(0.5f));
    }

    /** sets the traffic of the current street, which also shows it on the street graphically.
     * @param type the type of traffic
     * @param percentageOfStreet the percentage of the street location where it should be drawn
     */
    public void setTraffic(TrafficObject.Type type, float percentageOfStreet) {
        trafficType = type;
        // Not clamped; drawn through getGlobalPosition.
        trafficCenterLocation = percentageOfStreet;
    }
}
