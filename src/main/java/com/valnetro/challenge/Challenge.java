/*
 * Models one iteration of a challenge: a list of parts that must all hold, a precondition that
 * gates selection, and links to parent and child challenges. ChallengeSystem calls checkSuccess,
 * which tests every part against the targets scaled for the current iteration. On success it asks
 * createNextIterationChallenge for the next step of the same chain. Parents are registered through
 * addParent, which also records this challenge as a child on the parent, and are struck off
 * through parentFinished until areParentsFinished reports none left.
 */
package com.valnetro.challenge;

import com.valnetro.challenge.comparator.MetricComparator;
import com.valnetro.challenge.metric.Metric;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Challenge
{

  protected final ChallengeId id;
  protected final List<ChallengePart<?>> challengeParts;
  protected final int iteration;
  protected int maxIteration;
  protected List<ChildInformation> childInformation;

  protected List<ChallengeId> unfinishedParentIds;
  protected Precondition precondition;
  protected boolean wasSuccessful;
  protected int reward;

  protected Challenge(ChallengeId id,
                      List<ChallengePart<?>> challengeParts,
                      Precondition precondition,
                      int iteration,
                      int maxIteration,
                      List<ChildInformation> childInformation)
  {
    this.id = id;
    this.challengeParts = challengeParts;
    this.precondition = precondition;
    this.iteration = iteration;
    this.maxIteration = maxIteration;
    this.wasSuccessful = false;
    this.unfinishedParentIds = new ArrayList<>();
    this.childInformation = childInformation;
  }

  /**
   * Builds the next iteration with the same prefix and the suffix plus one. The parts and child
   * lists are shared by reference, while parent ids and wasSuccessful start fresh.
   */
  protected Challenge(Challenge oldChallenge)
  {
    this(new ChallengeId(oldChallenge.id),
         oldChallenge.challengeParts,
         oldChallenge.precondition,
         oldChallenge.iteration + 1,
         oldChallenge.maxIteration,
         oldChallenge.childInformation);
  }

  /**
   * Starts a new chain with a fresh prefix, no precondition and maxIteration 0, so
   * createNextIterationChallenge yields nothing unless the limit is raised.
   */
  public Challenge()
  {
    this(new ChallengeId(),
         new ArrayList<>(),
         new NoPrecondition(),
         0, 0,
         new ArrayList<>());
  }

  public Challenge(Collection<ChallengePart<?>> challengeParts)
  {
    this();
    addAll(challengeParts);
  }

  @Override
  public String toString()
  {
    return getId().toString();
  }

  public void add(ChallengePart<?> part)
  {
    challengeParts.add(part);
  }

  public <T> void add(Metric<T> metric, MetricComparator<T> comparator, MetricScaling<T> scaling)
  {
    challengeParts.add(new ChallengePart<T>(metric, comparator, scaling));
  }

  public void addAll(Collection<ChallengePart<?>> challengeParts)
  {
    this.challengeParts.addAll(challengeParts);
  }

  /**
   * The parent id is built from the parent's prefix and the given iteration, so this challenge
   * waits for that exact iteration of the parent; for example, prefix 4 and iteration 2 gives 4_2.
   */
  public void addParent(Challenge parentChallenge, int iteration)
  {
    unfinishedParentIds.add(new ChallengeId(parentChallenge.getId().prefix, iteration));
    parentChallenge.addChild(getId(), iteration);
  }

  protected void addChild(ChallengeId childId, int iteration)
  {
    childInformation.add(new ChildInformation(childId, iteration));
  }

  public void setPrecondition(Precondition precondition)
  {
    this.precondition = precondition;
  }

  public void setMaxIteration(int maxIteration)
  {
    this.maxIteration = maxIteration;
  }

  public ChallengeId getId()
  {
    return id;
  }

  public boolean isPreconditionFulfilled()
  {
    return precondition.isFulfilled();
  }

  public boolean areParentsFinished()
  {
    return unfinishedParentIds.size() == 0;
  }

  /**
   * Succeeds only if every part holds for this iteration, and an empty part list succeeds. Success
   * is latched in wasSuccessful, which ChallengeSystem checks so the reward is not paid twice.
   */
  boolean checkSuccess()
  {
    boolean result = true;
    for (ChallengePart<?> part : challengeParts)
    {
      if (!part.isTrue(iteration))
      {
        result = false;
        return result;
      }
    }
    wasSuccessful = true;
    return result;
  }

  /**
   * A maxIteration of -1 means no limit. Otherwise, with maxIteration 3, an iteration-2 challenge
   * yields iteration 3 and an iteration-3 challenge yields null.
   */
  public Challenge createNextIterationChallenge()
  {
    return iteration < maxIteration ||
           maxIteration == -1 ?
           new Challenge(this) :
           null;
  }

  public void parentFinished(ChallengeId parent)
  {
    assert (unfinishedParentIds.contains(parent));
    unfinishedParentIds.remove(parent);
  }

  public List<ChildInformation> getChildren()
  {
    return childInformation;
  }

  public String getChallengePartMessage(ChallengePart<?> challengePart)
  {
    StringBuilder challengeMessage = new StringBuilder();
    challengeMessage
        .append(challengePart.metric.getVerb())
        .append(challengePart.comparator.getChallengeMessage())
        .append(challengePart.scaling.calculateValue(iteration).toFormattedString())
        .append(challengePart.metric.getEndString());
    return challengeMessage.toString();
  }

  public String getAllChallengePartMessages()
  {
    StringBuilder message = new StringBuilder();
    // Joins the parts with " and ", ends with a period and upper-cases the first letter. It needs
    // at least one part, because an empty list makes get(-1) throw.
    for (int i = 0; i < challengeParts.size() - 1; i++)
    {
      message.append(getChallengePartMessage(challengeParts.get(i))).append(" and ");
    }
    message.append(getChallengePartMessage(challengeParts.get(challengeParts.size() - 1))).append(".");
    message.replace(0, 1, message.substring(0, 1).toUpperCase());
    return message.toString();
  }

  public final List<ChallengePart<?>> getUnfinishedParts()
  {
    ArrayList<ChallengePart<?>> unfinishedParts = new ArrayList<>();
    for (ChallengePart<?> part : challengeParts)
    {
      if (!part.isTrue(iteration))
      {
        unfinishedParts.add(part);
      }
    }
    return unfinishedParts;
  }

  public int getIteration()
  {
    return iteration;
  }

  public List<ChallengePart<?>> getAllChallengeParts()
  {
    return challengeParts;
  }

  /**
   * Grows by 25 per iteration: iteration 0 pays 25 and iteration 2 pays 75.
   */
  public int getReward()
  {
    return  (iteration+1)*25;
  }

  class ChildInformation
  {
    final ChallengeId id;
    final int iteration;

    public ChildInformation(ChallengeId id, int iteration)
    {
      this.id = id;
      this.iteration = iteration;
    }
  }

  /**
   * Mixes prefix and suffix; for example, id 3_2 gives 3 + 2 * 1337 = 2677.
   */
  public int getHash()
  {
    return id.prefix + id.suffix * 1337;
  }

  /**
   * Challenges are equal by id, so a loaded copy equals the challenge it was saved from.
   */
  @Override
  public boolean equals(Object other)
  {
    return other instanceof Challenge && id.equals(((Challenge) other).id);
  }

  @Override
  public int hashCode()
  {
    return id.hashCode();
  }
}
