/*
 * Holds a Player and its source stream for music. stopMusic stops the player when one exists and
 * logs any failure, and playerUpdate ignores all events.
 */
import java.io.InputStream;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public final class MidiPlayer
    implements PlayerListener
{

  public MidiPlayer()
  {
    player = null;
  }

  public final void stopMusic()
  {
    try
    {
      if(player == null)
      {
        return;
      } else
      {
          player.stop();
        return;
      }
    }
    catch(Exception exception)
    {
      System.out.println("midi stop fail");
      exception.printStackTrace();
      return;
    }
  }

  public final void playerUpdate(Player source, String event, Object eventData)
  {
  }

  Player player;
  InputStream stream;
}
