package com.valnetro.taxii.scene2d;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.kotcrab.vis.ui.widget.VisTextButton;
import com.valnetro.graphics.ResourceManager;
import com.valnetro.taxii.ctrl.PlayerState;
import com.valnetro.taxii.userinterface.TemporaryTextUI;
import com.valnetro.taxii.world.objects.TaxiType;
import com.valnetro.util.GameParameters;
import com.valnetro.util.UpgradableParameters;
import com.valnetro.util.Vector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This widget displays the taxi pattern of the player. When the player clicks
 * on a pattern it can be changed and the widget displays it accordingly.
 * 
 */
public class TaxiSlotWidget extends Table
{

	/**
	 * Lifetime passed to TemporaryTextUI for the hint shown on locked slots.
	 */
	private final float HIRE_DRIVER_INFO_TEXT_TIME_TO_LIVE = 5f;

	private Skin skin;
	private SelectTaxisWidget selectWidget;

	/**
	 * Holds one entry per selected taxi, with filled slots always at the front. Its size never
	 * exceeds numSlots.
	 */
	private List<TaxiType> slotConfiguration;
	private int numMaxSlots;
	private int numSlots;

	/**
	 * Creates a new taxi pattern display.
	 * @param skin Skin.
	 */
	public TaxiSlotWidget(Skin skin, SelectTaxisWidget selectWidget)
	{
		this.skin = skin;
		this.selectWidget = selectWidget;
		// Back reference so the selection window can call setSlot on this widget.
		selectWidget.setSlotWidget(this);

		this.slotConfiguration = new ArrayList<TaxiType>();

		this.numMaxSlots = GameParameters.MAX_TAXI_SLOTS;
		// Read once here. A later driver upgrade shows only in a newly built widget.
		this.numSlots = UpgradableParameters.get().getNumTaxiSlots().get();

		initSlotConfiguration();
		updateLayout();
	}

	/**
	 * This method inits the configuration of the taxi slots by using the
	 * information from the PlayerState.
	 */
	private void initSlotConfiguration()
	{
		int slotsFilled = 0;
		Map<TaxiType, Integer> selectedTaxis = PlayerState.get().getSelectedTaxis();
		// Slots are refilled grouped by type in enum order, not in the order the player arranged
		// them.
		for (TaxiType type : TaxiType.values())
		{
			// The map must hold an entry for every TaxiType. A missing key unboxes null and throws
			// NullPointerException.
			for (int i = 0; i < selectedTaxis.get(type); i++)
			{
				slotConfiguration.add(type);
				slotsFilled++;
			}
		}
		// Asserts only run when assertions are enabled.
		assert slotsFilled <= numSlots : "More slots filled than available.";
	}

	/**
	 * Returns whether there is another car available that is not displayed as
	 * used in the slots.
	 * @return The result.
	 */
	private boolean isAnotherCarAvailable()
	{
		int numOwnedTaxis = 0;
		for (Integer numTaxisOfType : PlayerState.get().getOwnedTaxis().values())
		{
			numOwnedTaxis += numTaxisOfType;
		}
		// Free cars are the total owned across all types minus every filled slot.
		int unselectedTaxis = numOwnedTaxis - slotConfiguration.size();
		return unselectedTaxis > 0;
	}

	private void updateLayout()
	{
		assert (slotConfiguration.size() <= numSlots) : "Player can not have more cars in slots than slots";

		clear();
		// For example, 400 / 5 = 80 and a padding of 8 leave a 72 px button. With its 8 px right
		// pad, each slot takes 80 px, 400 in all.
		int widthPerSlot = GameParameters.MAP_INITIAL_WIDTH / numMaxSlots;
		int padding = (int) (widthPerSlot * 0.1f);
		widthPerSlot -= padding;

		for (int i = 0; i < numMaxSlots; i++)
		{
			// Select the right button appearance.
			String skinId;
			// Checked in priority order: filled, then locked beyond numSlots, then empty with a
			// free car, then empty.
			if (i < slotConfiguration.size())
			{
				skinId = skinIdForType(slotConfiguration.get(i));
			}
			else if (i >= numSlots)
			{
				skinId = "slot-blocked";
			}
			else if (isAnotherCarAvailable())
			{
				skinId = "slot-empty-free-car";
			}
			else
			{
				skinId = "slot-empty";
			}

			VisTextButton button = new VisTextButton("", skin.get(skinId, VisTextButton.VisTextButtonStyle.class));

			// Define the action that shall happen when the button is pressed.
			final int slotNumber = i;
			// Unlocked slots open the selection window. Locked slots only show a hint to hire a
			// driver.
			if (i < numSlots)
			{
				button.addListener(new ChangeListener()
				{
					@Override
					public void changed(ChangeEvent event, Actor actor)
					{
						selectWidget.setCurrentSlot(slotNumber);
						selectWidget.toggleVisibility();
					}
				});
			}
			else
			{
				button.addListener(new ChangeListener()
				{
					@Override
					public void changed(ChangeEvent event, Actor actor)
					{
						TemporaryTextUI.get().showNewText(
								"Hire a new driver in the\ngarage to use this slot.",
								new Vector(GameParameters.getPercentageOfGameWidth(0.4f), GameParameters.getPercentageOfGameHeight(0.1f)),
								HIRE_DRIVER_INFO_TEXT_TIME_TO_LIVE);
					}
				});
			}
			add(button).width(widthPerSlot).height(widthPerSlot).padRight(padding);
		}
	}

	/**
	 * Sets the specified car on the specified slot.
	 * @param type				The car to set to the specified slot.
	 * @param slot				The slot to set the car to.
	 */
	public void setSlot(TaxiType type, int slot)
	{
		// Picking any empty slot appends, so the car goes to the next free index and no gaps
		// appear. For example, with 2 slots filled, clicking slot 4 fills index 2.
		if (slot >= slotConfiguration.size())
		{
			slotConfiguration.add(type);
		}
		else
		{
			// The old type's count goes down before the new one goes up. Replacing a car with the
			// same type leaves the map unchanged.
			TaxiType oldType = slotConfiguration.remove(slot);
			updateSelectedTaxiMap(oldType, -1);
			slotConfiguration.add(slot, type);
		}
		updateSelectedTaxiMap(type, 1);
		updateLayout();
	}

	private void updateSelectedTaxiMap(TaxiType type, int delta)
	{
		// Writes straight into PlayerState's map. The type must already have an entry there.
		int value = PlayerState.get().getSelectedTaxis().get(type);
		value += delta;
		PlayerState.get().getSelectedTaxis().put(type, value);
	}

	public static TextureRegionDrawable imageForType(TaxiType type)
	{
		String path = "res/graphics/ingame/cars/";
		switch (type)
		{
			case NormalTaxi:
				path += "taxi.png";
				break;
			case PickupTaxi:
				path += "pickup_free.png";
				break;
			case LimousineTaxi:
				path += "limousine.png";
				break;
		}
		return new TextureRegionDrawable(new TextureRegion(ResourceManager.get().getTexture(path)));
	}

	public static String skinIdForType(TaxiType type)
	{
		String s;
		switch (type)
		{
			case NormalTaxi:
				s = "slot-normal";
				break;
			case PickupTaxi:
				s = "slot-pickup";
				break;
			case LimousineTaxi:
				s = "slot-limousine";
				break;
			// With assertions off, an unknown type falls back to the "slot-unknown" skin.
			default:
				assert false : "Unknown TaxiType";
				s = "slot-unknown";
		}
		return s;
	}

}
