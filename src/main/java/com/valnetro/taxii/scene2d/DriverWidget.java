/*
 * Shows the garage row for hiring drivers, where each hire raises the number of taxi slots held in
 * UpgradableParameters. Actors are placed at fixed fractions of the game size through
 * FixedValuesLayout. Clicking the hire button upgrades the slot count and asks the shop to reload.
 * reloadMainComponents recomputes the hire price and the slot counter text after such changes.
 */
package com.valnetro.taxii.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.kotcrab.vis.ui.widget.VisImage;
import com.kotcrab.vis.ui.widget.VisImageTextButton;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.valnetro.graphics.ResourceManager;
import com.valnetro.taxii.states.Shop;
import com.valnetro.util.GameParameters;
import com.valnetro.util.TaxiUtil;
import com.valnetro.util.UpgradableParameters;

public class DriverWidget extends FixedValuesLayout
{

	private VisImageTextButton buyBtn;
	private VisImage taxiImg;
	private VisLabel taxiInfoLbl;

	private VisImageTextButton upgradeBtn;
	private VisImage widgetBG;
	
	Shop shop = null;

	/**
	 * Horizontal bands given as fractions of game width. iconAreaX works out to 0.20 + 0.28 =
	 * 0.48, right after the info band.
	 */
	private final float infoAreaX = 0.20f;
	private final float infoAreaW = 0.28f;

	private final float iconAreaX = infoAreaX + infoAreaW;
	private final float iconAreaW = 0.07f;

	private final float lvlAreaX = 0.55f;
	private final float lvlAreaW = 0.05f;

	private final float btnArea1X = 0.60f;
	private final float btnArea1W = 0.15f;

	private final float btnArea2X = 0.75f;
	private final float btnArea2W = 0.15f;

	private float heightPercent = 0.09f;

	public DriverWidget(Shop shop)
	{
		this.shop = shop;
		initComponents();

		// initComponents must run first because these actors are created there. The background is
		// added first so that it is drawn beneath the rest.
		addActorWithPercentages(widgetBG, 0f, 0f, 0.6f, heightPercent);
		addActorWithPercentages(taxiImg, 0.04f, 0.014f, 0.12f, 0.065f);
		addActorWithPercentages(taxiInfoLbl, infoAreaX, 0f, infoAreaW, heightPercent);
		addActorWithPercentages(buyBtn, btnArea1X, 0f, btnArea1W, heightPercent);
		addActorWithPercentages(upgradeBtn, btnArea2X, 0f, btnArea2W, heightPercent);
	}

	private void initComponents()
	{
		widgetBG = new VisImage(ResourceManager.get().getTexture("res/graphics/ui/postbriefing/taxiWidgetBG.png"));
		taxiImg = new VisImage(ResourceManager.get().getTexture("res/graphics/ui/shop/"+UpgradableParameters.get().getNumTaxiSlots().getStyleName()+".png"));
		taxiInfoLbl = new VisLabel("Driver\nLimits the number of \ncars you can use");
		taxiInfoLbl.setColor(Color.BLACK);

		// A cost of zero or below shows "N/A" instead of a price. reloadMainComponents repeats
		// this expression, so the two must stay in step.
		buyBtn = new VisImageTextButton("Hire\n"+(UpgradableParameters.get().getNumTaxiSlots().getCost() > 0?TaxiUtil.createMoneyString(UpgradableParameters.get().getNumTaxiSlots().getCost()):"N/A"), "button-buy");

		buyBtn.addListener(new ChangeListener()
		{
			@Override
			public void changed(ChangeEvent event, Actor actor)
			{
				UpgradableParameters.get().getNumTaxiSlots().upgrade();
				shop.reloadProgressInfo();
			}
		});

		// The text shows the current slots over the maximum, for example "2/5" with two slots and
		// a maximum of five.
		upgradeBtn = new VisImageTextButton(UpgradableParameters.get().getNumTaxiSlots().get()+"/"+GameParameters.MAX_TAXI_SLOTS, "button-driver");
	}
	
	public void reloadMainComponents()
	{
		buyBtn.setText("Hire\n"+(UpgradableParameters.get().getNumTaxiSlots().getCost() > 0?TaxiUtil.createMoneyString(UpgradableParameters.get().getNumTaxiSlots().getCost()):"N/A"));
		upgradeBtn.setText(UpgradableParameters.get().getNumTaxiSlots().get()+"/"+GameParameters.MAX_TAXI_SLOTS);
	}
}
