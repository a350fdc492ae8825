/*
 * Holds one upgradable stat as a table of level values and purchase costs, with currentLevel
 * indexing both lists. upgrade charges the player through PlayerState for the next level's cost,
 * then advances the level. Every upgrade outcome is logged and shown as a temporary on-screen
 * message; downgrade steps back without a refund and only logs. Only currentLevel is persisted
 * through Saveable, so the value and cost lists must already be built by a constructor or
 * addLevel(s) before load runs.
 */
package com.valnetro.util;

import com.valnetro.savegame.IOData;
import com.valnetro.savegame.IOFailedException;
import com.valnetro.savegame.Saveable;
import com.valnetro.taxii.ctrl.PlayerState;
import com.valnetro.taxii.userinterface.TemporaryTextUI;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Upgradable implements Saveable {
    final static Logger logger = LoggerFactory.getLogger(Upgradable.class);

    private String name = "";
    private String description = "";

    private int currentLevel = 0;

    private String styleName = "";

    /**
     * Parallel lists: index i holds the value at level i and the price of reaching level i, so
     * upgrade never charges costs.get(0), and currentLevel must stay a valid index into both
     * lists.
     */
    private List<Integer> levels = new ArrayList<>();
    private List<Integer> costs = new ArrayList<>();

    public Upgradable(final String name,
            final String description,
            final String styleName,
            final List<Integer> values,
            final List<Integer> costs) {
        this.name = name;
        this.description = description;
        this.styleName = styleName;
        addLevels(values, costs);
    }

    /**
     * Leaves both lists empty, so get() throws IndexOutOfBoundsException until at least one level
     * is added.
     */
    public Upgradable() {
        this("Not Set", "Not Set", "");
    }

    public Upgradable(final String name, final String description, final String styleName) {
        this(name, description, styleName, new ArrayList<Integer>(), new ArrayList<Integer>());
    }

    /**
     * With levels [60, 66] and costs [0, 750] at level 0, it asks PlayerState to pay 750; on
     * success currentLevel becomes 1 and get() returns 66.
     */
    public boolean upgrade() {
        // There must be a next index; at the last level only the max-level message is shown and
        // false is returned.
        if (currentLevel + 1 < levels.size()) {
            // If pay fails, the level stays unchanged and the method falls through to return
            // false.
            if (PlayerState.get().pay(costs.get(currentLevel + 1))) {

                currentLevel++;

                final String msg = "Bought upgrade for " + name + "\nNew level: " + currentLevel;

                logger.info(msg);

                // Message position is a fraction of the game size; each branch uses its own x
                // fraction and the same 25% height.
                TemporaryTextUI.get()
                        .showNewText(
                                msg,
                                new Vector(
                                        GameParameters.getPercentageOfGameWidth(0.15f),
                                        GameParameters.getPercentageOfGameHeight(0.25f)),
                                3);

                return true;
            } else {

                final String msg = "Not enough money to buy upgrade";

                logger.info(msg);

                TemporaryTextUI
                        .get()
                        .showNewText(
                                msg,
                                new Vector(GameParameters.getPercentageOfGameWidth(0.2f),
                                        GameParameters.getPercentageOfGameHeight(0.25f)),
                                3);
            }
        } else {
            final String msg = "Max level reached";

            TemporaryTextUI
                    .get()
                    .showNewText(
                            msg,
                            new Vector(GameParameters.getPercentageOfGameWidth(0.3f),
                                    GameParameters.getPercentageOfGameHeight(0.25f)),
                            3);

            logger.warn(msg);
        }

        return false;
    }

    /**
     * No refund and no on-screen message; the level stops at 0, and true is returned only when it
     * actually dropped.
     */
    public boolean downgrade() {
        boolean downgraded = false;

        if (currentLevel - 1 >= 0) {
            currentLevel--;
            logger.info("Downgraded " + name + " New level: " + currentLevel);
            downgraded = true;
        } else {
            logger.warn("Min level reached");
        }

        return downgraded;
    }

    public void setStyleName(final String styleName) {
        this.styleName = styleName;
    }

    public String getStyleName() {
        return styleName;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public int get() {
        return levels.get(currentLevel);
    }

    public List<Integer> getLevels() {
        return levels;
    }

    public List<Integer> getCosts() {
        return costs;
    }

    /**
     * At the top level there is no next price, so -1 is returned; e.g. with costs [0, 750] at
     * level 1 the result is -1.
     */
    public int getCost() {
        return (currentLevel + 1 < levels.size()) ? costs.get(currentLevel + 1) : -1;
    }

    public void addLevel(final int value, final int cost) {
        levels.add(value);
        costs.add(cost);
    }

    public void addLevels(final List<Integer> values, final List<Integer> costs) {
        // The assertion runs only when assertions are enabled; otherwise lists of different
        // lengths are appended as given.
        assert (values.size() == costs.size()) : "Bullshit!";
        levels.addAll(values);
        // The parameter shadows the field here, so this.costs is needed to reach the list.
        this.costs.addAll(costs);
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setDescription(final String desc) {
        this.description = desc;
    }

    /**
     * Only the level index is stored; names, values and costs come from construction.
     */
    @Override
    public void save(final IOData savegame) throws IOFailedException {
        savegame.save("currentLevel", currentLevel);
    }

    @Override
    public void load(final IOData savegame) throws IOFailedException {
        // With no saved key, the current level is kept, which is 0 for a freshly built instance.
        if (savegame.contains("currentLevel")) {
            currentLevel = savegame.load("currentLevel");
        }
    }
}
