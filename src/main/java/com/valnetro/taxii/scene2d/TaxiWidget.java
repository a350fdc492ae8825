/*
 * Shows one taxi type in the shop as a row widget with two views that swap actors in and out of
 * the same layout. The main view offers a buy button, a button that opens the upgrade view, and an
 * owned/slots counter. The upgrade view lists the taxi's upgradables with cost buttons, current
 * levels and icons, plus a cancel button. A buy, a successful upgrade and cancel each call the
 * shop's reloadProgressInfo. reloadMainComponents removes the upgrade actors, refreshes texts from
 * PlayerState and UpgradableParameters and puts the main view back.
 */
package com.valnetro.taxii.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.kotcrab.vis.ui.widget.VisImage;
import com.kotcrab.vis.ui.widget.VisImageTextButton;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.valnetro.graphics.ResourceManager;
import com.valnetro.taxii.ctrl.PlayerState;
import com.valnetro.taxii.states.Shop;
import com.valnetro.taxii.userinterface.TemporaryTextUI;
import com.valnetro.taxii.world.objects.TaxiType;
import com.valnetro.util.GameParameters;
import com.valnetro.util.TaxiUtil;
import com.valnetro.util.Upgradable;
import com.valnetro.util.UpgradableParameters;
import com.valnetro.util.Vector;

import java.util.ArrayList;
import java.util.List;

public class TaxiWidget extends FixedValuesLayout {

    /**
     * Fixed data for one taxi type: texturePath feeds the taxi image, and title plus description
     * form the two-line info label.
     */
    public static class TaxiInformation {

        public final TaxiType type;
        public final String title;
        public final String texturePath;
        public final String description;
        public final int cost;

        /**
         * The argument order differs from the field order: texturePath comes before title.
         */
        public TaxiInformation(final TaxiType type, final String texturePath, final String title, final String description, final int cost) {
            this.type = type;
            this.title = title;
            this.texturePath = texturePath;
            this.description = description;
            this.cost = cost;
        }
    }

    TaxiInformation info;

    private VisImage widgetBG;
    private VisImage taxiImg;
    private VisLabel taxiInfoLbl;
    private VisLabel numTaxisLbl;
    private List<VisLabel> lvlLblList;
    private List<VisImage> lvlIconList;
    private VisImageTextButton buyBtn;
    private VisImageTextButton upgradeBtn;
    /**
     * These two lists are rebuilt on every loadUpgradeOptions call and start empty, so
     * reloadMainComponents can loop over them before the upgrade view has ever been opened.
     */
    private List<VisImageTextButton> upgradeBtnList;
    private List<VisLabel> upgradeLblList;
    private VisImageTextButton cancelBtn;

    Shop shop = null;
    Skin skin = null;

    /**
     * Horizontal area constants passed to addActorWithPercentages; the icon area starts where the
     * info area ends, 0.2 + 0.28 = 0.48.
     */
    private final float infoAreaX = 0.2f;
    private final float infoAreaW = 0.28f;
    private final float iconAreaX = infoAreaX + infoAreaW;
    private final float iconAreaW = 0.07f;
    private final float lvlAreaX = 0.55f;
    private final float lvlAreaW = 0.05f;
    private final float btnArea1X = 0.6f;
    private final float btnArea1W = 0.15f;
    private final float btnArea2X = 0.75f;
    private final float btnArea2W = 0.15f;
    /**
     * Full row height; the two-row upgrade layout splits it into halves separated by padding.
     */
    private float heightPercent = 0.09f;
    private float iconHeight = 0.08f;
    private float padding = 0.001f;

    /**
     * The fields are assigned before initComponents because it reads info and skin; the actors
     * added here form the main view.
     */
    public TaxiWidget(final TaxiInformation information, final Shop postBriefing, final Skin skin) {
        shop = postBriefing;
        info = information;
        this.skin = skin;
        initComponents();
        addActorWithPercentages(widgetBG, 0.0f, 0.0f, 0.6f, heightPercent);
        addActorWithPercentages(taxiImg, 0.0f, 0.007f, 0.2f, 0.065f);
        addActorWithPercentages(taxiInfoLbl, infoAreaX, 0.0f, infoAreaW, heightPercent);
        addActorWithPercentages(buyBtn, btnArea1X, 0.0f, btnArea1W, heightPercent);
        addActorWithPercentages(upgradeBtn, btnArea2X, 0.0f, btnArea2W, heightPercent);
        // The counter takes the upper half of the row, starting at 0.09 / 2 = 0.045 with the same
        // height.
        addActorWithPercentages(numTaxisLbl, 0.515f, heightPercent / 2.0f, 0.05f, heightPercent / 2.0f);
    }


    /**
     * Switches back to the main view: it strips every upgrade-view actor, refreshes the counter,
     * price and level texts, then re-adds the main actors that loadUpgradeOptions removed.
     */
    public void reloadMainComponents() {
        // Shows owned taxis of this type over the slot count, for example "2/5".
        numTaxisLbl.setText(String.valueOf(PlayerState.get().getOwnedTaxis().get(info.type)) + "/" + UpgradableParameters.get().getNumTaxiSlots().get());
        buyBtn.setText("Buy Taxi\n" + TaxiUtil.createMoneyString(GameParameters.getPriceFor(info.type)));
        removeActor(cancelBtn);

        for (final VisImageTextButton button : upgradeBtnList) {
            removeActor(button);
        }
        for (final VisLabel lbl : upgradeLblList) {
            removeActor(lbl);
        }
        for (final VisLabel lbl : lvlLblList) {
            removeActor(lbl);
        }
        for (final VisImage img : lvlIconList) {
            removeActor(img);
        }

        // update Labels of no. existing levels
        final List<Upgradable> upgradables = UpgradableParameters.get().getUpgradablesForTaxi(info.type);
        // Assumes getUpgradablesForTaxi returns at least as many entries, in the same order, as
        // when initComponents built lvlLblList, since labels are matched by index.
        for (int i = 0; i < upgradables.size(); i++) {
            lvlLblList.get(i).setText(Integer.toString(upgradables.get(i).getCurrentLevel()));
        }

        addActorWithPercentages(buyBtn, btnArea1X, 0.0f, btnArea1W, heightPercent);
        addActorWithPercentages(upgradeBtn, btnArea2X, 0.0f, btnArea2W, heightPercent);
        addActorWithPercentages(taxiInfoLbl, infoAreaX, 0.0f, infoAreaW, heightPercent);
        addActorWithPercentages(numTaxisLbl, 0.515f, heightPercent / 2.0f, 0.05f, heightPercent / 2.0f);
    }

    /**
     * Builds the upgrade view: it removes the main actors, creates a label and a cost button per
     * upgradable, then places at most the first two upgradables in rows beside their level labels
     * and icons.
     */
    private void loadUpgradeOptions() {
        removeActor(buyBtn);
        removeActor(upgradeBtn);
        removeActor(taxiInfoLbl);
        removeActor(numTaxisLbl);
        final List<Upgradable> upgradables = UpgradableParameters.get().getUpgradablesForTaxi(info.type); // get Upgradables

        // set Buttons and listeners
        upgradeBtnList = new ArrayList<>();
        upgradeLblList = new ArrayList<>();
        for (final Upgradable upgradable : upgradables) {
            final VisLabel lbl = new VisLabel(upgradable.getName());
            lbl.setColor(Color.BLACK);
            upgradeLblList.add(lbl);
            // A cost of -1 is shown as "N/A" instead of a money string.
            final VisImageTextButton btn = new VisImageTextButton(upgradable.getCost() == -1 ? "N/A" : TaxiUtil.createMoneyString(upgradable.getCost()), "button-buy");
            upgradeBtnList.add(btn);
            btn.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeEvent event, Actor actor) {
                    // Upgrading needs at least one owned taxi of this type; otherwise a temporary
                    // message appears at 20% of game width and 25% of game height, and the shop is
                    // not reloaded, so the widget stays in the upgrade view.
                    if (PlayerState.get().getOwnedTaxis().get(info.type) > 0) { // Is at least 1 taxi owned?
                        upgradable.upgrade();
                        shop.reloadProgressInfo();
                    } else {
                        final String msg = "Cannot upgrade!\nBuy a taxi of this type first!";
                        TemporaryTextUI.get().showNewText(msg, new Vector(GameParameters.getPercentageOfGameWidth(0.2f), GameParameters.getPercentageOfGameHeight(0.25f)), 3.0f);
                    }
                }
            });
        }

        // Structure components on widget
        cancelBtn = new VisImageTextButton("", "cancel-upgrade-btn");
        // Cancel only asks the shop to reload; this widget does not re-add its main actors here.
        cancelBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                shop.reloadProgressInfo();
            }
        });

        // With one upgradable, its label, button and level use the full row height; the icon sits
        // at 0.09 / 4 + 0.001 = 0.0235 with height 0.08 / 2 = 0.04.
        if (upgradeBtnList.size() == 1) {
            addActorWithPercentages(upgradeLblList.get(0), infoAreaX, 0.0f, infoAreaW, heightPercent);
            addActorWithPercentages(upgradeBtnList.get(0), btnArea1X, 0.0f, btnArea1W, heightPercent);
            addActorWithPercentages(lvlLblList.get(0), lvlAreaX, 0.0f, lvlAreaW, heightPercent);
            addActorWithPercentages(lvlIconList.get(0), iconAreaX, heightPercent / 4.0f + padding, iconAreaW, iconHeight / 2.0f);

        } else if (upgradeBtnList.size() > 1) {
            // With two or more, each row is 0.09 / 2 - 0.001 = 0.044 high and the second row
            // starts at 0.045 + 0.001 = 0.046; the icons are 0.039 high, the second starting at
            // 0.04 + 0.002 = 0.042.
            addActorWithPercentages(upgradeLblList.get(0), infoAreaX, 0.0f, infoAreaW, heightPercent / 2.0f - padding);
            addActorWithPercentages(upgradeBtnList.get(0), btnArea1X, 0.0f, btnArea1W, heightPercent / 2.0f - padding);
            addActorWithPercentages(upgradeLblList.get(1), infoAreaX, heightPercent / 2.0f + padding, infoAreaW, heightPercent / 2.0f - padding);
            addActorWithPercentages(upgradeBtnList.get(1), btnArea1X, heightPercent / 2.0f + padding, btnArea1W, heightPercent / 2.0f - padding);
            addActorWithPercentages(lvlLblList.get(0), lvlAreaX, 0.0f, lvlAreaW, heightPercent / 2.0f - padding);
            addActorWithPercentages(lvlLblList.get(1), lvlAreaX, heightPercent / 2.0f + padding, lvlAreaW, heightPercent / 2.0f - padding);
            addActorWithPercentages(lvlIconList.get(0), iconAreaX, padding, iconAreaW, iconHeight / 2.0f - padding);
            addActorWithPercentages(lvlIconList.get(1), iconAreaX, iconHeight / 2.0f + padding * 2, iconAreaW, iconHeight / 2.0f - padding);
        }
        // Cancel takes the second button area that upgradeBtn occupies in the main view.
        addActorWithPercentages(cancelBtn, btnArea2X, 0.0f, btnArea2W, heightPercent);

    }

    /**
     * Creates every actor of both views from info, the skin and the current player and upgrade
     * state; the level labels and icons are made once here and reused each time the upgrade view
     * opens.
     */
    private void initComponents() {
        widgetBG = new VisImage(ResourceManager.get().getTexture("res/graphics/ui/postbriefing/taxiWidgetBG.png"));
        taxiImg = new VisImage(ResourceManager.get().getTexture(info.texturePath));
        taxiInfoLbl = new VisLabel(info.title + "\n" + info.description, skin.get("taxi-info-text", Label.LabelStyle.class));
        numTaxisLbl = new VisLabel(String.valueOf(PlayerState.get().getOwnedTaxis().get(info.type)) + "/" + UpgradableParameters.get().getNumTaxiSlots().get());
        numTaxisLbl.setColor(Color.BLACK);
        buyBtn = new VisImageTextButton("Buy Taxi\n" + TaxiUtil.createMoneyString(GameParameters.getPriceFor(info.type)), "button-buy");
        buyBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                PlayerState.get().buyTaxi(info.type);
                shop.reloadProgressInfo();
            }
        });
        upgradeBtn = new VisImageTextButton("\nGo to\nUpgrade", "button-upgrade");
        upgradeBtn.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                loadUpgradeOptions();
            }
        });

        // One level label and one icon per upgradable, kept in the same order as
        // getUpgradablesForTaxi returns them.
        lvlIconList = new ArrayList<>();
        lvlLblList = new ArrayList<>();
        final List<Upgradable> upgradables = UpgradableParameters.get().getUpgradablesForTaxi(info.type); // get Upgradables
        for (final Upgradable upgradable : upgradables) {
            final VisLabel lbl = new VisLabel("" + upgradable.getCurrentLevel());
            lbl.setColor(Color.BLACK);
            lvlLblList.add(lbl);
            // The icon file is named after the upgradable's style name, so a style name X loads
            // res/graphics/ui/shop/X.png.
            final VisImage img = new VisImage(ResourceManager.get().getTexture("res/graphics/ui/shop/" + upgradable.getStyleName() + ".png"));
            lvlIconList.add(img);
        }

        // Start empty so that removal loops have nothing to do until loadUpgradeOptions fills
        // them.
        upgradeBtnList = new ArrayList<>();
        upgradeLblList = new ArrayList<>();
    }
}
