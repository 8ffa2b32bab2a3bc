/**
 * Stores only the first and last of its three constructor values.
 */
public final class Pair
{
  public Pair(int first, int middle, int second)
  {
    this.first = first;
    this.second = second;
  }

  int first;

  int second;
}
