/*
 * Runs the game screen on its own thread. Every 50 ms it either advances a screen wipe or updates
 * the current StageScene, then repaints. A press of 5 at the title sets pendingAction to a stage
 * number from 50 to 55; with a save, stages already flagged in cgUnlocked are skipped. It then
 * starts a wipe. When the wipe's 14 steps end, stepEffect acts on pendingAction: it enters a
 * stage, records a cleared one and wipes into the next, or returns to the title. The tick, paint
 * and both key handlers hold the canvas lock, so stage and effect change only under it.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;

// The game canvas: title, stages (StageScene), screen wipes (GridLayout), menu, dialogue and time-up screen.
public final class DialogCanvas extends Canvas implements Runnable
{
  public DialogCanvas(GameMain gamemain)
  {
    midlet = gamemain;
    setFullScreenMode(true);
    font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    music = new MidiPlayer();
    saves = new SaveManager(this);
    hudImages = new Image[1];
    hudImages[0] = loadImage("/dia/bar.png");
    background = loadImage("/title/title.png");
    (new Thread(this)).start();
  }

  public final void run()
  {
    while(true)
    {
      synchronized(this)
      {
        // A running wipe freezes the stage, and the stage is also paused while it is not ready or
        // the menu is open.
        if(effect != null)
          stepEffect();
        else
        if(stage != null && ready && !menuVisible)
          stage.update();
      }
      // This runs outside the lock because serviceRepaints waits for paint, which takes the same
      // lock.
      repaint();
      serviceRepaints();
      try
      {
        Thread.sleep(50);
      }
      catch(InterruptedException interruptedexception) { }
    }
  }

  // Grows the wipe one step; once the screen is covered, carries out the pending action.
  private void stepEffect()
  {
    // While busy is set, keyPressed ignores every key, so no input lands mid-wipe.
    busy = true;
    for(int n = 0; n < effect.table.length; n++)
    {
      int t[] = effect.table[n];
      // Type 5 widens each arc by 7 degrees a step, so 14 steps sweep 98 degrees. Type 4 grows a
      // centred box by 3 pixels each way. Types 0 and 2 widen by 2, and the rest grow taller by 2.
      if(effect.type == 5)
        t[1] += 7;
      else
      if(effect.type == 4)
      {
        t[2] += 3;
        t[3] += 3;
      } else
      if(effect.type == 0 || effect.type == 2)
        t[2] += 2;
      else
        t[3] += 2;
    }
    if(++effect.step < 14)
      return;
    effect = null;
    busy = false;
    // Actions 50 to 55 enter that stage. ready is set only after enter(), so run and paint skip
    // the stage until it is set up.
    if(pendingAction >= 50 && pendingAction <= 55)
    {
      stage = new StageScene(this);
      stage.enter();
      ready = true;
      if(musicOn)
        playMusic(2);
      return;
    }
    // Every other action leaves the stage, so it is released and its music stopped.
    if(stage != null)
    {
      stage.release();
      stage = null;
      music.stopMusic();
    }
    // This branch handles a cleared stage. For example, 9 gives (9-1)/3 = 2, so flag 2 is saved
    // and a new wipe leads to 53. Returning early keeps pendingAction at 53, so the next wipe
    // takes the stage branch.
    if(pendingAction < 18)
    {
      // 1, 6, 9, 12, 15: stage 50 + cleared is done
      int cleared = (pendingAction - 1) / 3;
      cgUnlocked[cleared] = true;
      saves.save();
      effect = new GridLayout(randomIndex(6));
      pendingAction = 51 + cleared;
      return;
    }
    // Action 18 deletes the save and clears all flags, then falls through to 0, the title.
    if(pendingAction == 18)
    {
      SaveManager.deleteSave();
      cgUnlocked = new boolean[8];
    }
    // Values of 100 and up survive, so paint shows the time-up text and keyPressed waits for 5.
    if(pendingAction < 100)
      pendingAction = 0;
    if(background == null)
      background = loadImage("/title/title.png");
  }

  protected final synchronized void paint(Graphics g)
  {
    // Until a stage is ready, the title or time-up screen is drawn on a black 176 by 220 fill.
    if(stage != null && ready)
    {
      stage.paint(g);
    } else
    {
      g.setColor(0, 0, 0);
      g.fillRect(0, 0, 176, 220);
      if(background != null)
        g.drawImage(background, 0, 0, 0);
      g.setFont(font);
      g.setColor(0xffffff);
      g.drawString(pendingAction >= 100 ? "時間到！按5返回" : "按5開始遊戲", 88, 180, Graphics.HCENTER | Graphics.TOP);
    }
    // The wipe is drawn in black over whichever screen lies below.
    if(effect != null)
    {
      g.setColor(0, 0, 0);
      for(int n = 0; n < effect.table.length; n++)
      {
        int t[] = effect.table[n];
        // The 282-pixel circle at (-53,-31) is centred on (88,110), the screen middle, so its arcs
        // reach every corner.
        if(effect.type == 5)
          g.fillArc(-53, -31, 282, 282, t[0], t[1]);
        else
        if(effect.type == 4)
          g.fillRect(t[0] - t[2] / 2, t[1] - t[3] / 2, t[2], t[3]);
        else
        if(effect.type == 2)
          g.fillRect(t[0] - t[2], t[1], 2 * t[2], t[3]);
        else
        if(effect.type == 3)
          g.fillRect(t[0], t[1] - t[3], t[2], 2 * t[3]);
        else
          g.fillRect(t[0], t[1], t[2], t[3]);
      }
    }
  }

  protected final synchronized void keyPressed(int keyCode)
  {
    // Negative codes become positive, so SELECT (-5) matches 5 and the right soft key (-7) matches
    // 7.
    int code = keyCode < 0 ? -keyCode : keyCode;
    if(busy)
      return;
    if(stage != null)
    {
      stage.keyPressed(code);
      return;
    }
    // The 7 key quits only at the title (0), not from the time-up screen.
    if(code == 7 && pendingAction == 0)
    {
      midlet.shutdown();
      return;
    }
    if(code != 5 && code != KEY_NUM5)
      return;
    // On the time-up screen, 5 returns to the title directly, without a wipe.
    if(pendingAction >= 100)
    {
      pendingAction = 0;
      return;
    }
    pendingAction = 50;
    if(saves.hasSave())
    {
      saves.load();
      // This skips cleared stages. For example, flags 0 and 1 set give 52. The loop stops at 55,
      // so the index stays within 0..5.
      while(pendingAction < 55 && cgUnlocked[pendingAction - 50])
        pendingAction++;
    }
    effect = new GridLayout(randomIndex(6));
  }

  protected final synchronized void keyReleased(int keyCode)
  {
    // The key code is ignored; any release just lets the stage refresh its pose.
    if(stage != null && ready)
      stage.updatePose();
  }

  public final void openMenu()
  {
    menuImages = new Image[3];
    menuImages[0] = loadImage("/dia/menu.png");
    menuImages[1] = loadImage("/dia/off.png");
    menuImages[2] = loadImage("/dia/cursor.png");
  }

  public final void releaseMenuImages()
  {
    menuImages = null;
    System.gc();
  }

  public final void playMusic(int n)
  {
    // The previous player stops first. A failure is only printed, so play continues silently.
    music.stopMusic();
    try
    {
      music.stream = getClass().getResourceAsStream("/music/" + n + ".mid");
      music.player = Manager.createPlayer(music.stream, "audio/midi");
      music.player.addPlayerListener(music);
      music.player.setLoopCount(-1);
      music.player.start();
    }
    catch(Exception exception)
    {
      System.out.println("midi play fail");
      exception.printStackTrace();
    }
  }

  public final int randomIndex(int n)
  {
    // Callers pass 6 here to pick one of the wipe types.
    return Math.abs(random.nextInt()) % n;
  }

  public final void drawCaption(Graphics g, int x, int y)
  {
    // With no speaker, nothing is drawn. The strip is 12 pixels wider than the name, with 6 pixels
    // of padding on the left.
    caption = speakerName;
    if(caption == null)
      return;
    g.setFont(font);
    g.setColor(0x5A2A1C);
    g.fillRect(x, y + 47 - font.getHeight(), font.stringWidth(caption) + 12, font.getHeight() + 2);
    g.setColor(0xffffff);
    g.drawString(caption, x + 6, y + 48 - font.getHeight(), 0);
  }

  // Types text a character at a time from the page start (offset), wrapped to the box below y.
  public final void drawTypedText(Graphics g, String text, int x, int y, int offset, int lineHeight)
  {
    // A charIndex of 0 marks new text, so both page offsets restart at 0.
    if(charIndex == 0)
      textOffset = offset = 0;
    if(waiting || revealing)
    {
      if(typed.length() > 0 && offset == charIndex)
      {
        typed.delete(0, typed.length());
        pageIndex++;
      }
      // When revealing, this adds all remaining characters at once. Otherwise ++typeDelay % 2
      // alternates 1 and 0, adding one character every other frame.
      int count = revealing ? text.length() : (++typeDelay % 2);
      for(; count > 0 && charIndex < text.length(); count--)
      {
        typed.append(text.charAt(charIndex));
        // A character that would push the wrapped lines past the bottom (220 - y) is removed. Its
        // index is kept in textOffset as the next page start, and typing halts.
        if(wrap(g, typed.toString(), x, y, lineHeight, false) * lineHeight > 220 - y)
        {
          typed.deleteCharAt(typed.length() - 1);
          textOffset = charIndex;
          waiting = revealing = false;
          break;
        }
        charIndex++;
      }
    }
    g.setFont(font);
    g.setColor(0xffffff);
    wrap(g, typed.toString(), x, y, lineHeight, true);
  }

  // Breaks s into lines that fit the box; draws them when draw is set; returns the line count.
  private int wrap(Graphics g, String s, int x, int y, int lineHeight, boolean draw)
  {
    int lines = 0;
    int start = 0;
    // A line breaks when the next character would exceed 176 - 2x pixels (160 when x is 8). The
    // end == length test runs first, so substring never reads past the end. An empty string gives
    // 0 lines.
    for(int end = 1; end <= s.length(); end++)
      if(end == s.length() || font.stringWidth(s.substring(start, end + 1)) > 176 - 2 * x)
      {
        if(draw)
          g.drawString(s.substring(start, end), x, y + lines * lineHeight, 0);
        lines++;
        start = end;
      }
    return lines;
  }

  /**
   * This returns null on failure, so callers must check the result, as paint does for background.
   */
  public static Image loadImage(String s)
  {
    try
    {
      return Image.createImage(s);
    }
    catch(Exception exception)
    {
      System.out.println("load image fail: " + s);
      return null;
    }
  }

  public static Image mirroredImage(Image image, int x, int y, int w, int h, String key)
  {
    // On a cache miss, the w by h region at (x,y) is cut and mirrored horizontally.
    Image mirrored = (Image)mirrorCache.get(key);
    if(mirrored == null)
    {
      mirrored = Image.createImage(image, x, y, w, h, Sprite.TRANS_MIRROR);
      mirrorCache.put(mirrored, key);
    }
    return mirrored;
  }

  public static void drawClipped(Graphics g, Image image, int x, int y, int sx, int sy, int w, int h)
  {
    // The current clip is saved and narrowed to w by h at (x,y). The image is shifted so its point
    // (sx,sy) lands at (x,y), then the clip is restored.
    int cx = g.getClipX();
    int cy = g.getClipY();
    int cw = g.getClipWidth();
    int ch = g.getClipHeight();
    g.clipRect(x, y, w, h);
    g.drawImage(image, x - sx, y - sy, Graphics.TOP | Graphics.LEFT);
    g.setClip(cx, cy, cw, ch);
  }

  public static String sliceText(String s, int start, int end)
  {
    return s.substring(start, end);
  }

  static boolean menuVisible;
  /**
   * These static fields are shared by every drawTypedText call and hold the typing state across
   * frames.
   */
  static StringBuffer typed = new StringBuffer();
  static int charIndex;
  static int typeDelay;
  private static RingCache mirrorCache = new RingCache(40);

  private GameMain midlet;
  private StageScene stage;
  private SaveManager saves;
  private Random random = new Random();
  /**
   * 0 means the title, 50 to 55 a stage to enter, below 18 a cleared stage, 18 the finished game,
   * and 100 or more time up.
   */
  int pendingAction;
  int level;
  int menuIndex;
  GridLayout effect;
  TextPager overlay;
  Image overlayImage;
  Image menuImages[];
  Image hudImages[];
  Image background;
  ResourcePack animationPack;
  ResourcePack mapPack;
  boolean musicOn = true;
  boolean waiting = true;
  boolean revealing;
  int pageIndex = 1;
  int textOffset;
  String caption;
  String speakerName;
  boolean ready;
  boolean busy;
  Font font;
  MidiPlayer music;
  /**
   * Indexed by stage number minus 50.
   */
  boolean cgUnlocked[] = new boolean[8];
  int gold;
  int favor;
  int maidId;
}
