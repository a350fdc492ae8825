/*
 * Defines one fixed map layout as four independent builders: a street graph of crossings joined by
 * streets, a single river, a list of points of interest and an array of buildings. Each builder
 * creates new objects on every call and reads no shared state, so the methods can be called in any
 * order. Crossing positions and the ten typed POI positions pass through the inherited
 * scaleVectorInMap with GameParameters.MAP_SCALING_FACTOR. The river, the untyped POI and every
 * building take their coordinates exactly as written.
 */
package com.valnetro.taxii.map.data;

import com.valnetro.taxii.map.Crossing;
import com.valnetro.taxii.map.StreetGraph;
import com.valnetro.taxii.map.background.EnvironmentObject;
import com.valnetro.taxii.map.background.River;
import com.valnetro.taxii.map.poi.POI;
import com.valnetro.taxii.map.poi.POIType;
import com.valnetro.taxii.world.objects.SimpleBuilding;
import com.valnetro.util.GameParameters;
import com.valnetro.util.Vector;

import java.util.ArrayList;
import java.util.List;

/**
 * The only state this class touches is GameParameters.MAP_SCALING_FACTOR and the inherited
 * scaleVectorInMap. Changing the layout means editing the literals below.
 */
public class MapOneData extends MapData {

	/**
	 * Builds the road network in two steps: create all 36 crossings, then connect them with 53
	 * addStreet calls. Each street names its two end crossings and a label string. Every label is
	 * empty except one. A crossing variable is passed to every addStreet call whose street meets
	 * there, so all of those streets share one Crossing object.
	 */
	@Override
	public StreetGraph buildStreetGraph() {
		// The graph starts empty and only gains streets through the addStreet calls below. Every
		// crossing is therefore created before the first street that uses it.
		StreetGraph graph = new StreetGraph();
		// Every crossing position goes through scaleVectorInMap with this factor.
		float mapScale = GameParameters.MAP_SCALING_FACTOR;
		// Before scaling, the raw coordinates span x from 0 to 400 and y from 0 to 700. Many
		// crossings share an x or a y value, which makes some streets straight lines along one
		// axis. For example, c2, c8, c14, c27, c35 and c29 all sit at raw x 150.
		Crossing c1 = new Crossing(scaleVectorInMap(new Vector(0, 0), mapScale));
		Crossing c2 = new Crossing(scaleVectorInMap(new Vector(150, 0), mapScale));
		Crossing c3 = new Crossing(scaleVectorInMap(new Vector(200, 0), mapScale));
		Crossing c4 = new Crossing(scaleVectorInMap(new Vector(250, 0), mapScale));
		Crossing c5 = new Crossing(scaleVectorInMap(new Vector(390, 50), mapScale));
		Crossing c6 = new Crossing(scaleVectorInMap(new Vector(75, 95), mapScale));
		Crossing c7 = new Crossing(scaleVectorInMap(new Vector(0, 190), mapScale));
		Crossing c8 = new Crossing(scaleVectorInMap(new Vector(150, 190), mapScale));
		Crossing c9 = new Crossing(scaleVectorInMap(new Vector(200, 190), mapScale));
		Crossing c10 = new Crossing(scaleVectorInMap(new Vector(250, 190), mapScale));
		Crossing c11 = new Crossing(scaleVectorInMap(new Vector(300, 240), mapScale));
		Crossing c12 = new Crossing(scaleVectorInMap(new Vector(390, 240), mapScale));
		Crossing c13 = new Crossing(scaleVectorInMap(new Vector(25, 260), mapScale));
		Crossing c14 = new Crossing(scaleVectorInMap(new Vector(150, 260), mapScale));
		Crossing c15 = new Crossing(scaleVectorInMap(new Vector(175, 260), mapScale));
		Crossing c16 = new Crossing(scaleVectorInMap(new Vector(310, 95), mapScale));
		Crossing c17 = new Crossing(scaleVectorInMap(new Vector(25, 425), mapScale));
		Crossing c18 = new Crossing(scaleVectorInMap(new Vector(175, 350), mapScale));
		Crossing c19 = new Crossing(scaleVectorInMap(new Vector(300, 350), mapScale));
		Crossing c20 = new Crossing(scaleVectorInMap(new Vector(390, 350), mapScale));
		Crossing c21 = new Crossing(scaleVectorInMap(new Vector(235, 425), mapScale));
		Crossing c22 = new Crossing(scaleVectorInMap(new Vector(235, 520), mapScale));
		Crossing c23 = new Crossing(scaleVectorInMap(new Vector(400, 520), mapScale));
		Crossing c24 = new Crossing(scaleVectorInMap(new Vector(400, 600), mapScale));
		Crossing c25 = new Crossing(scaleVectorInMap(new Vector(300, 600), mapScale));
		Crossing c26 = new Crossing(scaleVectorInMap(new Vector(0, 520), mapScale));
		Crossing c27 = new Crossing(scaleVectorInMap(new Vector(150, 520), mapScale));
		Crossing c28 = new Crossing(scaleVectorInMap(new Vector(0, 700), mapScale));
		Crossing c29 = new Crossing(scaleVectorInMap(new Vector(150, 700), mapScale));
		Crossing c30 = new Crossing(scaleVectorInMap(new Vector(235, 670), mapScale));
		Crossing c31 = new Crossing(scaleVectorInMap(new Vector(400, 670), mapScale));
		Crossing c32 = new Crossing(scaleVectorInMap(new Vector(75, 700), mapScale));
		Crossing c33 = new Crossing(scaleVectorInMap(new Vector(75, 520), mapScale));
		Crossing c34 = new Crossing(scaleVectorInMap(new Vector(0, 610), mapScale));
		Crossing c35 = new Crossing(scaleVectorInMap(new Vector(150, 610), mapScale));
		Crossing c36 = new Crossing(scaleVectorInMap(new Vector(75, 610), mapScale));

		// The path from c1 at (0,0) to c2 at (150,0) goes through c6 at (75,95) rather than
		// straight along y 0. The two streets therefore form a bend.
		graph.addStreet(c1, c6, "");
		graph.addStreet(c6, c2, "");

		graph.addStreet(c2, c3, "");

		// c3 becomes a three-way junction here. Besides c9 and c4 it also has the street from c2
		// added just above.
		graph.addStreet(c3, c9, "");
		graph.addStreet(c3, c4, "");

		// c4 to c16 to c5 to c12 runs along the upper right. c16 gains a third street from c10
		// further down, so it is a junction and not just a bend.
		graph.addStreet(c4, c16, "");
		graph.addStreet(c16, c5, "");
		graph.addStreet(c5, c12, "");

		graph.addStreet(c1, c7, "");
		graph.addStreet(c7, c8, "");
		
		// With this street and the ones to c7, c9 and c14, c8 ends up joined to four neighbours.
		graph.addStreet(c6, c8, "");
		graph.addStreet(c8, c9, "");

		graph.addStreet(c9, c10, "");
		graph.addStreet(c10, c16, "");
		graph.addStreet(c10, c11, "");
		graph.addStreet(c11, c12, "");

		// Together with c8 to c9 to c10 above, these streets give two separate routes between c8
		// and c10. One runs through c9, the other through c14 and c15.
		graph.addStreet(c8, c14, "");
		graph.addStreet(c14, c15, "");
		graph.addStreet(c15, c10, "");

		graph.addStreet(c13, c14, "");
		graph.addStreet(c13, c17, "");
		graph.addStreet(c15, c18, "");
		graph.addStreet(c17, c18, "");
		graph.addStreet(c18, c19, "");
		graph.addStreet(c11, c19, "");

		graph.addStreet(c12, c20, "");
		graph.addStreet(c19, c20, "");

		// c21 collects four streets, from c18, c17, c20 and c22. It is the last northern crossing
		// before the bridge.
		graph.addStreet(c18, c21, "");
		graph.addStreet(c17, c21, "");
		graph.addStreet(c21, c20, "");
		// This is the only street with a non-empty label. Crossings c1 to c21 all have raw y of
		// 425 or less, and c22 to c36 all have raw y of 520 or more. No other street joins those
		// two groups. Any route between the northern and southern crossings therefore has to use
		// this street.
		graph.addStreet(c21, c22, "bridge");
		graph.addStreet(c22, c23, "");
		graph.addStreet(c23, c24, "");
		graph.addStreet(c22, c25, "");
		graph.addStreet(c25, c24, "");

		graph.addStreet(c26, c33, "");
		graph.addStreet(c27, c22, "");
		graph.addStreet(c26, c34, "");
		graph.addStreet(c27, c35, "");
		graph.addStreet(c28, c32, "");
		graph.addStreet(c29, c30, "");
		graph.addStreet(c30, c31, "");
		graph.addStreet(c25, c30, "");
		graph.addStreet(c24, c31, "");

		// Without this street c13 would connect only to c14 and c17. This adds a link from the
		// western edge at c7.
		graph.addStreet(c7, c13, "");

		graph.addStreet(c34, c36, "");
		graph.addStreet(c36, c35, "");
		graph.addStreet(c33, c36, "");
		graph.addStreet(c36, c32, "");
		graph.addStreet(c33, c27, "");
		graph.addStreet(c35, c29, "");
		graph.addStreet(c34, c28, "");
		graph.addStreet(c32, c29, "");

		// A new graph is built on each call, so callers never share a StreetGraph instance.
		return graph;
	}

	/**
	 * Returns a new list holding one River. The list is typed as EnvironmentObject, so further
	 * background objects of other subtypes could be appended to it.
	 */
	@Override
	public List<EnvironmentObject> buildEnvironmentObjects() {
		List<EnvironmentObject> rivers = new ArrayList<EnvironmentObject>();
		// The river runs horizontally at y 455 from x 0 to x 400, and its third argument is 40.
		// These coordinates do not go through scaleVectorInMap. In raw units, y 455 falls between
		// the crossing rows at y 425 and y 520.
		rivers.add(new River(new Vector(0, 455), new Vector(400, 455), 40));
		return rivers;
	}

	/**
	 * Builds the points of interest in a fixed order: four HOTEL entries, then three MUSEUM, then
	 * three OFFICE, then one NONE. Each typed POI gets a scaled position plus a third Vector that
	 * is passed unscaled.
	 */
	@Override
	public List<POI> buildPOIs() {
		new ArrayList<POI>();
		List<POI> pois = new ArrayList<POI>();
		// One variable is reused for every POI. Each POI is added to the list before the next one
		// is assigned, so nothing is lost, and list order matches creation order.
		POI p;
		p = new POI(scaleVectorInMap(new Vector(345, 285), GameParameters.MAP_SCALING_FACTOR), POIType.HOTEL, new Vector(62.5f, 62.5f));
		pois.add(p);
		p = new POI(scaleVectorInMap(new Vector(235, 80), GameParameters.MAP_SCALING_FACTOR), POIType.HOTEL, new Vector(47.5f, 47.5f));
		pois.add(p);
		p = new POI(scaleVectorInMap(new Vector(137.5f, 297.5f), GameParameters.MAP_SCALING_FACTOR), POIType.HOTEL, new Vector(50, 50));
		pois.add(p);
		p = new POI(scaleVectorInMap(new Vector(350, 185), GameParameters.MAP_SCALING_FACTOR), POIType.HOTEL, new Vector(52.5f, 52.5f));
		pois.add(p);
		p = new POI(scaleVectorInMap(new Vector(37.5f, 125), GameParameters.MAP_SCALING_FACTOR), POIType.MUSEUM, new Vector(50, 50));
		pois.add(p);
		p = new POI(scaleVectorInMap(new Vector(115, 225), GameParameters.MAP_SCALING_FACTOR), POIType.MUSEUM, new Vector(47.5f, 47.5f));
		pois.add(p);
		p = new POI(scaleVectorInMap(new Vector(237.5f, 307.5f), GameParameters.MAP_SCALING_FACTOR), POIType.MUSEUM, new Vector(60, 60));
		pois.add(p);
		p = new POI(scaleVectorInMap(new Vector(37.5f, 647.5f), GameParameters.MAP_SCALING_FACTOR), POIType.OFFICE, new Vector(50, 50));
		pois.add(p);
		// This is the only typed POI whose third Vector has unequal components, 62.5 by 110. All
		// the others use the same value twice.
		p = new POI(scaleVectorInMap(new Vector(195, 590), GameParameters.MAP_SCALING_FACTOR), POIType.OFFICE, new Vector(62.5f, 110.f));
		pois.add(p);
		p = new POI(scaleVectorInMap(new Vector(365, 635), GameParameters.MAP_SCALING_FACTOR), POIType.OFFICE, new Vector(45, 45));
		pois.add(p);

		// This untyped entry is always added last, after the ten typed ones. Its position and
		// third Vector are both given raw, without scaleVectorInMap, unlike every POI above it.
		p = new POI(new Vector(200, 330), POIType.NONE, new Vector(400, 660));
		pois.add(p);

		return pois;
	}

	/**
	 * Returns a hard-coded array of SimpleBuilding entries. Each entry takes a raw, unscaled
	 * position, a Vector of 30 by 20, 20 by 20 or 10 by 10, and a float. Entries are grouped by
	 * that Vector: first the 30 by 20 ones, then seven of 20 by 20, then the 10 by 10 ones. Within
	 * a group, the float values recur across neighbouring entries, for example 51.70984,
	 * -51.70984, 0 and 90.
	 */
	@Override
	public SimpleBuilding[] buildHouses() {
		// Array order follows the source order, so inserting an entry shifts the index of
		// everything after it. Positions here are not scaled, unlike the crossings, so moving a
		// street does not move the buildings next to it.
		SimpleBuilding[] buildings = new SimpleBuilding[]{
				new SimpleBuilding(new Vector(41.976723f, 17.64997f), new Vector(30, 20), 51.70984f),
				new SimpleBuilding(new Vector(59.57462f, 49.623615f), new Vector(30, 20), 51.70984f),
				new SimpleBuilding(new Vector(84.3604f, 81.01893f), new Vector(30, 20), 51.70984f),
				new SimpleBuilding(new Vector(119.638885f, 115.295f), new Vector(30, 20), -51.70984f),
				new SimpleBuilding(new Vector(102.701935f, 56.057f), new Vector(30, 20), -51.70984f),
				new SimpleBuilding(new Vector(144.42465f, 83.89969f), new Vector(30, 20), -51.70984f),
				new SimpleBuilding(new Vector(125.00914f, 27.801218f), new Vector(30, 20), -51.70984f),
				new SimpleBuilding(new Vector(155, 7.0000076f), new Vector(30, 20), 0),
				new SimpleBuilding(new Vector(171, 57.000008f), new Vector(30, 20), 0),
				new SimpleBuilding(new Vector(191, 13.000008f), new Vector(30, 20), 0),
				new SimpleBuilding(new Vector(222, 63.000008f), new Vector(30, 20), 90),
				new SimpleBuilding(new Vector(178, 87.00001f), new Vector(30, 20), 90),
				new SimpleBuilding(new Vector(178, 123.00001f), new Vector(30, 20), 90),
				new SimpleBuilding(new Vector(222, 147), new Vector(30, 20), 90),
				new SimpleBuilding(new Vector(178, 155), new Vector(30, 20), 90),
				new SimpleBuilding(new Vector(222, 183), new Vector(30, 20), 90),
				new SimpleBuilding(new Vector(228, 13.000008f), new Vector(30, 20), 0),
				new SimpleBuilding(new Vector(268.67368f, 20.048206f), new Vector(30, 20), 57.724354f),
				new SimpleBuilding(new Vector(282.82452f, 53.689762f), new Vector(30, 20), 57.724354f),
				new SimpleBuilding(new Vector(302.04828f, 84.127365f), new Vector(30, 20), 57.724354f),
				new SimpleBuilding(new Vector(316.21362f, 142.94308f), new Vector(30, 20), -29.357756f),
				new SimpleBuilding(new Vector(344.64877f, 120.06422f), new Vector(30, 20), -29.357756f),
				new SimpleBuilding(new Vector(333.5362f, 75.831764f), new Vector(30, 20), -29.357756f),
				new SimpleBuilding(new Vector(393, 80.00001f), new Vector(30, 20), 90),
				new SimpleBuilding(new Vector(393, 116.00001f), new Vector(30, 20), 90),
				new SimpleBuilding(new Vector(393, 152), new Vector(30, 20), 90),
				new SimpleBuilding(new Vector(349, 156), new Vector(30, 20), 90),
				new SimpleBuilding(new Vector(393, 188), new Vector(30, 20), 90),
				new SimpleBuilding(new Vector(393, 220), new Vector(30, 20), 90),
				new SimpleBuilding(new Vector(56.000004f, 228), new Vector(30, 20), 0),
				new SimpleBuilding(new Vector(96, 184), new Vector(30, 20), 0),
				new SimpleBuilding(new Vector(136.98892f, 147.68173f), new Vector(30, 20), 51.709835f),
				new SimpleBuilding(new Vector(183, 228), new Vector(30, 20), 0),
				new SimpleBuilding(new Vector(281.4895f, 200.66008f), new Vector(30, 20), -57.724354f),
				new SimpleBuilding(new Vector(252.0309f, 153.66869f), new Vector(30, 20), -57.724354f),
				new SimpleBuilding(new Vector(249.24263f, 241.35535f), new Vector(30, 20), 45),
				new SimpleBuilding(new Vector(218.829f, 260.51974f), new Vector(30, 20), -43.025066f),
				new SimpleBuilding(new Vector(66.5f, 291), new Vector(30, 20), 0),
				new SimpleBuilding(new Vector(14.500004f, 269), new Vector(30, 20), 90),
				new SimpleBuilding(new Vector(20.500004f, 301), new Vector(30, 20), 90),
				new SimpleBuilding(new Vector(64.5f, 321), new Vector(30, 20), 90),
				new SimpleBuilding(new Vector(20.500004f, 337), new Vector(30, 20), 90),
				new SimpleBuilding(new Vector(64.5f, 357), new Vector(30, 20), 90),
				new SimpleBuilding(new Vector(20.500004f, 373), new Vector(30, 20), 90),
				new SimpleBuilding(new Vector(14.500004f, 405), new Vector(30, 20), 90),
				new SimpleBuilding(new Vector(94.37678f, 360.25665f), new Vector(30, 20), -26.56505f),
				new SimpleBuilding(new Vector(138.2037f, 394.2449f), new Vector(30, 20), -26.56505f),
				new SimpleBuilding(new Vector(129.25945f, 349.52353f), new Vector(30, 20), -26.56505f),
				new SimpleBuilding(new Vector(233.5f, 372), new Vector(30, 20), 0),
				new SimpleBuilding(new Vector(265.5f, 372), new Vector(30, 20), 0),
				new SimpleBuilding(new Vector(393, 255), new Vector(30, 20), 90),
				new SimpleBuilding(new Vector(393, 291), new Vector(30, 20), 90),
				new SimpleBuilding(new Vector(393, 327), new Vector(30, 20), 90),
				new SimpleBuilding(new Vector(370, 378), new Vector(30, 20), 0),
				new SimpleBuilding(new Vector(168.12958f, 383.10883f), new Vector(30, 20), 51.34019f),
				new SimpleBuilding(new Vector(280.68933f, 418.13882f), new Vector(30, 20), -25.820992f),
				new SimpleBuilding(new Vector(313.0951f, 402.45862f), new Vector(30, 20), -25.820992f),
				new SimpleBuilding(new Vector(287.5f, 525), new Vector(30, 20), 0),
				new SimpleBuilding(new Vector(323.5f, 525), new Vector(30, 20), 0),
				new SimpleBuilding(new Vector(358, 527), new Vector(30, 20), 90),
				new SimpleBuilding(new Vector(249.73866f, 560.33545f), new Vector(30, 20), 50.90614f),
				new SimpleBuilding(new Vector(302, 603), new Vector(30, 20), 0),
				new SimpleBuilding(new Vector(306, 553), new Vector(30, 20), 0),
				new SimpleBuilding(new Vector(48.000004f, 525), new Vector(30, 20), 0),
				new SimpleBuilding(new Vector(42.000004f, 555), new Vector(30, 20), 90),
				new SimpleBuilding(new Vector(133, 527), new Vector(30, 20), 90),
				new SimpleBuilding(new Vector(20.000002f, 687), new Vector(30, 20), 0),
				new SimpleBuilding(new Vector(56.000004f, 687), new Vector(30, 20), 0),
				new SimpleBuilding(new Vector(168.09091f, 690.07245f), new Vector(30, 20), -19.440035f),
				new SimpleBuilding(new Vector(200.04166f, 672.433f), new Vector(30, 20), -19.440035f),
				new SimpleBuilding(new Vector(233.9893f, 660.4515f), new Vector(30, 20), -19.440035f),
				new SimpleBuilding(new Vector(271.5f, 660), new Vector(30, 20), 0),
				new SimpleBuilding(new Vector(307.5f, 660), new Vector(30, 20), 0),
				new SimpleBuilding(new Vector(343.5f, 660), new Vector(30, 20), 0),
				new SimpleBuilding(new Vector(375.5f, 660), new Vector(30, 20), 0),
				new SimpleBuilding(new Vector(111.5f, 606), new Vector(30, 20), 0),
				new SimpleBuilding(new Vector(111.5f, 562), new Vector(30, 20), 0),
				new SimpleBuilding(new Vector(109.5f, 527), new Vector(30, 20), 90),
				new SimpleBuilding(new Vector(65.5f, 555), new Vector(30, 20), 90),
				new SimpleBuilding(new Vector(109.5f, 636), new Vector(30, 20), 90),
				new SimpleBuilding(new Vector(133, 636), new Vector(30, 20), 90),
				new SimpleBuilding(new Vector(91.5f, 687), new Vector(30, 20), 0),
				new SimpleBuilding(new Vector(127.5f, 687), new Vector(30, 20), 0),

				new SimpleBuilding(new Vector(178, 187), new Vector(20, 20), 90),
				new SimpleBuilding(new Vector(269.11868f, 114.38696f), new Vector(20, 20), 57.724354f),
				new SimpleBuilding(new Vector(42.000004f, 103.00001f), new Vector(20, 20), 90),
				new SimpleBuilding(new Vector(42.000004f, 187), new Vector(20, 20), 90),
				new SimpleBuilding(new Vector(293.50436f, 170.40047f), new Vector(20, 20), -57.724354f),
				new SimpleBuilding(new Vector(98.5f, 291), new Vector(20, 20), 0),
				new SimpleBuilding(new Vector(341.90018f, 388.52066f), new Vector(20, 20), -25.820992f),

				new SimpleBuilding(new Vector(243.44252f, 64.36962f), new Vector(10, 10), 57.724354f),
				new SimpleBuilding(new Vector(353.96375f, 63.193913f), new Vector(10, 10), -29.357756f),
				new SimpleBuilding(new Vector(354, 236), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(3.0000038f, 35.000008f), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(3.0000038f, 51.000008f), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(3.0000038f, 67.00001f), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(3.0000038f, 83.00001f), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(37.000004f, 83.00001f), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(3.0000038f, 95.00001f), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(3.0000038f, 111.00001f), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(3.0000038f, 127.00001f), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(3.0000038f, 143), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(3.0000038f, 155), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(3.0000038f, 171), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(3.0000038f, 187), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(3.0000038f, 203), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(60.000004f, 189), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(80, 223), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(89.02845f, 149.87114f), new Vector(10, 10), 51.709835f),
				new SimpleBuilding(new Vector(98.942764f, 162.42928f), new Vector(10, 10), 51.709835f),
				new SimpleBuilding(new Vector(147.93597f, 169.61714f), new Vector(10, 10), 51.709835f),
				new SimpleBuilding(new Vector(157.85028f, 182.17528f), new Vector(10, 10), 51.709835f),
				new SimpleBuilding(new Vector(288.1335f, 225.09189f), new Vector(10, 10), 45),
				new SimpleBuilding(new Vector(272.57718f, 257.6188f), new Vector(10, 10), 45),
				new SimpleBuilding(new Vector(172, 246), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(194.94786f, 275.9694f), new Vector(10, 10), -43.025066f),
				new SimpleBuilding(new Vector(50.500004f, 246), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(66.5f, 252), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(82.5f, 252), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(59.500004f, 381), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(194.5f, 293), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(194.5f, 305), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(194.5f, 321), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(160.5f, 337), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(74.25217f, 382.61734f), new Vector(10, 10), -26.56505f),
				new SimpleBuilding(new Vector(110.92368f, 402.29474f), new Vector(10, 10), -26.56505f),
				new SimpleBuilding(new Vector(273.5f, 333), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(273, 271), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(273, 287), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(273, 303), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(273, 315), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(307, 331), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(354, 331), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(290, 367), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(322, 333), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(338, 333), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(194.2106f, 398.1015f), new Vector(10, 10), 51.34019f),
				new SimpleBuilding(new Vector(233.25403f, 392.47928f), new Vector(10, 10), 51.34019f),
				new SimpleBuilding(new Vector(249.70645f, 427.57596f), new Vector(10, 10), -25.820992f),
				new SimpleBuilding(new Vector(214.5f, 485.5f), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(248.5f, 485.5f), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(263.5f, 486), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(275.5f, 486), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(291.5f, 486), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(307.5f, 486), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(323.5f, 486), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(335.5f, 486), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(351.5f, 486), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(367.5f, 486), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(397, 503), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(397, 515), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(397, 531), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(397, 547), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(363, 551), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(397, 563), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(397, 575), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(330, 558), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(346, 558), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(20.000004f, 486), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(36.000004f, 486), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(52.000004f, 486), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(68, 486), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(72, 520), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(80, 486), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(155, 486), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(171, 486), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(187, 486), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(3.0000038f, 503), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(3.0000038f, 515), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(3.0000038f, 531), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(3.0000038f, 547), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(3.0000038f, 563), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(3.0000038f, 575), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(138, 551), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(138, 567), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(171.97383f, 640.9815f), new Vector(10, 10), -19.440035f),
				new SimpleBuilding(new Vector(187.06168f, 635.6564f), new Vector(10, 10), -19.440035f),
				new SimpleBuilding(new Vector(271.5f, 621), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(287.5f, 621), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(303.5f, 621), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(315.5f, 621), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(258.48987f, 583.9505f), new Vector(10, 10), 132.8789f),
				new SimpleBuilding(new Vector(247.60266f, 595.67523f), new Vector(10, 10), 132.8789f),
				new SimpleBuilding(new Vector(397, 591), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(397, 607), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(397, 623), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(397, 635), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(8.026428f, 223.01862f), new Vector(10, 10), 70.346176f),
				new SimpleBuilding(new Vector(13.40781f, 238.08649f), new Vector(10, 10), 70.346176f),
				new SimpleBuilding(new Vector(135.5f, 601), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(95.5f, 486), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(111.5f, 486), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(127.5f, 486), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(143.5f, 486), new Vector(10, 10), 0),
				new SimpleBuilding(new Vector(3.0000038f, 592), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(3.0000038f, 608), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(3.0000038f, 620), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(3.0000038f, 636), new Vector(10, 10), 90),
				new SimpleBuilding(new Vector(3.0000038f, 652), new Vector(10, 10), 90)
		};

		// The array literal is created inside this method, so each call returns a new array.
		// Replacing its elements in one caller does not affect later calls.
		return buildings;
	}

}
