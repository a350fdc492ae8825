/*
 * Holds the weights used when spawning passengers: how likely each passenger type is, and for each
 * type how likely its pickup and its destination lie at a hotel, office, museum or no point of
 * interest. One shared instance is installed by an initiate method and read through get. Setters
 * replace one group of weights at a time. Each getter builds a new WeightedDistribution from the
 * current fields, so a distribution already handed out keeps the weights it was built with.
 */
package com.valnetro.taxii.distributions;

import com.valnetro.random.WeightedDistribution;
import com.valnetro.taxii.map.poi.POIType;
import com.valnetro.taxii.world.objects.PassengerType;
import com.valnetro.util.FinalPair;
import com.valnetro.util.GameParameters;

public class DistributionManager
{
	/**
	 * Null until an initiate method runs; get called earlier fails its assertion when assertions
	 * are on and otherwise returns null.
	 */
	private static DistributionManager instance;
	
	//default values
	private float touristTypeSpawn = GameParameters.TOURISTSPAWN;
	/**
	 * Together with touristTypeSpawn these are the passenger-type weights, replaced together by
	 * setPassengerTypeSpawnDistribution.
	 */
	private float businessTypeSpawn = GameParameters.BUSINESSMANSPAWN;
	private float normalTypeSpawn = GameParameters.NORMALSPAWN;
	
	/**
	 * Pickup weights, four per passenger type; getPassengerSpawnDistribution reads the row of the
	 * requested type.
	 */
	private float touristHotelSpawn = GameParameters.TOURIST_HOTEL_SPAWN_PROBABILITY;
	private float touristOfficeSpawn = GameParameters.TOURIST_OFFICE_SPAWN_PROBABILITY;
	private float touristMuseumSpawn = GameParameters.TOURIST_MUSEUM_SPAWN_PROBABILITY;
	private float touristNoneSpawn = GameParameters.TOURIST_NONE_SPAWN_PROBABILITY;
	private float businessmanHotelSpawn = GameParameters.BUSINESSMAN_HOTEL_SPAWN_PROBABILITY;
	private float businessmanOfficeSpawn = GameParameters.BUSINESSMAN_OFFICE_SPAWN_PROBABILITY;
	private float businessmanMuseumSpawn = GameParameters.BUSINESSMAN_MUSEUM_SPAWN_PROBABILITY;
	private float businessmanNoneSpawn = GameParameters.BUSINESSMAN_NONE_SPAWN_PROBABILITY;
	private float normalHotelSpawn = GameParameters.NORMAL_HOTEL_SPAWN_PROBABILITY;
	private float normalOfficeSpawn = GameParameters.NORMAL_OFFICE_SPAWN_PROBABILITY;
	private float normalMuseumSpawn = GameParameters.NORMAL_MUSEUM_SPAWN_PROBABILITY;
	private float normalNoneSpawn = GameParameters.NORMAL_NONE_SPAWN_PROBABILITY;
	
	/**
	 * Destination weights in the same layout, read by getPassengerTargetSpawnDistribution.
	 */
	private float touristHotelDeliver = GameParameters.TOURIST_HOTEL_DELIVER_PROBABILITY;
	private float touristOfficeDeliver = GameParameters.TOURIST_OFFICE_DELIVER_PROBABILITY;
	private float touristMuseumDeliver = GameParameters.TOURIST_MUSEUM_DELIVER_PROBABILITY;
	private float touristNoneDeliver = GameParameters.TOURIST_NONE_DELIVER_PROBABILITY;
	private float businessmanHotelDeliver = GameParameters.BUSINESSMAN_HOTEL_DELIVER_PROBABILITY;
	private float businessmanOfficeDeliver = GameParameters.BUSINESSMAN_OFFICE_DELIVER_PROBABILITY;
	private float businessmanMuseumDeliver = GameParameters.BUSINESSMAN_MUSEUM_DELIVER_PROBABILITY;
	private float businessmanNoneDeliver = GameParameters.BUSINESSMAN_NONE_DELIVER_PROBABILITY;
	private float normalHotelDeliver = GameParameters.NORMAL_HOTEL_DELIVER_PROBABILITY;
	private float normalOfficeDeliver = GameParameters.NORMAL_OFFICE_DELIVER_PROBABILITY;
	private float normalMuseumDeliver = GameParameters.NORMAL_MUSEUM_DELIVER_PROBABILITY;
	private float normalNoneDeliver = GameParameters.NORMAL_NONE_DELIVER_PROBABILITY;
	
	/**
	 * Installs a manager built by the caller; the assertion rejects a second install only when
	 * assertions are enabled, otherwise the earlier instance is replaced.
	 */
	public static void initiate (DistributionManager manager)
	{
		assert instance == null : "distributionmanager has already been initialized";
		
		instance = manager;
	}
	
	public static DistributionManager get()
	{
		assert instance != null : "distributionmanager was not initialized";
		return instance;
	}
	
	/**
	 * Installs a manager holding the GameParameters defaults, with no check, so it replaces any
	 * existing instance.
	 */
	public static void initiate ()
	{
		instance = new DistributionManager();
	}
	
	
	
	
	//Passenger Spawning
	public void setTouristSpawn(float hotel, float office, float museum, float none)
	{
		// Values are stored as given, with no check on sign or sum; the other five four-argument
		// setters behave the same.
		touristHotelSpawn = hotel;
		touristOfficeSpawn = office;
		touristMuseumSpawn = museum;
		touristNoneSpawn = none;
	}
	
	public void setBusinessmanSpawn(float hotel, float office, float museum, float none)
	{
		businessmanHotelSpawn = hotel;
		businessmanOfficeSpawn = office;
		businessmanMuseumSpawn = museum;
		businessmanNoneSpawn = none;
	}
	
	public void setNormalSpawn(float hotel, float office, float museum, float none)
	{
		normalHotelSpawn = hotel;
		normalOfficeSpawn = office;
		normalMuseumSpawn = museum;
		normalNoneSpawn = none;
	}
	
	public void setTouristDeliver(float hotel, float office, float museum, float none)
	{
		touristHotelDeliver = hotel;
		touristOfficeDeliver = office;
		touristMuseumDeliver = museum;
		touristNoneDeliver = none;
	}
	
	public void setBusinessmanDeliver(float hotel, float office, float museum, float none)
	{
		businessmanHotelDeliver = hotel;
		businessmanOfficeDeliver = office;
		businessmanMuseumDeliver = museum;
		businessmanNoneDeliver = none;
	}
	
	public void setNormalDeliver(float hotel, float office, float museum, float none)
	{
		normalHotelDeliver = hotel;
		normalOfficeDeliver = office;
		normalMuseumDeliver = museum;
		normalNoneDeliver = none;
	}
	
	public WeightedDistribution<POIType> getPassengerSpawnDistribution(PassengerType type)
	{
		float hotel;
		float office;
		float museum;
		float none;
		
		// A null type throws NullPointerException here.
		switch (type)
		{
		case TOURIST:
			hotel = touristHotelSpawn;
			office = touristOfficeSpawn;
			museum = touristMuseumSpawn;
			none = touristNoneSpawn;
			break;
		case BUSINESS:
			hotel = businessmanHotelSpawn;
			office = businessmanOfficeSpawn;
			museum = businessmanMuseumSpawn;
			none = businessmanNoneSpawn;
			break;
		case NORMAL:
			hotel = normalHotelSpawn;
			office = normalOfficeSpawn;
			museum = normalMuseumSpawn;
			none = normalNoneSpawn;
			break;
		default:
			// Reached for a type outside the three cases only when assertions are off: all weight
			// goes to NONE and none to the three places.
			assert false : "unexpected passenger type";
			hotel = 0;
			office = 0;
			museum = 0;
			none = 1;
		}
		
		WeightedDistribution<POIType> poiList = new WeightedDistribution<POIType>();
		
		FinalPair<POIType, Float> hotelPair = new FinalPair<POIType, Float>(POIType.HOTEL, hotel);
		FinalPair<POIType, Float> officePair = new FinalPair<POIType, Float>(POIType.OFFICE, office);
		FinalPair<POIType, Float> museumPair = new FinalPair<POIType, Float>(POIType.MUSEUM, museum);
		FinalPair<POIType, Float> nonePair = new FinalPair<POIType, Float>(POIType.NONE, none);
		
		// Entries are added as hotel, none, office, museum, not in declaration order; the
		// destination getter uses the same order.
		poiList.add(hotelPair);
		poiList.add(nonePair);
		poiList.add(officePair);
		poiList.add(museumPair);
		
		return poiList;
	}
	
	/**
	 * Same construction as getPassengerSpawnDistribution, but read from the destination weights.
	 */
	public WeightedDistribution<POIType> getPassengerTargetSpawnDistribution(PassengerType type)
	{
		float hotel;
		float office;
		float museum;
		float none;
		
		switch (type)
		{
		case TOURIST:
			hotel = touristHotelDeliver;
			office = touristOfficeDeliver;
			museum = touristMuseumDeliver;
			none = touristNoneDeliver;
			break;
		case BUSINESS:
			hotel = businessmanHotelDeliver;
			office = businessmanOfficeDeliver;
			museum = businessmanMuseumDeliver;
			none = businessmanNoneDeliver;
			break;
		case NORMAL:
			hotel = normalHotelDeliver;
			office = normalOfficeDeliver;
			museum = normalMuseumDeliver;
			none = normalNoneDeliver;
			break;
		default:
			assert false : "unexpected passenger type";
			hotel = 0;
			office = 0;
			museum = 0;
			none = 1;
		}
		
		WeightedDistribution<POIType> poiList = new WeightedDistribution<POIType>();
		
		FinalPair<POIType, Float> hotelPair = new FinalPair<POIType, Float>(POIType.HOTEL, hotel);
		FinalPair<POIType, Float> officePair = new FinalPair<POIType, Float>(POIType.OFFICE, office);
		FinalPair<POIType, Float> museumPair = new FinalPair<POIType, Float>(POIType.MUSEUM, museum);
		FinalPair<POIType, Float> nonePair = new FinalPair<POIType, Float>(POIType.NONE, none);
		
		poiList.add(hotelPair);
		poiList.add(nonePair);
		poiList.add(officePair);
		poiList.add(museumPair);
		
		return poiList;
	}
	
	/**
	 * Only an exact all-zero triple is changed, so the distribution keeps a positive weight: (0,
	 * 0, 0) is stored as tourist 0, business 0, normal 1, while (0, 0.5, 0) is kept as given.
	 * Negative values are not rejected.
	 */
	public void setPassengerTypeSpawnDistribution(float tourist, float business, float normal)
	{
		touristTypeSpawn = tourist;
		businessTypeSpawn = business;
		
		if (tourist == 0 && business == 0 && normal == 0)
		{
			normalTypeSpawn = 1;
		}
		else
		{
			normalTypeSpawn = normal; 
		}
	}
	
	/**
	 * Three entries in the order TOURIST, BUSINESS, NORMAL.
	 */
	public WeightedDistribution<PassengerType> getPassengerTypeSpawnDistribution()
	{
		WeightedDistribution<PassengerType> passengerList = new WeightedDistribution<PassengerType>();
		FinalPair<PassengerType, Float> tourist = new FinalPair<PassengerType, Float>(PassengerType.TOURIST, touristTypeSpawn);
		passengerList.add(tourist);
		FinalPair<PassengerType, Float> businessman = new FinalPair<PassengerType, Float>(PassengerType.BUSINESS, businessTypeSpawn);
		passengerList.add(businessman);
		FinalPair<PassengerType, Float> normal = new FinalPair<PassengerType, Float>(PassengerType.NORMAL, normalTypeSpawn);
		passengerList.add(normal);
		
		return passengerList;
	}
}
