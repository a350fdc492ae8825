/*
 * A precondition that is always fulfilled; Challenge uses it by default.
 */
package com.valnetro.challenge;

public class NoPrecondition implements Precondition
{

  public boolean isFulfilled()
  {
    return true;
  }

}
