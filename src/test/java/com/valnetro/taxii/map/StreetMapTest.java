package com.valnetro.taxii.map;

import static org.junit.jupiter.api.Assertions.*;

import com.google.common.collect.Lists;
import com.valnetro.GameHarness;
import com.valnetro.graphics.ResourceManager;
import com.valnetro.taxii.world.Genesis;
import com.valnetro.taxii.world.World;
import com.valnetro.taxii.world.objects.Accident;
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
        FinalTriple<Vector, StreetID, Float> from = graph.getNextPositionOnStreet(new Vector(240, 370));
        FinalTriple<Vector, StreetID, Float> to = graph.getNextPositionOnStreet(new Vector(250, 100));
        FinalPair<Float, List<StreetID>> route = new ShortestWayAlgorithm().shortestListOfStreetsBetweenCrossings(from.second, from.third, to.second, to.third);
        FinalPair<Float, List<StreetID>> back = new ShortestWayAlgorithm().shortestListOfStreetsBetweenCrossings(to.second, to.third, from.second, from.third);

        List<StreetID> streets = route.second;
        assertEquals(from.second, streets.get(0));
        assertEquals(to.second, streets.get(streets.size() - 1));
        float inner = 0;
        for (int i = 1; i < streets.size(); i++) {
            assertNotNull(streets.get(i - 1).getStreet().getSharedCrossing(streets.get(i)), "adjacent streets");
            inner += i < streets.size() - 1 ? streets.get(i).getStreet().getLength() : 0;
        }
        assertTrue(route.first > inner, "the inner streets and parts of the two end streets");
        assertTrue(route.first >= Vector.distance(from.first, to.first));
        assertEquals(route.first, back.first, 0.01f);

        FinalPair<Float, List<StreetID>> inPlace = new ShortestWayAlgorithm().shortestListOfStreetsBetweenCrossings(from.second, 0.2f, from.second, 0.7f);
        assertEquals(List.of(from.second), inPlace.second);
    }

    @Test
    void anAccidentSlowsTheCarsThatDriveThroughIt() {
        StreetID street = graph.getNextPositionOnStreet(new Vector(200, 450)).second;
        Path clear = new Path();
        clear.init(Lists.newArrayList(street), 0f, 1f);
        clear.update(1f, 20f);

        new Accident().init(street, 0.5f, 2);
        Path blocked = new Path();
        blocked.init(Lists.newArrayList(street), 0.5f, 1f);
        blocked.update(1f, 20f);

        assertEquals(20f / street.getStreet().getLength(), clear.getTotalDrivenDistance(), 1e-3f);
        assertEquals(clear.getTotalDrivenDistance() / 10f, blocked.getTotalDrivenDistance(), 1e-3f, "a tenth of the speed");
        assertEquals(1f, blocked.getSlowedTimeAccident(), 1e-3f);
        assertTrue(street.getStreet().getWeight() > 1f);
    }
}
