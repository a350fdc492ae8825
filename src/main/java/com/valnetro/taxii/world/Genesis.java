/*
 * Builds the first level. createWorld loads the MapOneData values into a Map, attaches the map to
 * a freshly initiated World and adds the predefined buildings. initActuators creates four
 * actuators, starts each in list order and then starts a new game day, while createUI registers
 * the UI elements on a new UI. generateHouses and saveHouses form a separate generation path that
 * createWorld only enters when its local flag is true. That path places buildings beside the
 * streets using the world's BlockingGrid and writes them out as Java source text. Because it reads
 * World.get(), the world and its map must already be set up.
 */
package com.valnetro.taxii.world;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.valnetro.taxii.actuator.Actuator;
import com.valnetro.taxii.actuator.PassengerSpawnActuator;
import com.valnetro.taxii.actuator.TrafficActuator;
import com.valnetro.taxii.actuator.time.GameDay;
import com.valnetro.taxii.actuator.time.GameTime;
import com.valnetro.taxii.actuator.time.TimeEventManager;
import com.valnetro.taxii.map.Map;
import com.valnetro.taxii.map.MapInterface;
import com.valnetro.taxii.map.Street;
import com.valnetro.taxii.map.StreetGraph;
import com.valnetro.taxii.map.StreetID;
import com.valnetro.taxii.map.data.MapData;
import com.valnetro.taxii.map.data.MapOneData;
import com.valnetro.taxii.map.poi.POI;
import com.valnetro.taxii.map.poi.POIType;
import com.valnetro.taxii.states.GameState;
import com.valnetro.taxii.userinterface.HeadUI;
import com.valnetro.taxii.userinterface.MenuButton;
import com.valnetro.taxii.userinterface.PathUI;
import com.valnetro.taxii.userinterface.PauseUI;
import com.valnetro.taxii.userinterface.TemporaryTextUI;
import com.valnetro.taxii.userinterface.UI;
import com.valnetro.taxii.world.objects.SimpleBuilding;
import com.valnetro.util.Vector;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Die Klasse, die die Elemente im ersten Level erstellt.
 */
public class Genesis {

    /**
     * Erstellt alles nötige mit den Werten der MapOneData Daten-Klasse, um die erste Map zu spielen.
     *
     * @return die in einer World gespeicherten Informationen, Elemente und Objekte im Spiel.
     */
    public static World createWorld(){
        MapData data = new MapOneData();
        Map map = new Map();
        // The map is filled from the data before the world receives it.
        map.initialize(data);

        World world = World.initiate();
        world.setMap(map);

        // Buildings are added through World.get() rather than the local variable, so this relies
        // on it returning the world initiated above.
        for (SimpleBuilding building : data.buildHouses()){
            World.get().addWorldObject(building);
        }

        // Fixed at false, so the generation and file output below run only if this value is
        // changed to true.
        boolean generateAndSaveHouses = false;
        if (generateAndSaveHouses) {
            long startMillis = System.currentTimeMillis();
            List<SimpleBuilding> houses = generateHouses();
            saveHouses(houses);
            // Prints the generation time in milliseconds to standard error.
            System.err.println("generateHouses elapsed: " + (System.currentTimeMillis() - startMillis));
        }

        return world;
    }

    /**
     * Initialisiert die Aktuatoren und startet einen neuen Spieltag.
     *
     * @return die Spiel-funktionierenden Aktuatoren: PassengerSpawnActuator, TrafficActuator, GameTime und TimeEventManager.
     */
    public static List<Actuator> initActuators(){
        List<Actuator> actuators = new ArrayList<>();
        actuators.add(PassengerSpawnActuator.initiate());
        actuators.add(TrafficActuator.initiate());
        actuators.add(GameTime.initiate());
        actuators.add(TimeEventManager.initiate());
        // Each actuator is started in list order: passenger spawn, traffic, game time, then the
        // time event manager.
        for (Actuator actuator : actuators) {
            actuator.actOnStart();
        }
        //start new day
        new GameDay().startDay();

        return actuators;
    }

    /**
     * Alle nötigen Informationen um das UI, was auf dem ersten Level verfügbar ist, zu rendern.
     *
     * @return die angezeigten Informationen des vorhandenen UI-Elements auf dem Bildschirm.
     */
    public static UI createUI(GameState gameState){
        UI userInterface = UI.initiate();
        userInterface.addUIObject(TemporaryTextUI.initiate());
        userInterface.addUIObject(PathUI.initiate());
        userInterface.addUIObject(new HeadUI());
        userInterface.addUIObject(MenuButton.initiate());
        userInterface.addUIObject(PauseUI.initiate(gameState));

        return userInterface;
    }

    public static void saveHouses(List<SimpleBuilding> generatedBuildings) {
        // The name carries a timestamp with second resolution. Since every write appends, two
        // calls within the same second add to the same file.
        String filename = "generateHouses/houses" + new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss").format(new Date()) + ".txt";
        try {
            FileHandle file = Gdx.files.local(filename);
            // The output is a Java array literal of SimpleBuilding constructor calls.
            file.writeString("SimpleBuilding[] buildings = new SimpleBuilding[]{\n", true);
            for (int i = 0; i < generatedBuildings.size(); i++) {
                SimpleBuilding building = generatedBuildings.get(i);
                String buildingPos = "new Vector(" + building.getPosition().getX() + "f, " + building.getPosition().getY() + "f)";
                String buildingDim = "new Vector(" + building.getDimension().getX() + "f, " + building.getDimension().getY() + "f)";
                String buildingRot = building.getRotation() + "f";
                file.writeString("\tnew SimpleBuilding(" + buildingPos + "," + buildingDim + "," + buildingRot + ")", true);
                String lineEndString = "\n";
                // Every entry except the last gets a trailing comma. With three buildings, the
                // first two lines end in ",\n" and the third ends in "\n".
                if (i != generatedBuildings.size() - 1) {
                    lineEndString = "," + lineEndString;
                }
                file.writeString(lineEndString, true);
            }
            // The closing text adds a return statement, so the output forms a method body.
            file.writeString("};\n return buildings;", true);
            // If any write throws, the exception is dropped and this message is not printed.
            System.out.println("BuildingFile: " + filename + " written");
        } catch (Exception e) {}
    }

    public static List<SimpleBuilding> generateHouses() {
        List<SimpleBuilding> generatedBuildings = new ArrayList<>();

        World world = World.get();
        // Without a world there is no grid or map, so an empty list is returned.
        if (world == null) {
            return generatedBuildings;
        }
        BlockingGrid blockerGrid = world.getGrid();

        // This width in world units both sizes the blocked street bands and offsets the candidate
        // building rows.
        float streetWidth = 12;

        MapInterface map = world.getMap();
        StreetGraph streetGraph = map.getStreetGraph();
        for (StreetID streetID : streetGraph.getStreets()) {
            Street street = streetID.getStreet();
            Vector posA = street.getA().getPosition();
            Vector posB = street.getB().getPosition();
            Vector direction = posB.substractN(posA);
            float rotation = direction.getRotationDegree();
            // The rectangle is centred on the street midpoint and extended by streetWidth in
            // length. For a street from (0,0) to (100,0), the centre is (50,0) and the size is 112
            // by 12.
            blockerGrid.blockRect(posA.addN(direction.divideN(2)), new Vector(direction.length() + streetWidth, streetWidth), rotation);
        }

        for (POI poi : map.getPOI()) {
            // POIs of type NONE are not blocked, so buildings may be placed over them.
            if (poi.getType() != POIType.NONE) {
                blockerGrid.blockRect(poi.getPosition(), poi.getDimension(),poi.getRotation());
            }
        }
        // A fixed 400 by 40 rectangle centred at (200,455) is also kept free of buildings.
        blockerGrid.blockRect(new Vector(200, 455), new Vector(400, 40), 0);

        // Sizes are tried from largest to smallest, so large buildings claim spots first and the
        // smaller ones fill the remaining gaps.
        Vector[] dimensions = new Vector[]{new Vector(30,20), new Vector(20,20), new Vector(10,10)};
        for (Vector dim : dimensions) {
            for (StreetID id : streetGraph.getStreets()) {
                Street street = id.getStreet();
                Vector posA = street.getA().getPosition();
                Vector posB = street.getB().getPosition();
                // The step along the street is one less than the cell size. With cell size 10,
                // candidates are 9 units apart.
                float distPerTry = blockerGrid.getCellSize()-1;
                Vector dir = posB.substractN(posA);
                float dist = dir.length();
                dir.normalize();
                // From here on, dir is the step vector rather than a unit direction.
                dir.multiply(distPerTry);
                float rotation = dir.getRotationDegree();

                float halfBuildingRadius = dim.getY()/2;
                // Two rows are tried on each side of the street. For a depth of 20, the centres
                // lie 22 and 28 units from the street line.
                float[] orthogonalDistances = new float[]{streetWidth + halfBuildingRadius, streetWidth*1.5f + halfBuildingRadius};
                Vector orthogonal = new Vector(dir);
                orthogonal.rotate(90, Vector.NULL());
                // orthogonal is a unit vector perpendicular to the street.
                orthogonal.normalize();

                // The bound is inclusive. For a 100-unit street with step 9, i runs from 0 to 11,
                // and the last candidate lies at 99.
                for (int i = 0; i <= dist / distPerTry; i++) {
                    Vector testPos = posA.addN(dir.multiplyN(i));
                    for (float orthogonalDistance : orthogonalDistances) {
                        // Each step tests both distances on both sides, so a single step can place
                        // up to four buildings.
                        findAndAddBuildingPos(generatedBuildings, blockerGrid, world, testPos.addN(orthogonal.multiplyN(orthogonalDistance)), dim, rotation);
                        findAndAddBuildingPos(generatedBuildings, blockerGrid, world, testPos.substractN(orthogonal.multiplyN(orthogonalDistance)), dim, rotation);
                    }
                }
            }
        }

        return generatedBuildings;
    }

    private static void findAndAddBuildingPos(List<SimpleBuilding> buildingList, BlockingGrid grid, World world, Vector centerPos, Vector dimensions, float rotation) {
        // Placement checks the grid and then blocks it, so later candidates cannot overlap this
        // building. Each placed building is added to the world right away.
        boolean free = grid.isRectFree(centerPos, dimensions, rotation);
        if (free) {
            grid.blockRect(centerPos, dimensions, rotation);
            SimpleBuilding buildingObj = new SimpleBuilding(centerPos, dimensions, rotation);
            buildingList.add(buildingObj);
            world.addWorldObject(buildingObj);
        }
    }
}
