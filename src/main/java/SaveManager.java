/*
 * Saves and restores DialogCanvas state in one 5-byte record of store "sanguo". The bytes hold
 * level, gold, a bitmask of eight cgUnlocked flags, favor and maidId, each as one unsigned byte.
 * Every method opens the store, works on the first enumerated record and closes it through
 * closeStore. hasSave reports whether any record exists, and save overwrites that record or adds
 * one.
 */
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SaveManager
{
  public SaveManager(DialogCanvas dialogcanvas)
  {
    store = null;
    owner = dialogcanvas;
  }

  public final boolean hasSave()
  {
    boolean flag = false;
    try
    {
      store = RecordStore.openRecordStore("sanguo", true);
      RecordEnumeration recordenumeration = store.enumerateRecords(null, null, false);
      flag = recordenumeration.hasNextElement();
      closeStore();
        }
    catch(RecordStoreException recordstoreexception) { }
    return flag;
  }

  public final void load()
  {
    try
    {
    System.out.println("egaegegaege");
    store = RecordStore.openRecordStore("sanguo", true);
     
      buffer = new byte[5];
      System.out.println((new StringBuffer("tempdata == ")).append(buffer.length).toString());
      RecordEnumeration recordenumeration = store.enumerateRecords(null, null, false);
      // With no records this call throws, and the catch leaves the owner's values unchanged.
      int i = recordenumeration.nextRecordId();
      buffer = store.getRecord(i);
      
      System.out.println((new StringBuffer("tempdata == ")).append(buffer.length).toString());
      
      // Masking with 0xff reads stored bytes back as 0 to 255. Values above 255 wrap on save; for
      // example, gold 300 is stored as 44.
      owner.level = buffer[0] & 0xff;
      owner.gold = buffer[1] & 0xff;
      // Bit i of byte 2 is cgUnlocked[i]; for example, 0x05 unlocks entries 0 and 2.
      owner.cgUnlocked[0] = (buffer[2] & 1) == 1;
      owner.cgUnlocked[1] = (buffer[2] >> 1 & 1) == 1;
      owner.cgUnlocked[2] = (buffer[2] >> 2 & 1) == 1;
      owner.cgUnlocked[3] = (buffer[2] >> 3 & 1) == 1;
      owner.cgUnlocked[4] = (buffer[2] >> 4 & 1) == 1;
      owner.cgUnlocked[5] = (buffer[2] >> 5 & 1) == 1;
      owner.cgUnlocked[6] = (buffer[2] >> 6 & 1) == 1;
      owner.cgUnlocked[7] = (buffer[2] >> 7 & 1) == 1;
      owner.favor = buffer[3] & 0xff;
      owner.maidId = buffer[4] & 0xff;
      buffer = null;
      closeStore();
        }
    catch(RecordStoreException recordstoreexception) { }
  }

  public final void save()
  {
    try
    {
      store = RecordStore.openRecordStore("sanguo", true);
      buffer = new byte[5];
      buffer[0] = (byte)owner.level;
      buffer[1] = (byte)owner.gold;
      // The new buffer starts at zero, so OR-ing sets only the bits of unlocked entries; only
      // indices 0 to 7 are saved.
      for(int i = 0; i < 8; i++)
        if(owner.cgUnlocked[i])
          buffer[2] |= 1 << i;
      buffer[3] = (byte)owner.favor;
      buffer[4] = (byte)owner.maidId;
      RecordEnumeration recordenumeration = store.enumerateRecords(null, null, false);
      // Only this path adds a record, and only when none exists, so the store holds at most one
      // record and the same record is always rewritten.
      if(recordenumeration.hasNextElement())
        store.setRecord(recordenumeration.nextRecordId(), buffer, 0, buffer.length);
      else
        store.addRecord(buffer, 0, buffer.length);
      buffer = null;
    }
    catch(RecordStoreException recordstoreexception) { }
    finally
    {
      closeStore();
    }
  }

  /**
   * Removes the whole store; any error, for example when no store exists, is printed to stderr.
   */
  public static void deleteSave()
  {
    try
    {
      RecordStore.deleteRecordStore("sanguo");
    }
    catch(RecordStoreException recordstoreexception)
    {
      System.err.println(recordstoreexception.getMessage());
    }
  }

  /**
   * Does nothing when no store was opened, and close errors are ignored.
   */
  public final void closeStore()
  {
    try
    {
      if(store == null)
      {
        return;
      } else
      {
            store.closeRecordStore();
        return;
      }
    }
    catch(RecordStoreException recordstoreexception)
    {
      return;
    }
  }

  DialogCanvas owner;

  RecordStore store;

  byte buffer[];
}
