/*
 * Fulfilled when the player owns more than zero taxis of requiredType, read from PlayerState each
 * time isFulfilled is called.
 */
package com.valnetro.challenge;

import com.valnetro.taxii.ctrl.PlayerState;
import com.valnetro.taxii.world.objects.TaxiType;

public class TaxiPrecondition implements Precondition
{

  public TaxiType requiredType;

  public TaxiPrecondition()
  {

  }

  public TaxiPrecondition(TaxiType type)
  {
    this.requiredType = type;
  }

  @Override
  public boolean isFulfilled()
  {
    return PlayerState.get().getOwnedTaxis().get(requiredType) > 0;
  }

}
