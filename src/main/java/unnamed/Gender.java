package unnamed;

public enum Gender
{
  UNKNOWN, MALE, FEMALE;

  /**
   * Returns a clone of <code>Gender</code>'s values array.
   */
  public static Gender[] copyValues()
  {
    // Each caller gets its own array, so changing it affects no one else.
    return values().clone();
  }
}
