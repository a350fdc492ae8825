/*
 * Builds an ordered list of streets and start and end fractions from a sequence of pointer
 * positions. Each position is snapped to the nearest street, and a street is accepted only if it
 * shares a crossing with the last street in the list. lastConfirmedCrossing records the crossing
 * used for the last accepted step, which lets the path tell moving forward, switching to another
 * street at the same crossing, and backtracking apart. toPath copies the result into a Path.
 */
package com.valnetro.taxii.map;

import com.valnetro.util.FinalTriple;
import com.valnetro.util.Vector;

/**
 * Keeps track of the path as long as the player draws it.
 *
 */
public class UserInputPath extends PathBase {
    protected StreetGraph graph;
    
    /**
     * The crossing through which the last street was entered. It is null while the path holds one
     * street.
     */
    private Crossing lastConfirmedCrossing;
    
    public UserInputPath(StreetGraph graph) {
        this.graph = graph;
        lastConfirmedCrossing = null;
    }
    
    /**
     * Adds input position to the inputted positions.
     * @return False, if the position is not on a street adjacent to the path.
     */
    public boolean addInputPosition(Vector position) {
        final FinalTriple<Vector, StreetID, Float> projectionOnStreet = graph.getNextPositionOnStreet(position);
        final StreetID newStreetID = projectionOnStreet.second;
        float factorOfStreet = projectionOnStreet.third;
        // The first position fixes both ends at the same fraction of the first street.
        if (streets.size() == 0) { 
            streets.add(newStreetID);
            startPercentage = factorOfStreet;
            endPercentage = factorOfStreet;
            needsRenderUpdate();
            return true;
        } else {
            // Going back to a single street clears the crossing, so the next step may leave
            // through either end.
            if (streets.size() == 1) {
                lastConfirmedCrossing = null;
            }
            final StreetID lastStreetID = streets.get(streets.size() - 1);
            if (!lastStreetID.equals(newStreetID)) {
                final Crossing sharedCrossing = lastStreetID.getStreet().getSharedCrossing(newStreetID);
                if (lastConfirmedCrossing == null) {
                    if (sharedCrossing == null) {
                        return false; //Still not on adjacent street of start street.
                    } else {
                        lastConfirmedCrossing = sharedCrossing;
                        streets.add(newStreetID);
                    }
                } else {
                    if (sharedCrossing == null) {
                        return false;
                    } else {
                        // A different shared crossing means the path moved past the last street,
                        // so the new street is appended.
                        if (!sharedCrossing.equals(lastConfirmedCrossing)) {
                            lastConfirmedCrossing = sharedCrossing;
                            streets.add(newStreetID);
                        } else {
                            // Returning to the street before the last undoes the last step. The
                            // confirmed crossing becomes the far end of the re-entered street,
                            // measured from the crossing just undone.
                            if (streets.size() > 1 && newStreetID.equals(streets.get(streets.size() - 2))) {
                                streets.remove(streets.size() - 1);
                                lastConfirmedCrossing = newStreetID.getStreet().getOtherCrossing(lastConfirmedCrossing);
                            } else {
                                // Another street at the same crossing replaces the last one,
                                // because the player changed their mind at that crossing.
                                streets.remove(streets.size() - 1);
                                streets.add(newStreetID);
                            }
                        }
                    }
                }
            }
            // The end fraction follows every accepted position, even one on the same street.
            endPercentage = factorOfStreet;
            needsRenderUpdate();
            return true;
        }
    }
    
    public Path toPath() {
        Path p = new Path();
        p.init(streets, startPercentage, endPercentage);
        return p;
    }

    public StreetGraph getGraph() {
        return graph;
    }
}
