/*
 * Represents an area where passengers are spawned, pairing a type with a 2D spawn distribution and
 * a graphic. The constructor stores the area and type, builds the distribution, then picks the
 * graphic. Every type except NONE gets a building box on layer 104 with a type-specific icon on
 * layer 105; NONE gets an empty graphic entity. Overriding the position and dimension setters
 * rebuilds the distribution whenever the area changes.
 */
package com.valnetro.taxii.map.poi;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.valnetro.graphics.GraphicEntity;
import com.valnetro.graphics.ResourceManager;
import com.valnetro.graphics.drawable.BuildingElement;
import com.valnetro.graphics.drawable.DrawableElement;
import com.valnetro.graphics.drawable.IconElement;
import com.valnetro.random.Distribution2D;
import com.valnetro.random.GaussianDistribution2D;
import com.valnetro.random.UniformDistribution2D;
import com.valnetro.taxii.world.objects.WorldObject;
import com.valnetro.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Defines a point of interest.
 * POIs are regions in which passengers are spawned.
 *
 *
 */
public class POI extends WorldObject {

	static final Logger logger = LoggerFactory.getLogger(POI.class);
	private Distribution2D passengerSpawnDistribution;
	private POIType poiType;

	public POI(@JsonProperty("position") Vector position, @JsonProperty("poiType") POIType type,
			@JsonProperty("dimension") Vector dimension) {
		this.poiType = type;
		this.position = position;
		this.dimension = dimension;

		// Must come after the assignments above, because the update reads poiType, position and
		// dimension; a null type fails here.
		updatePassengerSpawnDistribution();

		if (!type.equals(POIType.NONE)) {
			String textureFile = "res/graphics/ingame/poi/";
			switch (type) {
				case HOTEL:
					textureFile += "hotel.png";
					break;
				case MUSEUM:
					textureFile += "museum.png";
					break;
				case OFFICE:
					textureFile += "office.png";
					break;
				default:
					logger.warn("Texture for this POIType is unknown");
			}

			DrawableElement box = new BuildingElement();
			box.layer = 104;
			GraphicEntity graphicEntity = new GraphicEntity().addElement(box);
			// The texture is looked up through the shared ResourceManager by the path assembled in
			// the switch.
			DrawableElement icon = new IconElement(ResourceManager.get().getTexture(textureFile));
			icon.layer = 105;
			graphicEntity.addElement(icon);
			setGraphicEntity(graphicEntity);
		} else {
			GraphicEntity ge = new GraphicEntity();
			setGraphicEntity(ge);
		}
	}

	public POIType getType() {
		return poiType;
	}

	public Distribution2D getDistribution() {
		return passengerSpawnDistribution;
	}

	/**
	 * The distribution is replaced with a new object, not changed in place, so one returned
	 * earlier by getDistribution keeps the old area.
	 */
	@Override
	public void setPosition(Vector position) {
		super.setPosition(position);
		updatePassengerSpawnDistribution();
	}

	@Override
	public void setDimension(Vector dimension) {
		super.setDimension(dimension);
		updatePassengerSpawnDistribution();
	}

	/**
	 * NONE spreads spawns uniformly over position and dimension. Every other type uses a Gaussian
	 * built from a new Vector copied from the position.
	 */
	private void updatePassengerSpawnDistribution() {
		if (poiType.equals(POIType.NONE)) {
			passengerSpawnDistribution = new UniformDistribution2D(position, dimension);
		} else {
			// The second argument is half the dimension, so a 40 by 20 area gives 20 by 10.
			passengerSpawnDistribution = new GaussianDistribution2D(new Vector(getPosition()),
					getDimension().multiplyN(0.5f));
		}
	}
}
