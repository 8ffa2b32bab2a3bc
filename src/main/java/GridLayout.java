/**
 * Fills a table of four-value rows chosen by type. Type 0 gives 15 rows with x = 11*n and a last
 * value of 220, and type 1 gives 16 rows with y = 13*n and a third value of 176. Types 2 and 3
 * shift those patterns by 16 and 20 and store them in reverse, so row 0 holds the largest. Type 4
 * is 48 points in 6 columns, 40 apart, starting at 20. Type 5 gives angles 0, 90, 180 and 270.
 */
public final class GridLayout
{

  public GridLayout(int i)
  {
    type = i;
    if(type == 0)
    {
      table = new int[15][4];
      for(int n = 0; n < table.length; n++)
      {
        table[n][0] = 11 * n;
        table[n][1] = 0;
        table[n][2] = 0;
        table[n][3] = 220;
      }

      return;
    }
    if(type == 1)
    {
      table = new int[16][4];
      for(int n = 0; n < table.length; n++)
      {
        table[n][0] = 0;
        table[n][1] = 13 * n;
        table[n][2] = 176;
        table[n][3] = 0;
      }

      return;
    }
    if(type == 2)
    {
      table = new int[16][4];
      for(int n = 0; n < table.length; n++)
      {
        table[15 - n][0] = 16 + 11 * n;
        table[15 - n][1] = 0;
        table[15 - n][2] = 0;
        table[15 - n][3] = 220;
      }

      return;
    }
    if(type == 3)
    {
      table = new int[16][4];
      for(int n = 0; n < table.length; n++)
      {
        table[15 - n][0] = 0;
        table[15 - n][1] = 20 + 13 * n;
        table[15 - n][2] = 176;
        table[15 - n][3] = 0;
      }

      return;
    }
    if(type == 4)
    {
      table = new int[48][4];
      for(int n = 0; n < table.length; n++)
      {
        table[n][0] = 20 + 40 * (n % 6);
        table[n][1] = 20 + 40 * (n / 6);
        table[n][2] = 0;
        table[n][3] = 0;
      }

      return;
    }
    if(type == 5)
    {
      table = new int[4][2];
      for(int n = 0; n < table.length; n++)
        table[n][0] = 90 * n;

    }
  }

  int type;

  int table[][];

  int step;

  boolean initialized;
}
