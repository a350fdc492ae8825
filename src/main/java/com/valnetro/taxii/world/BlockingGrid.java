package com.valnetro.taxii.world;

import com.badlogic.gdx.graphics.Color;
import com.valnetro.graphics.drawable.BoxElement;
import com.valnetro.graphics.drawable.DrawableElement;
import com.valnetro.graphics.drawable.renderer.IngameDrawableRenderer;
import com.valnetro.util.Vector;

import java.util.HashSet;
import java.util.Set;

/**
 * Ein Raster über der Spielwelt, in dem Zellen als besetzt markiert werden können.
 */
public class BlockingGrid {

    /**
     * Zählt, wie oft Zellen als besetzt markiert wurden.
     */
    int counter = 0;

    /**
     * Die Zellengröße im Raster.
     */
    private int cellSize;

    /**
     * Die Breite des Rasters in Zellen.
     */
    private int gridWidth;

    /**
     * Die Höhe des Rasters in Zellen.
     */
    private int gridHeight;

    /**
     * Die Zellen des Rasters, true bedeutet besetzt.
     */
    private boolean[][] grid;

    /**
     * Der Konstruktor des Rasters.
     * @param cellSize die Zellengröße im Raster.
     * @param width die Breite der Welt.
     * @param height die Höhe der Welt.
     */
    public BlockingGrid(int cellSize, int width, int height) {
        this.cellSize = cellSize;
        // Integer division plus one, so a coordinate equal to the world size still has a cell. For
        // example, width 100 with cellSize 10 gives 11 columns, indices 0..10.
        gridWidth = width / cellSize + 1;
        gridHeight = height / cellSize + 1;
        // The array is indexed [y][x], rows first.
        grid = new boolean[gridHeight][gridWidth];
    }

    /**
     * Markiert alle Zellen innerhalb eines gedrehten Rechtecks als besetzt.
     * @param posWS der Mittelpunkt in Weltkoordinaten.
     * @param dimWS die Ausmaße in Weltkoordinaten.
     * @param rotation die Drehung des Rechtecks.
     */
    public void blockRect(Vector posWS, Vector dimWS, float rotation) {
        // Out-of-range cells are caught only by the assertions in setBlocked. With assertions off
        // they throw ArrayIndexOutOfBoundsException.
        for (Vector pos : getPositionsInsideRect(posWS, dimWS, rotation)) {
            int x = (int) pos.getX();
            int y = (int) pos.getY();
            setBlocked(x, y);
        }
    }

    /**
     * Markiert alle Zellen entlang einer Linie als besetzt.
     * @param startPosWS der Startpunkt in Weltkoordinaten.
     * @param endPosWS der Endpunkt in Weltkoordinaten.
     */
    public void blockLine(Vector startPosWS, Vector endPosWS) {
        // Both points are converted to cell units first, so each step below advances one cell
        // length.
        Vector startPosGS = new Vector(startPosWS.getX() / cellSize, startPosWS.getY() / cellSize);
        Vector endPosGS = new Vector(endPosWS.getX() / cellSize, endPosWS.getY() / cellSize);
        Vector dir = endPosGS.substractN(startPosGS);
        float dist = dir.length();
        dir.normalize();
        // The loop runs to (int) dist inclusive. With dist 3.7, samples fall at 0..3 cells from
        // the start, and the end point itself is sampled after it.
        for (int i = 0; i <= (int) dist; i++) {
            Vector blockPos = startPosGS.addN(dir.multiplyN(i));
            setBlocked((int) blockPos.getX(), (int) blockPos.getY());
        }
        setBlocked((int) endPosGS.getX(), (int) endPosGS.getY());
    }

    /**
     * Prüft, ob die Zelle an einer Weltposition besetzt ist.
     * @param worldPos die Position in Weltkoordinaten.
     * @return true, wenn die Zelle besetzt ist.
     */
    public boolean isBlocked(Vector worldPos) {
        // There is no bounds check. The int cast truncates toward zero, so a world x of -5 with
        // cellSize 10 gives cell 0. Positions further outside throw.
        return grid[(int) (worldPos.getY() / cellSize)][(int) (worldPos.getX() / cellSize)];
    }

    /**
     * Prüft, ob alle Zellen in einem gedrehten Rechteck innerhalb des Rasters liegen und frei sind.
     * @param centerPosWS der Mittelpunkt in Weltkoordinaten.
     * @param dimensionsWS die Ausmaße in Weltkoordinaten.
     * @param rotation die Drehung des Rechtecks.
     * @return true, wenn das Rechteck frei ist.
     */
    public boolean isRectFree(Vector centerPosWS, Vector dimensionsWS, float rotation) {
        boolean free = true;
        for (Vector pos : getPositionsInsideRect(centerPosWS, dimensionsWS, rotation)) {
            int x = (int) pos.getX();
            int y = (int) pos.getY();
            // isInside must come first. The short-circuit keeps isBlocked from indexing outside
            // the array, and out-of-range cells count as not free.
            if (!isInside(x, y) || isBlocked(x, y)) {
                free = false;
                break;
            }
        }
        return free;
    }

    /**
     * Gibt alle Zellen wieder frei.
     */
    public void clear() {
        for (int y = 0; y < gridHeight; y++) {
            for (int x = 0; x < gridWidth; x++) {
                grid[y][x] = false;
            }
        }
    }

    protected boolean isInside(int cellIndexX, int cellIndexY) {
        return cellIndexX>=0 && cellIndexX<gridWidth && cellIndexY>=0 && cellIndexY<gridHeight;
    }

    /**
     * Prüft, ob eine Zelle besetzt ist.
     * @param cellIndexX der Zellenindex in X-Richtung.
     * @param cellIndexY der Zellenindex in Y-Richtung.
     * @return true, wenn die Zelle besetzt ist.
     */
    protected boolean isBlocked(int cellIndexX, int cellIndexY) {
        assert cellIndexX>=0 && cellIndexX<gridWidth  : "index X out of bounds";
        assert cellIndexY>=0 && cellIndexY<gridHeight : "index Y out of bounds";
        return grid[cellIndexY][cellIndexX];
    }

    /**
     * Markiert eine Zelle als besetzt.
     * @param cellIndexX der Zellenindex in X-Richtung.
     * @param cellIndexY der Zellenindex in Y-Richtung.
     */
    protected void setBlocked(int cellIndexX, int cellIndexY) {
        assert cellIndexX>=0 && cellIndexX<gridWidth  : "index X out of bounds";
        assert cellIndexY>=0 && cellIndexY<gridHeight : "index Y out of bounds";
        grid[cellIndexY][cellIndexX] = true;
        // The counter rises on every call, including repeats on an already blocked cell. It is
        // therefore not the number of distinct blocked cells.
        counter++;
    }

    /**
     * Liefert die Zellenindizes, die von einem gedrehten Rechteck überdeckt werden.
     * @param centerPosWS der Mittelpunkt in Weltkoordinaten.
     * @param dimensionsWS die Ausmaße in Weltkoordinaten.
     * @param rotation die Drehung des Rechtecks.
     * @return die Menge der Zellenindizes.
     */
    protected Set<Vector> getPositionsInsideRect(Vector centerPosWS, Vector dimensionsWS, float rotation) {
        Set<Vector> positions = new HashSet<>();
        // The axes are rotated about the origin, so the sample points follow the rectangle's
        // rotation.
        Vector right = new Vector(1,0);         right.rotate(rotation, Vector.NULL());
        Vector up    = new Vector(0,1);         up   .rotate(rotation, Vector.NULL());
        Vector bottomLeftPos = new Vector(centerPosWS);
        bottomLeftPos.substract(new Vector(right).multiply(dimensionsWS.getX()/2));
        bottomLeftPos.substract(new Vector(up   ).multiply(dimensionsWS.getY()/2));
        // Samples are taken every half cell in world units. cellSize must be at least 2, or the
        // step is 0 and the loop never ends. The last sample is moved onto the far edge: with
        // cellSize 10 and width 12, samples fall at 0, 5, 10 and 12.
        for (int y = 0; y < dimensionsWS.getY() + cellSize/2; y+=(cellSize/2)) {
            for (int x = 0; x < dimensionsWS.getX() + cellSize/2; x+=(cellSize/2)) {
                Vector pos = bottomLeftPos.addN(new Vector(right).multiply(Math.min(x, dimensionsWS.getX()))).addN(new Vector(up).multiply(Math.min(y, dimensionsWS.getY())));
                // The cast truncates toward zero, so slightly negative positions land in cell 0
                // rather than -1.
                Vector posOS = new Vector((int) (pos.getX()/cellSize), (int) (pos.getY()/cellSize));
                positions.add(posOS);
            }
        }
        return positions;
    }

    /**
     * Reiht die besetzten Zellen zum Zeichnen ein.
     * @param renderer der Renderer, in den eingereiht wird.
     */
    public void queueForRender(IngameDrawableRenderer renderer) {
        Vector dimension = new Vector(cellSize,cellSize);
        for (int y = 0; y < gridHeight; y++) {
            for (int x = 0; x < gridWidth; x++) {
                BoxElement box = new BoxElement();
                // Only blocked cells are drawn. Each is a cellSize square centered at
                // ((x+0.5)·cellSize, (y+0.5)·cellSize) with 0.35 alpha.
                if (isBlocked(x, y)) {
                    box.setColor(new Color(1f,0,0,.35f));
                    Vector center = new Vector((x+.5f)*cellSize, (y+.5f)*cellSize);
                    box.layer = DrawableElement.LAYER_DEBUG;
                    box.setDrawBorder(false);
                    box.queueForRender(renderer, center, dimension, 0);
                }
            }
        }
    }

    /**
     * Getter für die Zellengröße des Grid
     * @return die Zellengröße des Grid
     */
    public float getCellSize(){
        // The int cell size is widened to float.
        return cellSize;
    }
}
