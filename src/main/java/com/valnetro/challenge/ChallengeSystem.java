/*
 * Keeps challenges in two places: storage holds those still waiting on parents, and the pool holds
 * those that may be picked. Setup calls addChallenge and then addParent for that challenge,
 * repeated for each challenge, and finishInitialization moves every parentless challenge into the
 * pool. Afterwards pickNewChallenges draws from the pool. checkSuccess pays rewards, replaces a
 * solved challenge with its next iteration and frees children whose parents are all done.
 */
package com.valnetro.challenge;

import com.valnetro.random.Util;
import com.valnetro.taxii.ctrl.PlayerState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChallengeSystem
{

  /**
   * Target of addParent; it refers to the challenge passed to the latest addChallenge call.
   */
  private Challenge currentlyAddedChallenge;
  private Map<ChallengeId, Challenge> challengeStorage;
  private List<Challenge> challengePool;
  boolean finishedInitalization;

  public ChallengeSystem()
  {
    challengeStorage = new HashMap<>();
    challengePool = new ArrayList<>();
    finishedInitalization = false;
  }

  public void addChallenge(Challenge challenge)
  {
    assert (challenge.unfinishedParentIds.size() == 0) : "Parents must be added using the addParent method.";
    assert (!challengeStorage.containsKey(challenge.getId())) : "Challenge has already been added.";
    currentlyAddedChallenge = challenge;
    challengeStorage.put(challenge.getId(), challenge);
  }

  /**
   * The parent must already be stored, and the link goes to the most recently added challenge.
   */
  public void addParent(Challenge parent, int iteration)
  {
    assert (challengeStorage.containsKey(parent.getId())) : "Parent must have been added before.";
    currentlyAddedChallenge.addParent(parent, iteration);
  }

  public void finishInitialization()
  {
    fillThePool();
    finishedInitalization = true;
  }

  private void fillThePool()
  {
    assert (!finishedInitalization);
    // An explicit iterator is used so entries can be removed from the map while walking it.
    Iterator<Challenge> challengeIter = challengeStorage.values().iterator();
    Challenge challenge;
    while (challengeIter.hasNext())
    {
      challenge = challengeIter.next();
      if (challenge.areParentsFinished())
      {
        challengeIter.remove();
        challengePool.add(challenge);
      }
    }
  }

  public List<Challenge> pickNewChallenges(int numChallenges)
  {
    assert (finishedInitalization);
    List<Challenge> activeChallenges = new ArrayList<>();
    for (Challenge challenge : challengePool)
    {
      assert (challenge.areParentsFinished()) : "Challenge in pool with unfinished parents.";
      if (challenge.isPreconditionFulfilled())
      {
        activeChallenges.add(challenge);
      }
    }

    List<Challenge> pickedChallenges = new ArrayList<>();
    List<Integer> pickedChallengeId = new ArrayList<>();
    // Each pass removes one draw from the candidates, even a skipped one, so fewer than
    // numChallenges may come back. For example, asking for 3 with candidates 1_0, 1_1 and 2_0
    // returns 2.
    for (int i = 0; i < numChallenges && activeChallenges.size() != 0; i++)
    {
      Challenge pickedChallenge = Util.getRandomElement(activeChallenges);
      // filter out previous iterations of the same challenge chain
      if (!pickedChallengeId.contains(pickedChallenge.getId().prefix))
      {
        pickedChallenges.add(pickedChallenge);
        pickedChallengeId.add(pickedChallenge.getId().prefix);
      }
      activeChallenges.remove(pickedChallenge);
    }

    return pickedChallenges;
  }

  public Challenge pickANewChallenge()
  {
    List<Challenge> pickedChallengeList = pickNewChallenges(1);
    return pickedChallengeList.size()>0 ? pickedChallengeList.get(0):null;
  }

  public boolean checkSuccess(Challenge challenge)
  {
    boolean result = true;
    assert (finishedInitalization);
    // Returns true without paying again for a challenge already marked successful.
    if(!challenge.wasSuccessful) {
      if (challenge.checkSuccess()) {
        PlayerState.get().receiveBonus(challenge.getReward());
        pokeChildren(challenge);
        // Removal works by id equality, and then the next iteration, if any, takes the challenge's
        // place.
        challengePool.remove(challenge);
        Challenge nextIteration = challenge.createNextIterationChallenge();
        if (nextIteration != null) {
          challengePool.add(nextIteration);
        }
      } else {
        result = false;
      }
    }
    return result;
  }

  private void pokeChildren(Challenge challenge)
  {
    for (Challenge.ChildInformation childInfo : challenge.getChildren())
    {
      // Only children registered for this exact iteration are notified. A child moves from storage
      // to the pool once its last parent finishes.
      if (childInfo.iteration == challenge.getId().suffix)
      {
        Challenge childChallenge = challengeStorage.get(childInfo.id);
        childChallenge.parentFinished(challenge.getId());
        if (childChallenge.areParentsFinished())
        {
          challengePool.add(childChallenge);
          challengeStorage.remove(childChallenge.getId());
        }
      }
    }
  }

  public boolean hasFinishedInitialization()
  {
    return finishedInitalization;
  }
}
