/*
 * Identifies a challenge iteration by a chain prefix and an iteration suffix, written as
 * "prefix_suffix". A static counter hands each new chain its own prefix, and later iterations keep
 * that prefix while bumping the suffix.
 */
package com.valnetro.challenge;

public class ChallengeId
{

  protected static int prefix_counter = 0;
  public final int prefix;
  public final int suffix;

  public ChallengeId()
  {
    prefix = prefix_counter++;
    suffix = 0;
  }

  public ChallengeId(ChallengeId oldId)
  {
    prefix = oldId.prefix;
    suffix = oldId.suffix + 1;
  }

  public ChallengeId(int prefix, int suffix)
  {
    this.prefix = prefix;
    this.suffix = suffix;
  }

  /**
   * Parses the toString form; for example, "3_1" gives prefix 3 and suffix 1.
   */
  public ChallengeId(String serializedId)
  {
    String[] parts = serializedId.split("_");
    prefix = Integer.valueOf(parts[0]);
    suffix = Integer.valueOf(parts[1]);
  }

  public String toString()
  {
    return prefix + "_" + suffix;
  }

  @Override
  public boolean equals(Object other)
  {
    boolean result = false;
    if (other instanceof ChallengeId)
    {
      ChallengeId otherId = (ChallengeId) other;
      if (prefix == otherId.prefix &&
          suffix == otherId.suffix)
      {
        result = true;
      }
    }
    return result;
  }

  @Override
  public int hashCode()
  {
    return hashCode(prefix) + hashCode(suffix);
  }

  /**
   * Spreads an int's high bits into its low bits with shifted XORs.
   */
  private static int hashCode(int value)
  {
    int mixed = value ^ (value >>> 20 ^ value >>> 12);
    return (mixed ^ mixed >>> 7 ^ mixed >>> 4);
  }
}
