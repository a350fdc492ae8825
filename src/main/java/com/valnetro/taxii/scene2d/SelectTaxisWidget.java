/*
 * Shows a window with one button per TaxiType, each labelled with how many of that type the player
 * owns but has not yet placed in a slot. TaxiSlotWidget registers itself and sets the target slot
 * before showing the window. Picking a type with a free car passes it to that widget's setSlot and
 * fades the window out. The buttons are rebuilt each time the window becomes visible, so the
 * counts follow PlayerState.
 */
package com.valnetro.taxii.scene2d;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.kotcrab.vis.ui.widget.VisLabel;
import com.kotcrab.vis.ui.widget.VisTextButton;
import com.valnetro.taxii.ctrl.PlayerState;
import com.valnetro.taxii.userinterface.TemporaryTextUI;
import com.valnetro.taxii.world.objects.TaxiType;
import com.valnetro.util.GameParameters;

/**
 * Displays a list of all taxis the players owns and allows
 * him to select from these.
 */
public class SelectTaxisWidget extends TaxiiWindow
{
	private TaxiSlotWidget slotWidget;
	private int currentSlot = -1;

	public SelectTaxisWidget()
	{
		super("                                                                                  Select a car");
		updateLayout();
	}

	public void setSlotWidget(TaxiSlotWidget slotWidget)
	{
		this.slotWidget = slotWidget;
	}

	private void updateLayout()
	{
		TemporaryTextUI.get().clear();
		clear();
		for (final TaxiType type : TaxiType.values())
		{
			Stack buttonStack = new Stack();
			VisTextButton button = new VisTextButton("", TaxiSlotWidget.skinIdForType(type));
			buttonStack.add(button);
			// Both maps need an entry for every TaxiType, because a missing one unboxes null and
			// throws. With 3 owned and 1 selected, the label shows 2 and the button is clickable.
			// At 0 free, it shows 0 and has no listener.
			int numOwned = PlayerState.get().getOwnedTaxis().get(type);
			int numAlreadyUsed = PlayerState.get().getSelectedTaxis().get(type);
			int numFree = numOwned - numAlreadyUsed;
			if (numFree > 0)
			{
				button.addListener(new ChangeListener()
				{
					@Override
					public void changed(ChangeEvent event, Actor actor)
					{
						slotWidget.setSlot(type, currentSlot);
						fadeOut();
					}
				});
			}
			VisLabel numberLabel = new VisLabel(String.valueOf(numFree));
			Container<Actor> numberContainer = new Container<Actor>(numberLabel);
			numberContainer.top().right().padLeft(-20).padRight(GameParameters.getPercentageOfGameWidth(0.04f));
			buttonStack.add(numberContainer);

			add(buttonStack).width(GameParameters.getPercentageOfGameWidth(.20f)).height(GameParameters.getPercentageOfGameWidth(.20f));
		}
	}

	public void setCurrentSlot(int slot)
	{
		this.currentSlot = slot;
	}

	@Override
	public void setVisible(boolean visible)
	{
		super.setVisible(visible);
		if (visible)
		{
			updateLayout();
		}
	}

	@Override
	public SelectTaxisWidget fadeIn()
	{
		setVisible(true);
		super.fadeIn(0.3f);
		return this;
	}

	@Override
	public void fadeOut()
	{
		// The window stays visible during the 0.3 second fade and is hidden only at its end, so
		// isVisible is still true in the meantime.
		this.addAction(Actions.sequence(Actions.fadeOut(0.3f), Actions.visible(false)));
	}

	public void toggleVisibility()
	{
		if (!isVisible())
		{
			fadeIn();
		}
		else
		{
			fadeOut();
		}
	}
}
