public final class AnimationData
{

    public AnimationData()
    {
    }

    int typeId;
    String names[];
    int clipCount;
    int clipRects[][];
    int frameCount;
    int partCounts[];
    int frameParts[][][];
    int animCount;
    int spare[];
    int animFrames[][];
}
