/*
 * Builds the game's first map with Genesis and tests the shortest routes between positions on
 * streets, where a path stands when it starts, and how an accident slows paths and cars. Some
 * tests add small side graphs around x = 1000 so their distances are easy to work out by hand. The
 * accident test also checks the counters that a car's logic step writes into Statistics.
 */
package com.valnetro.taxii.map;

import static org.junit.jupiter.api.Assertions.*;

import com.google.common.collect.Lists;
import com.valnetro.GameHarness;
import com.valnetro.graphics.ResourceManager;
import com.valnetro.statistics.StatisticCounterType;
import com.valnetro.statistics.Statistics;
import com.valnetro.taxii.world.Genesis;
import com.valnetro.taxii.world.World;
import com.valnetro.taxii.world.objects.Accident;
import com.valnetro.taxii.world.objects.Car;
import com.valnetro.util.FinalPair;
import com.valnetro.util.FinalTriple;
import com.valnetro.util.Vector;

import java.io.File;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The routes and the traffic that taxis rest on, on the game's own first map. */
class StreetMapTest {

    @TempDir
    File folder;

    private StreetGraph graph;

    @BeforeEach
    void createTheWorld() {
        GameHarness.reset(folder);
        ResourceManager.initiate();
        Genesis.createWorld();
        graph = World.get().getMap().getStreetGraph();
    }

    @Test
    void theShortestRouteJoinsAdjacentStreetsAndIsAsLongBothWays() {
        // Two points are snapped to their nearest streets, giving the point, the street and the
        // fraction along it.
        FinalTriple<Vector, StreetID, Float> from = graph.getNextPositionOnStreet(new Vector(240, 370));
        FinalTriple<Vector, StreetID, Float> to = graph.getNextPositionOnStreet(new Vector(250, 100));
        FinalPair<Float, List<StreetID>> route = new ShortestWayAlgorithm().shortestListOfStreetsBetweenCrossings(from.second, from.third, to.second, to.third);
        FinalPair<Float, List<StreetID>> back = new ShortestWayAlgorithm().shortestListOfStreetsBetweenCrossings(to.second, to.third, from.second, from.third);

        List<StreetID> streets = route.second;
        assertEquals(from.second, streets.get(0));
        assertEquals(to.second, streets.get(streets.size() - 1));
        float inner = 0;
        // Each pair of neighbouring streets must share a crossing, and inner adds up every street
        // except the first and the last.
        for (int i = 1; i < streets.size(); i++) {
            assertNotNull(streets.get(i - 1).getStreet().getSharedCrossing(streets.get(i)), "adjacent streets");
            inner += i < streets.size() - 1 ? streets.get(i).getStreet().getLength() : 0;
        }
        // The total also includes the travelled parts of the two end streets, so it is greater
        // than inner.
        assertTrue(route.first > inner, "the inner streets and parts of the two end streets");
        assertTrue(route.first >= Vector.distance(from.first, to.first));
        // The route back must cost the same, to within 0.01.
        assertEquals(route.first, back.first, 0.01f);

        // Start and end on the same street give a route of just that street.
        FinalPair<Float, List<StreetID>> inPlace = new ShortestWayAlgorithm().shortestListOfStreetsBetweenCrossings(from.second, 0.2f, from.second, 0.7f);
        assertEquals(List.of(from.second), inPlace.second);
    }

    @Test
    void theShortestRouteTakesTheNearerCrossingOfTheEndStreetAndKeepsAnAdjacentEndStreet() {
        // a side graph away from the city: P is 50 from X and 111.8 from Y, the end street runs from X to Y
        Crossing p = new Crossing(new Vector(1000, 0));
        Crossing x = new Crossing(new Vector(1000, 50));
        Crossing y = new Crossing(new Vector(1100, 50));
        StreetID start = graph.addStreet(p, new Crossing(new Vector(990, 0)), "start").getID();
        StreetID toX = graph.addStreet(p, x, "toX").getID();
        StreetID toY = graph.addStreet(p, y, "toY").getID();
        StreetID end = graph.addStreet(x, y, "end").getID();

        // From P, reaching 0.9 along the 100-long end street costs 111.8 + 10 = 121.8 through Y,
        // but 50 + 90 = 140 through X.
        FinalPair<Float, List<StreetID>> route = new ShortestWayAlgorithm().shortestListOfStreetsBetweenCrossings(start, 0f, end, 0.9f);
        assertEquals(111.8f + 10f, route.first, 0.01f, "through Y, not 50 + 90 through X");
        assertEquals(List.of(start, toY, end), route.second);

        // Half of the 10-long start street plus half of the 50-long toX gives 5 + 25 = 30, and the
        // two adjacent streets stay the whole route.
        FinalPair<Float, List<StreetID>> adjacent = new ShortestWayAlgorithm().shortestListOfStreetsBetweenCrossings(start, 0.5f, toX, 0.5f);
        assertEquals(List.of(start, toX), adjacent.second);
        assertEquals(30f, adjacent.first, 0.01f);

        // Removing a street detaches it from both of its crossings.
        graph.removeStreet(toX.getStreet());
        assertFalse(p.getStreets().contains(toX));
        assertFalse(x.getStreets().contains(toX));
    }

    @Test
    void aPathOnOneStreetStandsAtItsStartFacingAlongTheStreetBeforeItMoves() {
        Crossing a = new Crossing(new Vector(1000, 0));
        Crossing b = new Crossing(new Vector(1000, 50));
        StreetID street = graph.addStreet(a, b, "north").getID();
        Path path = new Path();
        path.init(Lists.newArrayList(street), 0f, 1f);
        assertEquals(a.getPosition().getX(), path.getPosition().getX());
        assertEquals(a.getPosition().getY(), path.getPosition().getY());
        // The street points along +y, so a path at its start stands at a and faces 90 degrees.
        assertEquals(90f, path.getRotation(), 0.01f);
    }

    @Test
    void anAccidentSlowsTheCarsThatDriveThroughIt() {
        StreetID street = graph.getNextPositionOnStreet(new Vector(200, 450)).second;
        Path clear = new Path();
        clear.init(Lists.newArrayList(street), 0f, 1f);
        // One update of 1 with 20 on a clear street covers 20 units, recorded as a fraction of the
        // street's length.
        clear.update(1f, 20f);

        new Accident().init(street, 0.5f, 2);
        Path blocked = new Path();
        // This path starts at the accident's fraction, 0.5.
        blocked.init(Lists.newArrayList(street), 0.5f, 1f);
        blocked.update(1f, 20f);

        assertEquals(20f / street.getStreet().getLength(), clear.getTotalDrivenDistance(), 1e-3f);
        // Through the accident the path moves a tenth as far, and the whole update counts as
        // slowed accident time.
        assertEquals(clear.getTotalDrivenDistance() / 10f, blocked.getTotalDrivenDistance(), 1e-3f, "a tenth of the speed");
        assertEquals(1f, blocked.getSlowedTimeAccident(), 1e-3f);
        // The accident also raises the street's weight above 1.
        assertTrue(street.getStreet().getWeight() > 1f);

        // Statistics is started before the car because its logic step writes the slowed-time
        // counters checked below.
        Statistics.initiate();
        Car car = new Car();
        car.setVelocity(20f);
        Path through = new Path();
        through.init(Lists.newArrayList(street), 0f, 1f);
        car.setPath(through);
        car.doLogicStep(street.getStreet().getLength());
        assertTrue(through.hasReachedEnd() && through.getSlowedTimeAccident() > 0, "drove through the accident in one step");
        float slowed = through.getSlowedTimeLight() + through.getSlowedTimeHeavy() + through.getSlowedTimeAccident();
        // The accident counter gets the path's accident time, and the total slowed counter gets
        // the sum of light, heavy and accident time.
        assertEquals(through.getSlowedTimeAccident(), Statistics.get().getValueToday(StatisticCounterType.TAXI_TIME_SLOWED_ACCIDENT), 1e-3f);
        assertEquals(slowed, Statistics.get().getValueToday(StatisticCounterType.TAXI_TIME_SLOWED), 1e-3f);
    }
}
