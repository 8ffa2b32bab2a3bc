/*
 * Plays one animation from an AnimationData onto a Graphics. setAnimation picks a frame sequence
 * and a play mode, advance moves frameIndex by that mode, and draw turns the current frame into
 * its parts and draws each part's clip from the shared image array. advance does nothing until
 * draw has run once, because only draw sets playing. Two static counters are shared by every
 * player, and each player picks one of them by whether its data holds exactly 25 animations;
 * construction and setAnimation reset the counter, and mode 2 counts its steps on it.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AnimationPlayer
{
    int animIndex;
    /**
     * Becomes true in draw; while it is false, advance leaves frameIndex where it is.
     */
    private boolean playing;
    /**
     * Animation that mode 3 switches to once its sequence runs out. It starts at -1, which
     * setAnimation rejects, so animIndex stays the same and only the mode and frame are reset.
     */
    private int nextAnim;
    /**
     * Multiplied by 3000 and added to the clip number to form the cache key given to
     * DialogCanvas.mirroredImage.
     */
    private int cacheBase;
    private AnimationData data;
    private Image[] frames;
    private int playMode;
    private int frameIndex;
    /**
     * When true (the default), parts are drawn at their stored offsets with drawClipped. When
     * false, draw negates each x offset and drawClip takes the image from
     * DialogCanvas.mirroredImage.
     */
    private boolean mirrored;
    /**
     * Static, so shared across players: hiCounter serves data with exactly 25 animations and
     * loCounter serves all other data.
     */
    private static int hiCounter;
    private static int loCounter;
    

    public AnimationPlayer()
    {
    }

    public AnimationPlayer(AnimationData data, Image[] frames, int frameIndex)
    {
        nextAnim = -1;
        animIndex = 0;
        playMode = 0;
        this.frameIndex = 0;
        playing = false;
        mirrored = true;
        this.data = data;
        this.frames = frames;
        cacheBase = 0;
        // Clears the counter shared by all players of this data's kind, not only this player's
        // count.
        if(this.data.animCount == 25)
        {
            hiCounter = 0;
        } else
        {
            loCounter = 0;
        }
    }

    /**
     * Each clipRects row holds an image index followed by four values that are passed on to the
     * drawing helper. draw also subtracts entry 3 when it flips a part.
     */
    private void drawClip(Graphics graphics, int clip, int x, int y)
    {
        if(frames == null)
        {
            System.out.println("img is null");
            return;
        }
        if(clip < 0 || clip >= data.clipCount)
        {
            System.out.println("clip is not exist!");
        } else
        {
            if(frames[data.clipRects[clip][0]] != null)
                if(!mirrored)
                {
                    // The cache key is the clip number plus cacheBase*3000; for example, clip 12
                    // with cacheBase 0 gives the key "12".
                    graphics.drawImage(DialogCanvas.mirroredImage(frames[data.clipRects[clip][0]], data.clipRects[clip][1], data.clipRects[clip][2], data.clipRects[clip][3], data.clipRects[clip][4], String.valueOf(clip + cacheBase * 3000)), x, y, Graphics.TOP | Graphics.LEFT);
                } else
                if(clip >= 0)
                {
                    DialogCanvas.drawClipped(graphics, frames[data.clipRects[clip][0]], x, y, data.clipRects[clip][1], data.clipRects[clip][2], data.clipRects[clip][3], data.clipRects[clip][4]);
                }
        }
    }

    /**
     * An out-of-range index keeps the current animation, but the mode, the frame and the matching
     * static counter are still reset.
     */
    public final void setAnimation(int index, int option)
    {
        if(index < 0 || index >= data.animCount)
        {
            System.out.println("animation is not exist!");
        } else
        {
            animIndex = index;
        }
        playMode = option;
        frameIndex = 0;
        if(data.animCount == 25)
        {
            hiCounter = 0;
        } else
        {
            loCounter = 0;
        }
    }

    /**
     * Mode 0 loops: with 4 frames the index goes 3, then wraps to 0. Mode 1 stops on the last
     * frame. Modes 2 and 3 step up to the sequence length, one past the last frame. Mode 2 counts
     * each step, and mode 3 then switches to nextAnim in mode 0.
     */
    public final void advance()
    {
        if(playing)
        {
            switch(playMode)
            {
            case 0:
                frameIndex++;
                if(frameIndex >= data.animFrames[animIndex].length)
                {
                    frameIndex = 0;
                    return;
                }
                break;

            case 1:
                if(frameIndex < data.animFrames[animIndex].length - 1)
                {
                    frameIndex++;
                    return;
                }
                break;

            case 2:
                if(frameIndex < data.animFrames[animIndex].length)
                {
                    if(data.animCount == 25)
                    {
                        hiCounter++;
                    } else
                    {
                        loCounter++;
                    }
                    frameIndex++;
                    return;
                }
                break;

            case 3:
                if(frameIndex < data.animFrames[animIndex].length)
                {
                    frameIndex++;
                    return;
                } else
                {
                    setAnimation(nextAnim, 0);
                    return;
                }

            default:
                break;
            }
        }
    }

    public final void draw(Graphics graphics, int x, int y)
    {
        // An index outside the sequence wraps to 0, except in mode 1, where nothing is drawn. In
        // modes 2 and 3 an index equal to the length therefore shows frame 0.
        if(frameIndex < 0 || frameIndex >= data.animFrames[animIndex].length)
        {
            if(playMode == 1)
            {
                return;
            }
            frameIndex = 0;
        }
        int frame = data.animFrames[animIndex][frameIndex];
        if(frame < 0 || frame >= data.frameCount)
        {
            System.out.println("frame is not exist!");
        } else
        {
            if(data.frameParts != null)
            {
                // Each part row is [clip, dx, dy]; partCounts gives how many rows of the frame are
                // drawn.
                for(int part = 0; part < data.partCounts[frame]; part++)
                    if(mirrored)
                    {
                        drawClip(graphics, data.frameParts[frame][part][0], x + data.frameParts[frame][part][1], y + data.frameParts[frame][part][2]);
                    } else
                    {
                        // Flipped placement negates dx and subtracts clip entry 3. For example,
                        // x=100, dx=10 and entry 3 = 30 give 60, so the part ends at 90, which is
                        // x-dx.
                        drawClip(graphics, data.frameParts[frame][part][0], (x - data.frameParts[frame][part][1]) - data.clipRects[data.frameParts[frame][part][0]][3], y + data.frameParts[frame][part][2]);
                    }

            } else
            {
                System.out.println("animation is no init ,please init!");
            }
        }
        // Set only after a draw, so the first advance cannot skip frame 0 before it has been
        // shown.
        playing = true;
    }

}
