package com.valnetro.taxii.map;

import com.google.common.collect.Lists;
import com.valnetro.random.Util;
import com.valnetro.random.WeightedDistribution;
import com.valnetro.taxii.world.World;
import com.valnetro.util.FinalPair;
import com.valnetro.util.FinalTriple;
import com.valnetro.util.Vector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.PriorityQueue;
import java.util.Set;

/** this class implements all algorithms required to pathfind. */
public class ShortestWayAlgorithm {


    /** Returns shortest list of streets between streets.
     * @param startStreetID start street
     * @param startPercentage percentage at the start street.
     * @param endStreetID end street
     * @param endPercentage percentage at end street
     * @return
     * A pair of pathlength and list of streets. If no path was found, it returns null. */
    public FinalPair<Float, List<StreetID>> shortestListOfStreetsBetweenCrossings(StreetID startStreetID, float startPercentage, StreetID endStreetID, float endPercentage) {
        // Dijkstra-style search over crossings. The queue always polls the lowest path weight
        // first.
        Set<Crossing> visited = new HashSet<>();
        PriorityQueue<Node> queue = new PriorityQueue<>();

        Street startStreet = startStreetID.getStreet();
        Street endStreet = endStreetID.getStreet();

        {
            Crossing startCrossing = startStreet.getA();
            // Seeds crossing A with the distance from the start position back to A. E.g. length
            // 100 and startPercentage 0.3 gives 30.
            float startWeight = startStreet.getLength() * startPercentage;
            Node startNode = new Node(startCrossing, startWeight, startStreetID, null);
            queue.add(startNode);
            visited.add(startStreet.getA());
        }

        Node endNode = null;

        while (queue.size() > 0) {
            Node currentNode = queue.poll();
            Crossing currentCrossing = currentNode.crossing;
            // Every node still queued weighs at least as much as the best way to the end found.
            if (endNode != null && currentNode.weight >= endNode.weight) {
                break;
            }

            // Each polled crossing of the end street offers a way to the end position, and the
            // shorter one is kept. From A it adds length * endPercentage. From B it adds
            // (1 - endPercentage) * length. With length 100 and 0.3 that is 30 or 70.
            if (currentCrossing.equals(endStreet.getA())) {
                Crossing endCrossing = endStreet.getA();
                float weight = currentNode.weight + endStreet.getLength() * endPercentage;
                if (endNode == null || weight < endNode.weight) {
                    endNode = new Node(endCrossing, weight, endStreetID, currentNode);
                }
            }
            if (currentCrossing.equals(endStreet.getB())) {
                Crossing endCrossing = endStreet.getB();
                float weight = currentNode.weight + (1 - endPercentage) * endStreet.getLength();
                if (endNode == null || weight < endNode.weight) {
                    endNode = new Node(endCrossing, weight, endStreetID, currentNode);
                }
            }


            for (StreetID streetID : currentCrossing.getStreets()) {
                Street street = streetID.getStreet();
                Crossing newCrossing = street.getOtherCrossing(currentCrossing);
                // A crossing can be queued several times. It is marked visited only after it has
                // been expanded.
                if (!visited.contains(newCrossing)) {
                    Node newNode;
                    // Going along the start street restarts from the start position (100 * (1 -
                    // 0.3) = 70 to B). previous is null so the walk back stops there.
                    if (street.equals(startStreet)) {
                        float newWeight = street.getLength() * (1 - startPercentage);
                        newNode = new Node(newCrossing, newWeight, streetID, null);
                    } else {
                        float newWeight = currentNode.weight + street.getLength();
                        newNode = new Node(newCrossing, newWeight, streetID, currentNode);
                    }
                    queue.add(newNode);
                }
            }

            visited.add(currentCrossing);
        }

        if (endNode == null) {
            return null;
        } else {
            List<StreetID> streets = new ArrayList<>();
            Float pathLength = endNode.weight;
            // The end street is taken even where it meets the start street, unless it is the start
            // street itself.
            if (!endStreetID.equals(startStreetID)) {
                streets.add(endStreetID);
            }
            Node currentNode = endNode.previous;
            // Compares crossings by reference. The walk stops at the first node lying on the start
            // street, then adds the start street itself.
            while (currentNode.crossing != startStreet.getA() && currentNode.crossing != startStreet.getB()) {
                streets.add(currentNode.streetID);
                currentNode = currentNode.previous;
            }
            streets.add(startStreetID);
            // The list was built end to start, so it is reversed into start-to-end order.
            return new FinalPair<Float, List<StreetID>>(pathLength, Lists.reverse(streets));
        }
    }

    /** Algorithm that produces a Distribution of how often different streets will be topic of a path.
     * @param iterations the number of path which will be calculated. More / more precise the calculation, the more time gets needed
     * @return a street picked at random, weighted by how often it lies on the calculated paths.
     *  */
    public StreetID getHeatpoint(int iterations) {
        WeightedDistribution<StreetID> distribution = new WeightedDistribution<>();

        for(int i = 0; i < iterations; i++) {
            // Both positions are snapped to the nearest street without a distance limit.
            FinalTriple<Vector, StreetID, Float> start = World.get().getMap().getStreetGraph().getNextPositionOnStreet(Util.getRandomVectorInMap());
            FinalTriple<Vector, StreetID, Float> end = World.get().getMap().getStreetGraph().getNextPositionOnStreet(Util.getRandomVectorInMap());
            FinalPair<Float, List<StreetID>> shortestPath = shortestListOfStreetsBetweenCrossings(start.second, start.third,
                                                                                                  end.second, end.third);
            // Counts how often each street occurs in this one path.
            HashMap<StreetID, Float> map = new HashMap<>();
            for(StreetID streetID : shortestPath.second) {
                if(map.containsKey(streetID)) {
                    map.put(streetID, map.get(streetID) + 1);
                } else {
                    map.put(streetID, 1f);
                }
            }
            for(StreetID id : map.keySet()) {
                // Adds one pair per distinct street per path, weighted by its count in that path.
                FinalPair<StreetID, Float> pair = new FinalPair<>(id, map.get(id));
                distribution.add(pair);
            }
        }

        return distribution.getRandomWeightedElement();

    }


    /** Represents a single node in a path.
     * It is saved as object to track which path was used to get to this node.. */
    public class Node implements Comparable<Node> {

        /** the crossing of this node. */
        public final Crossing crossing;

        /** the length of this path. */
        public final float weight;

        /** the streetID. */
        public final StreetID streetID;

        /** the previous node*/
        public final Node previous;

        /** Creates a new node.
         * @param crossing crossing where the node is located at
         * @param weight path weight until here
         * @param street streetID where stands node
         * @param previous previous node */
        public Node(Crossing crossing, float weight, StreetID street, Node previous) {
            this.crossing = crossing;
            this.weight = weight;
            this.streetID = street;
            this.previous = previous;
        }

        @Override
        public boolean equals(Object other) {
            Node otherNode = (Node) other;
            // streetID is not part of equality. previous is compared recursively down the chain.
            return Objects.equals(crossing, otherNode.crossing) && Objects.equals(weight, otherNode.weight) && Objects.equals(previous, otherNode.previous);
        }

        @Override
        public int compareTo(Node other) {
            // Orders by weight only, which the priority queue relies on.
            return Float.compare(weight, other.weight);
        }
    }

}
