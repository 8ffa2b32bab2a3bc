/**
 * Plain data holder for clip rectangles, per-frame part lists and per-animation frame index
 * sequences.
 */
public final class AnimationData
{

    public AnimationData()
    {
    }

    int imageCount;
    String names[];
    int clipCount;
    int clipRects[][];
    int frameCount;
    int partCounts[];
    int frameParts[][][];
    int animCount;
    int animLengths[];
    int animFrames[][];
}
