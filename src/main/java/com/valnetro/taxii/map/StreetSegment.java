/*
 * Models one stretch of a street with a single traffic status, given as start and end fractions of
 * the street measured from crossing A to crossing B. The class draws that stretch as a coloured
 * path and grows it into neighbouring segments and across crossings through recursive expand
 * calls. It shrinks the stretch step by step through reduceTraffic, which hands the freed length
 * to the adjacent segment and may add lower-status pieces at the street ends. Each change works
 * through the owning Street, looked up by ID: segments are added, removed, found by neighbour and
 * merged there. Changing a distance or status rebuilds the drawable at once.
 */
package com.valnetro.taxii.map;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.base.MoreObjects;
import com.google.common.collect.Lists;
import com.valnetro.graphics.drawable.DrawableElement;
import com.valnetro.graphics.drawable.PathElement;
import com.valnetro.graphics.drawable.renderer.IngameDrawableRenderer;
import com.valnetro.util.Vector;

import java.util.List;

public class StreetSegment {
    /**
     * Rebuilt by createDrawable after each change to distance or status; it is not serialized.
     */
    @JsonIgnore private PathElement drawable;

    private final SegmentID segmentID;
    
    private final StreetID streetID;
    private StreetSegmentStatus status;

    /**
     * The distances are fractions in [0, 1] along the street. The setters clamp to this range, and
     * a segment that reaches zero length is removed from its street.
     */
    private float startDistance;
    private float endDistance;

    public StreetSegment(
            @JsonProperty("segmentID") final SegmentID segmentID,
            @JsonProperty("streetID") final StreetID streetID,
            @JsonProperty("status") final StreetSegmentStatus status,
            @JsonProperty("startDistance") final float startDistance,
            @JsonProperty("endDistance") final float endDistance) {
        this.segmentID = segmentID;
        this.streetID = streetID;
        this.status = status;
        this.startDistance = startDistance;
        this.endDistance = endDistance;
    }

    public float getStartDistance() {
        return startDistance;
    }

    public float getEndDistance() {
        return endDistance;
    }

    /**
     * A start of 1 or more leaves nothing of the segment, so it detaches itself from the street
     * instead of redrawing. Values below 0 are clamped to 0.
     */
    public void setStartDistance(float newStart) {
        if (newStart >= 1) {
            startDistance = 1f;
            streetID.getStreet().removeSegment(this);
        } else {
            startDistance = newStart < 0 ? 0 : newStart;
            createDrawable(false);
        }
    }

    /**
     * Mirrors setStartDistance. An end of 0 or less removes the segment, and an end above 1 is
     * clamped to 1.
     */
    public void setEndDistance(float newEnd) {
        if (newEnd <= 0) {
            endDistance = 0;
            streetID.getStreet().removeSegment(this);
        } else {
            endDistance = newEnd > 1 ? 1 : newEnd;
            createDrawable(false);
        }
    }
    
    /**
     * Start is applied before end. If the start alone reaches 1, the segment is already removed
     * before the end is set.
     */
    public void setNewDistance(float newStart, float newEnd) {
        setStartDistance(newStart);
        setEndDistance(newEnd);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("Start", startDistance).add("End", endDistance).toString();
    }

    /**
     * Only the pass whose status matches this segment draws it, so each status layer is queued
     * separately. Before the renderer's pre-render pass is done, the drawable is rebuilt in the
     * neutral pre-render style.
     */
    public void queueForDraw(IngameDrawableRenderer renderer, StreetSegmentStatus status) {
        if (status == this.status) {
            if (drawable == null) {
                createDrawable(false);
            }
            if (!renderer.isPreRenderPassed()) {
                createDrawable(true);
            }
            drawable.queueForRender(renderer, Vector.NULL(), Vector.NULL(), 0);
        }
    }
    
    public StreetID getStreet() {
        return streetID;
    }

    public StreetSegmentStatus getStatus() {
        return status;
    }

    public void setStatus(StreetSegmentStatus newStatus) {
        status = newStatus;
        createDrawable(false);
    }

    /**
     * Cost is the inverse of the speed factor. A factor of 0.5 gives a weight of 2, so slower
     * traffic makes the stretch costlier.
     */
    public float getWeight() {
        return 1f / status.getVelocityFactor();
    }

    /**
     * The path runs from A + (B − A)·start to A + (B − A)·end. With A at (0,0), B at (10,0), start
     * 0.2 and end 0.5, it goes from (2,0) to (5,0).
     */
    private void createDrawable(boolean isPreRender) {
        final Street street = streetID.getStreet();
        final Vector direction = Vector.substractN(
                street.getB().getPosition(),
                street.getA().getPosition());
        final List<Vector> path = Lists.newArrayList(
                street.getA().getPosition().addN(direction.multiplyN(startDistance)),
                street.getA().getPosition().addN(direction.multiplyN(endDistance)));
        drawable = new PathElement(path);
        
        // Worse traffic gets a higher layer, so it is drawn above lighter traffic on the same
        // spot.
        switch (status) {
        case NO_TRAFFIC:
            drawable.layer = DrawableElement.LAYER_MAP;
            break;
        case LIGHT_TRAFFIC:
            drawable.layer = DrawableElement.LAYER_MAP + 8;
            break;
        case HEAVY_TRAFFIC:
            drawable.layer = DrawableElement.LAYER_MAP + 10;
            break;
        case ACCIDENT:
            drawable.layer = DrawableElement.LAYER_MAP + 12;
            break;
        }
        drawable.setColor(status.getColor());

        // The pre-render copy always uses the base map layer and the no-traffic colour, whatever
        // the real status.
        if (isPreRender) {
            drawable.layer = DrawableElement.LAYER_MAP;
            drawable.setColor(StreetSegmentStatus.NO_TRAFFIC.getColor());
        }
    }
    
    /**
     * Grows this segment's traffic by one step in the given direction (true toward B, false toward
     * A) and returns how many growth steps happened in total, recursion included. Segments with no
     * traffic never grow and return 0.
     */
    public int expand(boolean direction) {
        int traffic = 0;
        if (status != StreetSegmentStatus.NO_TRAFFIC) {
            final Street street = streetID.getStreet();
            Crossing crossing;
            if (direction)
                crossing = street.getB();
            else
                crossing = street.getA();
            
            // If the segment already touches the crossing in the growth direction, traffic spills
            // into every other street at that crossing instead of growing along this street.
            if ((endDistance == 1f && direction) || (startDistance == 0f && !direction)) {
                for (final StreetID newStreetID : crossing.getStreets()) {
                    final Street newStreet = newStreetID.getStreet();
                    if (!newStreet.equals(street)) {
                        // The neighbouring street starts at this crossing, so its first segment is
                        // the one touching it. A first segment with the same status just grows
                        // onward toward B. Otherwise the segment at distance 0 is grown first, and
                        // then a new same-status piece is added at the start.
                        if (crossing.equals(newStreet.getA())) {
                            final SegmentID firstID = newStreet.getSegments().get(0);
                            StreetSegment first = firstID.getSegment();
                            if (first.getStatus() == status) {
                                traffic += first.expand(true);
                            } else {
                                final SegmentID expandSegmentID = newStreet.getSegment(0f);
                                traffic += expandSegmentID.getSegment().expand(true);
                                StreetSegment newSegment = new StreetSegment(
                                        SegmentID.newID(newStreetID),
                                        newStreetID, 
                                        status, 
                                        0, 
                                        0.02f / newStreet.getLength());
                                newStreet.addSegment(newSegment);
                                traffic++;
                            }
                        } else {
                            // The neighbour ends at this crossing, so this is the mirror case,
                            // working on the last segment and the end at distance 1.
                            final SegmentID lastID = newStreet.getSegments().get(newStreet.getSegments().size() - 1);
                            StreetSegment last = lastID.getSegment();
                            if (last.getStatus() == status) {
                                traffic += last.expand(false);
                            } else {
                                final SegmentID expandSegmentID = newStreet.getSegment(1f);
                                traffic += expandSegmentID.getSegment().expand(false);
                                StreetSegment newSegment = new StreetSegment(
                                        SegmentID.newID(newStreetID),
                                        newStreetID, 
                                        status, 
                                        1 - 0.02f / newStreet.getLength(), 
                                        1f);
                                newStreet.addSegment(newSegment);
                                traffic++;
                            }
                        }
                    }
                }
            } else {
                // Inside the street, the next segment toward B gives up one step of length to this
                // one. That neighbour grows twice first, pushing its own traffic ahead before it
                // shrinks.
                if (direction) { 
                    final SegmentID newSegmentID = street.getNextSegment(getID());
                    StreetSegment newSegment = newSegmentID.getSegment();
                    traffic += newSegment.expand(true);
                    traffic += newSegment.expand(true);//Expand twice in the same direction.
                    // If the neighbour has less than one step left, it is dropped and this segment
                    // is stretched to the street end, so no sliver remains.
                    if (newSegment.getStartDistance() >= 1f - 0.02f / street.getLength()) {
                        street.removeSegment(newSegment);
                        setEndDistance(1f);
                    } else {
                        newSegment.setStartDistance(newSegment.getStartDistance() + 0.02f / street.getLength());
                        setEndDistance(endDistance + 0.02f / street.getLength());
                    }
                } else {
                    final SegmentID newSegmentID = street.getPreviousSegment(getID());
                    StreetSegment newSegment = newSegmentID.getSegment();
                    traffic += newSegment.expand(false);
                    traffic += newSegment.expand(false);//Expand twice in the same direction.
                    if (newSegment.getEndDistance() <= 0.02f / street.getLength()) {
                        street.removeSegment(newSegment);
                        setStartDistance(0f);
                    } else {
                        newSegment.setEndDistance(newSegment.getEndDistance() - 0.02f / street.getLength());
                        setStartDistance(startDistance - 0.02f / street.getLength());
                    }
                }
                // Counts this segment's own one-step growth on top of whatever the recursive calls
                // reported.
                traffic++;
            }
        }
        return traffic;
    }
    
    /**
     * Classifies the ends of this segment.
     * 0 Segment does not touch a crossing.
     * 1 Touches crossing A, which has an adjacent segment of the same status.
     * 2 Touches crossing A without such an adjacent segment.
     * 3, 4, 5 Touches crossing B with an adjacent segment of the same status (start as 1, 2, 0).
     * 6, 7, 8 Touches crossing B without such an adjacent segment (start as 1, 2, 0).
     */
    private int reduceable() {
        // Uses exact float comparisons with 0 and 1. These hold only for ends that were clamped or
        // set to those values exactly.
        int crossingType = 0;
        final Street street = streetID.getStreet();
        if (startDistance == 0f) {
            for (final SegmentID adjacentSegmentID : Street.getAdjacentSegments(getID())) {
                StreetSegment adjacentSegment = adjacentSegmentID.getSegment();
                if (!adjacentSegment.equals(this)
                        && adjacentSegment.getStatus() == status
                        && street.getSharedCrossing(adjacentSegment.getStreet()) == street.getA()) {
                    crossingType = 1;
                    break;
                }
            }
            if (crossingType == 0) {
                crossingType = 2;
            }
        }

        if (endDistance == 1f) {
            for (final SegmentID adjacentSegmentID : Street.getAdjacentSegments(getID())) {
                StreetSegment adjacentSegment = adjacentSegmentID.getSegment();
                if (!adjacentSegment.equals(this)
                        && adjacentSegment.getStatus() == status
                        && street.getSharedCrossing(adjacentSegment.getStreet()) == street.getB()) {
                    if (crossingType == 1) {
                        return 3;
                    } else if (crossingType == 2) {
                        return 4;
                    } else {
                        return 5;
                    }
                }
            }
            if (crossingType == 1) {
                crossingType = 6; //Add end segment
            } else if (crossingType == 2) {
                crossingType = 7;
            } else {
                crossingType = 8;
            }
        }
        
        return crossingType;
    }
    
    /**
     * Adds a one-step piece at crossing A (start 0) or B (end 1) with this segment's status. That
     * piece is lowered one level before it is added, so the street end gets lighter traffic than
     * this segment.
     */
    private void createStartSegment(boolean atCrossingA) {
        float start, end;
        if (atCrossingA) {
            start = 0f;
            end = 0.02f / streetID.getStreet().getLength();
        } else {
            start = 1 - 0.02f / streetID.getStreet().getLength();
            end = 1f;
        }
        final StreetSegment newSegment = new StreetSegment(SegmentID.newID(streetID), streetID, status, start, end);
        newSegment.reduceTrafficState();
        streetID.getStreet().addSegment(newSegment);
    }
    
    /**
     * Moves one step of length from one end of this segment to the adjacent segment on that side.
     * On a street of length 2 the step is 0.01, so for a segment from 0.30 to 0.35 with reduceEnd
     * the end becomes 0.34 and the next segment starts at 0.34.
     */
    private boolean reduceTrafficSegment(boolean reduceEnd) {
        float start, end;
        float adjstart, adjend;
        StreetSegment adjacentSegment;
        final float changeDistance = 0.02f / streetID.getStreet().getLength();
        if (reduceEnd) {
            adjacentSegment = streetID.getStreet().getNextSegment(getID()).getSegment();
            start = getStartDistance();
            end = getEndDistance() - changeDistance;
            // If one step or less would remain, the neighbour takes the whole range instead,
            // starting where this segment started.
            if (end - start <= changeDistance) {
                adjstart = start;
            } else {
                adjstart = end;
            }

            adjend = adjacentSegment.getEndDistance();
        } else {
            adjacentSegment = streetID.getStreet().getPreviousSegment(getID()).getSegment();
            start = getStartDistance() + changeDistance;
            end = getEndDistance();

            adjstart = adjacentSegment.getStartDistance();
            if (end - start <= changeDistance) {
                adjend = end;
            } else {
                adjend = start;
            }
        }

        boolean result;
        if (end - start <= changeDistance) {
            // Zeroing both ends collapses the segment before it is removed, and the neighbour then
            // covers its range. uniteSegments then lets the street merge the pieces that now meet.
            setNewDistance(0f, 0f); //Delete original segment.
            streetID.getStreet().removeSegment(this);
            adjacentSegment.setNewDistance(adjstart, adjend);

            streetID.getStreet().uniteSegments();
            result = true; //Only now the original segment got deleted.
        } else {
            // Both checks apply only when assertions are enabled. They require that the two
            // segments stay non-empty and still share a boundary.
            assert(start < end && adjstart < adjend) : "segments too small";
            assert(end == adjstart || start == adjend) : "segments not adjacent";
            adjacentSegment.setNewDistance(adjstart, adjend);
            setNewDistance(start, end);
            result = false;
        }
        return result;
    }

    /**
     * 
     * @return True, if traffic is gone and thus no further reducing is necessary.
     */
    public boolean reduceTraffic() {
        // The reduceable code decides which ends shrink. In case 0 the end shrinks first, and the
        // start shrinks only if the segment survived. Cases that only add lower-status pieces at
        // the street ends return false, because traffic remains.
        switch (reduceable()) {
            case 0:
                if (reduceTrafficSegment(true)) {
                    return true;
                }
                return reduceTrafficSegment(false);
            case 1:    
                return reduceTrafficSegment(true);
            case 2:
                createStartSegment(true);
                return reduceTrafficSegment(true);
            case 3:
                return false;
            case 4:
                createStartSegment(true);
                break;
            case 5:
                return reduceTrafficSegment(false);
            case 6:
                createStartSegment(false);
                break;
            case 7:
                createStartSegment(true);
                createStartSegment(false);
                break;
            case 8:
                if (reduceTrafficSegment(false)) {
                    return true;
                } else {
                    createStartSegment(false);
                    break;
                }
        }
        return false;
    }

    /**
     * Steps the status one level lighter and redraws; no traffic stays as it is. This is how
     * createStartSegment gives new end pieces a lower level.
     */
    public void reduceTrafficState() {
        switch (status) {
            case NO_TRAFFIC:
                //Nothing to do.
                break;
            case LIGHT_TRAFFIC:
                setStatus(StreetSegmentStatus.NO_TRAFFIC);
                break;
            case HEAVY_TRAFFIC:
                setStatus(StreetSegmentStatus.LIGHT_TRAFFIC);
                break;
            case ACCIDENT:
                setStatus(StreetSegmentStatus.HEAVY_TRAFFIC);
                break;
        }
    }

    public SegmentID getID() {
       return segmentID;
    }
}
