/*
 * Builds the garage screen: a Stack layers a background image under a FixedValuesLayout that holds
 * the title, the player's money, a driver widget, three taxi-purchase widgets and two navigation
 * buttons. Everything is built in create, which load also calls, so the screen restores nothing
 * from the savegame. The money label and the four widgets read player progress when they are
 * built. reloadProgressInfo re-reads that progress afterwards and needs create to have run first,
 * because those fields stay unset until then.
 */
package com.valnetro.taxii.states;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.kotcrab.vis.ui.widget.VisImage;
import com.kotcrab.vis.ui.widget.VisImageButton;
import com.kotcrab.vis.ui.widget.VisImageTextButton;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.valnetro.graphics.ResourceManager;
import com.valnetro.savegame.IOData;
import com.valnetro.savegame.IOFailedException;
import com.valnetro.taxii.ctrl.PlayerState;
import com.valnetro.taxii.scene2d.BuyTaxiWidget;
import com.valnetro.taxii.scene2d.DriverWidget;
import com.valnetro.taxii.scene2d.FixedValuesLayout;
import com.valnetro.taxii.scene2d.TaxiWidget;
import com.valnetro.taxii.world.objects.TaxiType;
import com.valnetro.util.GameParameters;
import com.valnetro.util.TaxiUtil;

public class Shop extends MetaMenuState {

	VisLabel moneyLbl = null;

	VisLabel titleLbl = null;

	BuyTaxiWidget buyTaxiWidget3 = null;

	BuyTaxiWidget buyTaxiWidget1 = null;

	BuyTaxiWidget buyTaxiWidget2 = null;

	/**
	 * The three taxi widgets and the driver widget are kept as fields so reloadProgressInfo can
	 * refresh them after they are built.
	 */
	TaxiWidget normWidg;

	TaxiWidget pickWidg;

	TaxiWidget limoWidg;

	DriverWidget driverWid;

	@Override
	public StateType getStateType() {
		return StateType.POST_BRIEFING;
	}

	@Override
	public void create(Handover handover) {

		super.create(handover);

		// A scene2d Stack draws its children in the order they are added, so the background added
		// first ends up beneath the layout.
		Stack stack = new Stack();
		setMainLayout(stack);

		VisImage bgImage = new VisImage(ResourceManager.get().getTexture("res/graphics/ui/shop/background-shop.png"));
		stack.add(bgImage);

		FixedValuesLayout fixedLayout = new FixedValuesLayout();
		stack.add(fixedLayout);

		titleLbl = new VisLabel("Garage", skin.get("shop-title-text", Label.LabelStyle.class));
		fixedLayout.addActorWithPercentages(titleLbl, 0f, 0.87f, 1f, 0.1f);
		titleLbl.setAlignment(Align.center);

		// The money text is read once here and does not change on its own; reloadProgressInfo sets
		// it again later.
		String text = TaxiUtil.createMoneyString(PlayerState.get().getMoney());
		moneyLbl = new VisLabel(text, skin.get("shop-money-text", Label.LabelStyle.class));
		moneyLbl.setWrap(true);
		fixedLayout.addActorWithPercentages(moneyLbl, 0.05f, 0.85f, 0.5f, 0.1f);

		driverWid = new DriverWidget(this);
		fixedLayout.addActorWithPercentages(driverWid, 0.05f, 0.7F, 0.8f, 0.1f);

		TaxiWidget.TaxiInformation norm = new TaxiWidget.TaxiInformation(TaxiType.NormalTaxi,
				"res/graphics/ingame/cars/taxi.png", "Normal Taxi", "Just a normal taxi.\n" + "1 Passenger", GameParameters.PRICE_FIRST_NORMAL_TAXI);
		normWidg = new TaxiWidget(norm, this, skin);
		fixedLayout.addActorWithPercentages(normWidg, 0.05f, 0.6F, 0.8f, 0.1f);

		TaxiWidget.TaxiInformation pick = new TaxiWidget.TaxiInformation(TaxiType.PickupTaxi,
				"res/graphics/ingame/cars/pickup_besetzt_4.png", "Pickup",
				"Take more ppl with you.\n" + "1-6 Passengers", GameParameters.PRICE_PICKUP_TAXI);
		pickWidg = new TaxiWidget(pick, this, skin);
		fixedLayout.addActorWithPercentages(pickWidg, 0.05f, 0.4f, 0.8f, 0.1f);

		TaxiWidget.TaxiInformation limo = new TaxiWidget.TaxiInformation(TaxiType.LimousineTaxi,
				"res/graphics/ingame/cars/limousine.png", "Limousine", "It's all about glamour.\n" + "1 Passenger",
				GameParameters.PRICE_LIMOUSINE_TAXI);
		limoWidg = new TaxiWidget(limo, this, skin);
		// Its second value, 0.5, falls between the normal taxi's 0.6 and the pickup's 0.4, so the
		// limousine is placed between them even though it is created last.
		fixedLayout.addActorWithPercentages(limoWidg, 0.05f, 0.5f, 0.8f, 0.1f);

		VisImageTextButton backButton = new VisImageTextButton("", "button-back");
		backButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Goes back to whatever state GUI reports as previous, passing a fresh empty
				// Handover rather than the one this shop received.
				GUI.get().moveToState(GUI.get().getPreviousState(), Handover.create());
			}
		});
		fixedLayout.addActorWithPercentages(backButton, 0.1f, 0.02f, 0.18f);

		VisImageButton mainMenuButton = new VisImageButton(
				skin.get("main-menu-button2", VisImageButton.VisImageButtonStyle.class));
		mainMenuButton.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				GUI.get().moveToState(StateType.MAIN_MENU, Handover.create());
			}
		});
		fixedLayout.addActorWithPercentages(mainMenuButton, 0.8f, 0.84f, 0.15f);

	}

	@Override
	public void backKeyAction() {
		goToLastState();
	}

	/**
	 * Refreshes every element that depends on progress from PlayerState. Calling it before create
	 * throws a NullPointerException, because moneyLbl and the widgets are still null.
	 */
	public void reloadProgressInfo() {
		moneyLbl.setText(TaxiUtil.createMoneyString(PlayerState.get().getMoney()));
		driverWid.reloadMainComponents();
		normWidg.reloadMainComponents();
		pickWidg.reloadMainComponents();
		limoWidg.reloadMainComponents();
	}

	@Override
	public void load(IOData savegame) throws IOFailedException {
		// Rebuilds the screen from scratch with a null handover instead of reading anything from
		// the savegame.
		create(null);
	}

	@Override
	public void save(IOData savegame) throws IOFailedException {
	}

}
