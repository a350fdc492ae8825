package com.valnetro.taxii.scene2d;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.valnetro.util.GameParameters;

/**
 * This class can be extended by any layout that should be totally dependent on
 * the resolution. Add actors and buttons and so on via the addActorWithPercentages
 * functions and you will not have to care for resolution.
 */
public class FixedValuesLayout extends WidgetGroup
{

	/**
	 * Sizes are in absolute units. The final call is WidgetGroup's one-argument addActor, not this
	 * overload.
	 */
	public void addActor(Actor actor, float posX, float posY, float width, float height)
	{
		actor.setPosition(posX, posY);
		actor.setWidth(width);
		actor.setHeight(height);
		addActor(actor);
	}

	public void addActorWithPercentages(Actor actor, float perX, float perY, float perWidth, float perHeight)
	{
		addActor(actor,
				GameParameters.getPercentageOfGameWidth(perX),
				GameParameters.getPercentageOfGameHeight(perY),
				GameParameters.getPercentageOfGameWidth(perWidth),
				GameParameters.getPercentageOfGameHeight(perHeight));
	}

	/**
	 * Height is also taken from the game width, so the actor stays square at any aspect ratio. For
	 * example, perWidth 0.1 on an 800-wide game gives 80x80.
	 */
	public void addActorWithPercentages(Actor actor, float perX, float perY, float perWidth)
	{
		addActor(actor,
				GameParameters.getPercentageOfGameWidth(perX),
				GameParameters.getPercentageOfGameHeight(perY),
				GameParameters.getPercentageOfGameWidth(perWidth),
				GameParameters.getPercentageOfGameWidth(perWidth));
	}

	/**
	 * Only the position is scaled. The actor keeps the size it already has.
	 */
	public void addActorWithPercentages(Actor actor, float perX, float perY)
	{
		addActor(actor,
				GameParameters.getPercentageOfGameWidth(perX),
				GameParameters.getPercentageOfGameHeight(perY));
	}

	public void addActor(Actor actor, float posX, float posY)
	{
		actor.setPosition(posX, posY);
		addActor(actor);
	}
}
