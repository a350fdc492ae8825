/*
 * Serves as the base for passengers waiting on the map: each one has a lifetime that drains while
 * despawn is true, a destination marker chosen in init, and a payment fixed at pickup from the
 * street distance to that destination. The world drives it through doLogicStep and drawing,
 * selection shows or hides the marker, and a taxi calls pickUp and later deliver. Each exit path
 * runs through setToDestroy, which hides the marker, counts the passenger as missed only if it was
 * neither picked up nor delivered, and removes it from the world, so pickUp and deliver set taxi
 * or delivered before calling it.
 */
package com.valnetro.taxii.world.objects;

import com.badlogic.gdx.graphics.Texture;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.valnetro.graphics.GraphicEntity;
import com.valnetro.graphics.ResourceManager;
import com.valnetro.graphics.drawable.DrawableElement;
import com.valnetro.graphics.drawable.LifebarElement;
import com.valnetro.graphics.drawable.TextureElement;
import com.valnetro.graphics.drawable.renderer.DrawableRenderer;
import com.valnetro.random.Distribution2D;
import com.valnetro.random.WeightedDistribution;
import com.valnetro.statistics.StatisticCounterType;
import com.valnetro.statistics.Statistics;
import com.valnetro.taxii.distributions.DistributionManager;
import com.valnetro.taxii.map.MapUtil;
import com.valnetro.taxii.map.ShortestWayAlgorithm;
import com.valnetro.taxii.map.StreetID;
import com.valnetro.taxii.map.poi.POI;
import com.valnetro.taxii.map.poi.POIType;
import com.valnetro.taxii.world.World;
import com.valnetro.util.FinalPair;
import com.valnetro.util.FinalTriple;
import com.valnetro.util.GameParameters;
import com.valnetro.util.TaxiUtil;
import com.valnetro.util.Vector;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Passenger
 */
public abstract class Passenger extends WorldObject
{
    /**
     * Jackson skips every field marked JsonIgnore here, while timeToLive, destination, despawn,
     * delivered, taxi and payment carry no such mark.
     */
    @JsonIgnore
    private float moneyMultiplicator;
    private float timeToLive;
    @JsonIgnore
    final Logger logger = LoggerFactory.getLogger(Passenger.class);

    /**
     * PATHFINDING TARGET
     */

    private PassengerTarget destination = null;
    /**
     * While true, the lifetime drains and the life bar is shown; false freezes timeToLive and
     * hides the bar.
     */
    public boolean despawn = true;

    /**
     * true if the passenger was delivered to its target location
     */

    private boolean delivered = false;
    /**
     * Keeps the destination marker from being added to or removed from the world twice.
     */
    @JsonIgnore
    private boolean destinationVisible = false;
    private Taxi taxi = null;

    /**
     * contains the value of the way from the passenger to the destination plus bonuses
     */
    private int payment = 0;

    /**
     * DRAWING STUFF
     */

    @JsonIgnore
    private Texture white = ResourceManager.get().getTexture("res/graphics/ingame/util/whitePixel.png");
    @JsonIgnore
    private PassengerType type;
    @JsonIgnore
    private LifebarElement lifebar;

    public Passenger(String graphicPath, PassengerType type)
    {
        // The passenger texture is on layer 201 and the life bar on 398, both higher values than
        // the 199 the taxis in this package use.
        this.type = type;
        DrawableElement passengerDrawable = new TextureElement(ResourceManager.get().getTexture(graphicPath));
        passengerDrawable.layer = 201;
        GraphicEntity graphicEntity = new GraphicEntity().addElement(passengerDrawable);
        lifebar = new LifebarElement();
        lifebar.layer = 398;
        graphicEntity.addElement(lifebar);
        setGraphicEntity(graphicEntity);
        setDimension(15, 30);
    }


    public void init()
    {
        // This must run before getPaymentForDrivenDistance or displayDestination, because both
        // read the destination.
        pickADestination();
    }

    @Override
    public void doLogicStep(float elapsedTime)
    {
        // The check comes before the decrement, so the passenger is destroyed on the step after
        // its time reaches zero, and a lifetime that starts at or below zero destroys it on the
        // first step.
        if (timeToLive <= 0)
        {
            setToDestroy();
        } else
        {
            if (despawn)
            {
                timeToLive -= elapsedTime;
            }
        }
        // Copied on every step so the bar follows despawn and the remaining time.
        lifebar.enable = despawn;
        lifebar.timeToLive = timeToLive;
    }

    @Override
    public void queueForDraw(DrawableRenderer renderer)
    {
        // Once a taxi holds the passenger, it is no longer drawn at its waiting spot.
        if (!isPickedUp())
        {
            super.queueForDraw(renderer);
        }

    }

    @Override
    public boolean containsPoint(Vector point, float additionalMargin)
    {
        if (super.containsPoint(point, additionalMargin))
        {
            return true;
        }
        // A point also hits when it lies within additionalMargin of the passenger's nearest street
        // position, so a click on the road in front of it counts; with a margin of 0 only the base
        // test can succeed.
        Vector projectionOnStreet = World.get().getMap().getNextPositionOnStreet(position);
        if (Vector.distance(projectionOnStreet, point) < additionalMargin)
        {
            return true;
        }
        return false;
    }


    protected void doInsideActions()
    {
    }


    protected boolean deliver(PassengerTarget target)
    {
        // This compares references, so only the PassengerTarget object made for this passenger
        // counts, not another target at the same position.
        if (target != destination)
        {
            logger.debug("deliver failed: incorrect destination");
            return false;
        }
        increaseDeliverStatistics();
        // Set before setToDestroy so the passenger is not also counted as missed.
        delivered = true;
        setToDestroy();
        return true;
    }

    protected void increaseDeliverStatistics()
    {
        Statistics.get().increaseCount(StatisticCounterType.DELIVERED_PASSENGERS);
        switch (type)
        {
            case BUSINESS:
                Statistics.get().increaseCount(StatisticCounterType.DELIVERED_PASSENGER_BUSINESSMAN);
                // The cast throws if a BUSINESS passenger is not a Businessman instance.
                Statistics.get().increaseCount(StatisticCounterType.EARNED_MONEY_BUSINESSMAN_BONUS, ((Businessman) this).calculateBonus());
                break;
            case NORMAL:
                Statistics.get().increaseCount(StatisticCounterType.DELIVERED_PASSENGER_NORMAL);
                break;
            case TOURIST:
                Statistics.get().increaseCount(StatisticCounterType.DELIVERED_PASSENGER_TOURIST);
                break;
            // Each PassengerType value needs a case here and in increaseMissedStatistics.
            default:
                assert (false) : "please add new types to this method!";
                break;
        }
    }

    protected void pickUp(Taxi aTaxi)
    {
        // A second pickup is ignored, so the payment is not worked out again and the first taxi
        // stays.
        if (isPickedUp())
        {
            logger.debug("pickup failed: passenger was already picked up");
            return;
        }
        // A taxi with no available slot turns the passenger away, and the passenger keeps waiting
        // with its lifetime still running.
        if (aTaxi.getAvailableSlots() < 1)
        {
            // no free slot available

            logger.debug("pickup failed: taxi is full");
            return;
        }
        // The payment is fixed here from the current position to the destination; after this only
        // addPayment changes it.
        calculatePayment();
        taxi = aTaxi;
        // taxi is assigned before this call so the removal is not counted as missed.
        setToDestroy();
    }

    /**
     * PAYMENT / DRIVE LENGTH METHODS
     */

    public int getPaymentForDrivenDistance()
    {
        // Both ends are snapped to their nearest street positions, and the shortest street route
        // between them gives the distance; for example, 121 units times a multiplier of 0.5 is
        // 60.5, which is truncated to 60. The destination must already be set.
        ShortestWayAlgorithm swa = new ShortestWayAlgorithm();
        FinalTriple<Vector, StreetID, Float> passengerLocation = World.get().getMap().getStreetGraph().getNextPositionOnStreet(this.getPosition());
        FinalTriple<Vector, StreetID, Float> passengerTargetLocation = World.get().getMap().getStreetGraph().getNextPositionOnStreet(this.destination.getPosition());
        Float distance = swa.shortestListOfStreetsBetweenCrossings(passengerLocation.second, passengerLocation.third, passengerTargetLocation.second, passengerTargetLocation.third).first;
        return (int) (distance * GameParameters.STANDARD_PASSENGER_MONEY_MULTIPLICATOR);
    }

    public void calculatePayment()
    {
        this.setPayment(getPaymentForDrivenDistance());
    }

    /**
     * DESTINATION FUNCTIONS
     */

    public void displayDestination()
    {
        // The marker is added to the world only while it is hidden; with no destination the method
        // logs and returns.
        logger.debug(this + " showing destination; " + destination);
        if (destination == null)
        {
            logger.debug(this + " has null destination");
            return;
        }
        if (!destinationVisible)
        {
            destinationVisible = true;
            World.get().addWorldObject(destination);
        }
    }

    public void hideDestination()
    {
        // Mirrors displayDestination: the marker is removed only while shown, so a second call
        // from deselection or setToDestroy does nothing.
        if (destination == null)
        {
            logger.debug(this + " has null destination");
            return;
        }
        if (destinationVisible)
        {
            destinationVisible = false;
            World.get().removeWorldObject(destination);
        }

    }


    /**
     * DESTINATION RELATED FUNCTIONS
     */

    /**
     * Gets a generic weight distribution, goes over it and produces a list of all Entrys from distribution over all poi's
     *
     * @return a weighted distribution of entrys
     */
    public WeightedDistribution<Distribution2D> createWeightedList(WeightedDistribution<POIType> distribution)
    {
        // Each POI type's weight is split evenly over the map's POIs of that type, and each POI
        // adds its own 2D distribution; a type weighted 0.6 with 3 POIs gives three entries of 0.2
        // before the list is normalized. Types with no POI on the map add nothing.
        WeightedDistribution<Distribution2D> resultList = new WeightedDistribution<>();
        List<POI> mapPointsOfInterest = World.get().getMap().getPOI();
        for (int i = 0; i < distribution.size(); i++)
        {
            List<POI> pois = new ArrayList<POI>();
            for (POI poimap : mapPointsOfInterest)
            {
                if (poimap.getType().equals(distribution.get(i).first))
                {
                    pois.add(poimap);
                }
            }
            if (pois.size() == 0)
            {
                // don't add pois to list, if its not existing in the map
                continue;
            }
            float weight = distribution.get(i).second / pois.size();
            for (POI poi : pois)
            {
                resultList.add(new FinalPair<>(poi.getDistribution(), weight));
            }
        }
        return resultList.normalize();
    }


    protected void pickADestination()
    {
        Vector targetPosition = Vector.NULL();

        // Candidate points are drawn from the POI distributions weighted for this passenger's
        // type.
        WeightedDistribution<Distribution2D> targetPositionDistribution = this.createWeightedList(DistributionManager.get().getPassengerTargetSpawnDistribution(type));

        boolean found = false;
        // Offset that projectPointNextToRoad uses when it places the target beside the road.
        float diff = 15;
        // Samples with x above 340 and y above 625 are drawn again, and any other sample is
        // accepted; there is no retry limit.
        while (!found)
        {
            // take a random target position
            targetPosition = MapUtil.ensureThatRandomPointIsWithinMap(targetPositionDistribution.getRandomWeightedElement());

            //need to repeat untill the position is not so low that theres no navigaton mesh
            if (!(targetPosition.getX() > 340 && targetPosition.getY() > 625))
            {
                found = true;
            }
        }

        // The projection happens after the region test, so the final point can move away from the
        // accepted sample.
        targetPosition = MapUtil.projectPointNextToRoad(targetPosition, diff);
        // The new target is not put into the world here; displayDestination does that when the
        // passenger is selected.
        PassengerTarget target = new PassengerTarget();
        target.init(targetPosition);
        setDestination(target);
    }

    /**
     * GETTERS AND SETTERS
     */


    public void setLifeTime(float lifetime)
    {
        timeToLive = lifetime;
    }


    public float getMoneyMultiplicator()
    {
        return moneyMultiplicator;
    }

    public void setMoneyMultiplicator(float multiplicator)
    {
        moneyMultiplicator = multiplicator;
    }


    public void setDestination(PassengerTarget target)
    {
        this.destination = target;
    }

    public PassengerType getPassengerType()
    {
        return type;
    }

    public PassengerTarget getDestination()
    {
        return destination;
    }


    public boolean isDelivered()
    {
        return delivered;
    }

    public boolean isPickedUp()
    {
        // A passenger counts as picked up once it holds a taxi reference, and nothing in this
        // class clears it.
        return!(taxi == null);
    }

    @Override
    public void setSelected(boolean selected)
    {
        super.setSelected(selected);
        // Selecting shows the destination marker and deselecting hides it.
        if (selected)
        {
            displayDestination();
        } else if (!selected)
        {
            hideDestination();
        }
    }

    protected void setToDestroy()
    {

        // Hidden first so the marker does not stay in the world after its passenger is gone.
        hideDestination();
        // Only a passenger that leaves without being picked up or delivered is missed.
        if (!isPickedUp() && !delivered)
        {
            increaseMissedStatistics();
        }
        World.get().removeWorldObject(this);
    }

    protected void increaseMissedStatistics()
    {
        // Mirrors increaseDeliverStatistics with one total counter and one counter per type, but
        // with no bonus counter.
        Statistics.get().increaseCount(StatisticCounterType.MISSED_PASSENGERS);
        switch (type)
        {
            case BUSINESS:
                Statistics.get().increaseCount(StatisticCounterType.MISSED_PASSENGER_BUSINESSMAN);
                break;
            case NORMAL:
                Statistics.get().increaseCount(StatisticCounterType.MISSED_PASSENGER_NORMAL);
                break;
            case TOURIST:
                Statistics.get().increaseCount(StatisticCounterType.MISSED_PASSENGER_TOURIST);
                break;
            default:
                assert (false) : "please add new types to this method!";
                break;
        }
    }

    public void setDespawn(boolean bool)
    {
        despawn = bool;
    }

    public int getPayment()
    {
        return payment;
    }

    public void setPayment(int newPayment)
    {
        payment = newPayment;
    }

    public void addPayment(int bonus)
    {
        // A bonus added before pickup is lost, because calculatePayment overwrites the whole
        // value.
        payment += bonus;
    }

    public Taxi getTaxi()
    {
        return taxi;
    }

    public String getDeliveredString()
    {
        // Uses the payment at the time of the call, including any added bonuses.
        return "Delivered: +" + TaxiUtil.createMoneyString(getPayment());
    }


}
