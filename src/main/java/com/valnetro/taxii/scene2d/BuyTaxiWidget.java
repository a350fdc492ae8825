/*
 * Builds a shop card for one taxi that can be bought, with its image, title, description, a
 * progress bar and a buy button. The progress bar shows how much of the price the player's money
 * covers, and the buy button is enabled only once that fraction reaches 1. Clicking the button
 * buys and selects the taxi through PlayerState and then calls reloadProgressInfo on the Shop.
 * loadBuyprogress sets the bar and the button state, and it can be called again with a new money
 * amount.
 */
package com.valnetro.taxii.scene2d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisProgressBar;
import com.kotcrab.vis.ui.widget.VisTextButton;
import com.valnetro.graphics.ResourceManager;
import com.valnetro.taxii.ctrl.PlayerState;
import com.valnetro.taxii.states.Shop;
import com.valnetro.taxii.world.objects.TaxiType;
import com.valnetro.util.TaxiUtil;

public class BuyTaxiWidget extends Table
{
	/**
	 * Fraction of the cost covered by the last money amount given, capped at 1.
	 */
	private float buyProgress = 0;
	private VisProgressBar progressBar = null;
	private VisTextButton buyButton = null;

	Shop postBriefing = null;

	public BuyTaxiWidget(final TaxiBuyInformation taxiInformation, int currentMoney, final Shop postBriefing)
	{
		this.postBriefing = postBriefing;
		Texture texture = ResourceManager.get().getTexture("res/graphics/ui/misc/grey_background_pixel.png");
		TextureRegionDrawable background = new TextureRegionDrawable(new TextureRegion(texture));
		setBackground(background);
		
		Image image = new Image(ResourceManager.get().getTexture(taxiInformation.texturePath));
		VisLabel title = new VisLabel(taxiInformation.title);
		VisLabel descriptionArea = new VisLabel(taxiInformation.description);
		
		// The range of 0 to 1 matches buyProgress, and the bar is disabled so it only displays a
		// value.
		progressBar = new VisProgressBar(0f, 1f, 0.1f, false);
		progressBar.setDisabled(true);
		
		// loadBuyprogress below replaces this label, and it needs both the bar and the button to
		// exist first.
		buyButton = new VisTextButton(TaxiUtil.createMoneyString(taxiInformation.cost));
		buyButton.addListener(new ChangeListener()
		{
			@Override
			public void changed(ChangeEvent event, Actor actor)
			{
				PlayerState.get().buyTaxi(taxiInformation.type);
				PlayerState.get().selectTaxi(taxiInformation.type);
				postBriefing.reloadProgressInfo();
			}
		});
		
		loadBuyprogress(currentMoney, taxiInformation);
		
		// Cell sizes are fractions of this table's own width and height, so the card scales with
		// whatever size its parent gives it.
		add(image).width(Value.percentWidth(0.8f, this)).height(Value.percentHeight(0.2f, this));
		row();
		add(title).width(Value.percentWidth(0.8f, this)).height(Value.percentHeight(0.1f, this));
		row();
		add(descriptionArea).width(Value.percentWidth(0.8f, this)).height(Value.percentHeight(0.2f, this));
		row();
		add(progressBar).width(Value.percentWidth(0.8f, this)).padBottom(3);
		row();
		add(buyButton).width(Value.percentWidth(0.4f, this)).height(Value.percentHeight(0.2f, this)).padBottom(5);
	}

	public void loadBuyprogress(int currentMoney, TaxiBuyInformation info)
	{
		// For example, 150 money against a cost of 300 gives 0.5, so the button is disabled and
		// shows only the price. 450 gives 1.5, which is clamped to 1, so the button reads "Buy
		// (...)" and is enabled.
		buyProgress = (float)currentMoney/info.cost;
		buyProgress = Math.min(1f, buyProgress);
		progressBar.setValue(buyProgress);
		
		if (buyProgress == 1f)
		{
			buyButton.setText("Buy (" + TaxiUtil.createMoneyString(info.cost) + ")");
			buyButton.setDisabled(false);
		}
		else
		{
			buyButton.setText(TaxiUtil.createMoneyString(info.cost));
			buyButton.setDisabled(true);
		}
	}
	public static class TaxiBuyInformation
	{
		public final TaxiType type;
		public final String title;
		public final String texturePath;
		public final String description;
		public final int cost;
		
		/**
		 * The parameter order differs from the field order: texturePath comes before title.
		 */
		public TaxiBuyInformation(TaxiType type, String texturePath, String title, String description, int cost)
		{
			this.type = type;
			this.title = title;
			this.texturePath = texturePath;
			this.description = description;
			this.cost = cost;
		}
	}

}
