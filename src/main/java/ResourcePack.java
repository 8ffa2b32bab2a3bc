/*
 * Loads a packed resource file, named by one character, from the classpath and serves its entries
 * as streams. The file holds a 3-byte header, a 16-bit entry count, a 32-bit size for each entry,
 * length-prefixed names, and then all entry bytes back to back. openStream finds an entry by name
 * and wraps its slice of the shared byte array; it also stores the stream in a RingCache under the
 * prefix plus the name.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class ResourcePack
{

  public ResourcePack(char c, int reserved)
  {
    prefix = c;
    DataInputStream datainputstream = null;
    try
    {
      datainputstream = new DataInputStream("/".getClass().getResourceAsStream(new StringBuffer("/").append(c).toString()));
    }
    catch(Exception exception)
    {
      exception.printStackTrace();
    }
    cacheSize = 30;
    cache = new RingCache(cacheSize);
    try
    {
      byte head[] = new byte[3];
      datainputstream.readFully(head);
          fileHead= new String(head);
          System.out.println((new StringBuffer("bin FileHead : ")).append(fileHead).toString());
      entryCount = datainputstream.readShort();
      sizes = new int[entryCount];
      offsets = new int[entryCount];
      names = new String[entryCount];
      int total = 0;
      for(int i = 0; i < entryCount; i++)
      {
        sizes[i] = datainputstream.readInt();
        total += sizes[i];
        // Offsets are running sums: sizes 10, 5 and 7 give offsets 0, 10 and 15 and a total of 22.
        offsets[i] = total - sizes[i];
      }

      for(int i = 0; i < entryCount; i++)
      {
        // readByte is signed, so each name must be at most 127 bytes long.
        byte nameBytes[] = new byte[datainputstream.readByte()];
        datainputstream.readFully(nameBytes);
        names[i] = new String(nameBytes);
      }

      data = new byte[total];
      datainputstream.readFully(data);
      datainputstream.close();
      return;
    }
    catch(Exception exception)
    {
          exception.printStackTrace();
    }
    return;
  }

  public final DataInputStream openStream(String s)
  {
    DataInputStream datainputstream;
    if((datainputstream = (DataInputStream)cache.get(s)) != null)
      return datainputstream;
    int i;
    search:
    {
      String name;
        i = 0;
      for(name = s; i < entryCount; i++)
        if(names[i].equals(name))
          break search;

      i = -1;
        }
    if(i >= 0)
    {
      // ByteArrayInputStream reads only this entry's range of data without copying it.
      datainputstream = new DataInputStream(new ByteArrayInputStream(data, offsets[i], sizes[i]));
      cache.put(datainputstream, new StringBuffer(String.valueOf(prefix)).append(s).toString());
        return datainputstream;
    } else
    {
      return null;
    }
  }

  public final void clearCache()
  {
    cache.clear();
  }
  
  private char prefix;

  private String fileHead;

  private RingCache cache;

  private int cacheSize;

  private int entryCount;

  private String names[];

  private int offsets[];

  private int sizes[];

  private byte data[];
}
