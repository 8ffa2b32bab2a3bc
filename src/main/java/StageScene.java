import java.io.DataInputStream;
import javax.microedition.lcdui.Image;

public final class StageScene {



    private DialogCanvas game;

    private AnimationData animData;
    private Image[] frames;

    private AnimationPlayer controller;
    private Image background;
    private Image background2;

    private int eventId;
    private Image[] bubbleImages;
    private int[][] spritePositions;
    private int textLine;
    private byte[] scriptBytes;
    private int mapHeight;
    private int score;


    private boolean active = false;
    private int mapCols;

    private int[] counters;
    private int[][] collisionMap;
    private Image[] spriteImages;
    private int[][] bubbleAnchors;

    private int cameraOffsetUnused;
    private int cameraX;
    private int baseX;
    private int baseY;
    private int frameCounter;
    private int cameraY;


    private Pair[] entities;
    private String[] dialogLines;
    private int hudIndex;
    private Image[] hudImages;

    static {
        new RingCache(140);
    }

    public StageScene(DialogCanvas owner) {
        game = owner;
    }


    public final void enter() {
        hudIndex = 5;
        score = 0;
        frameCounter = 0;

        hudImages = new Image[12];
        for (int i = 0; i < hudImages.length; i++)
            hudImages[i] = DialogCanvas.loadImage("/map/t" + String.valueOf(i) + ".png");
        background2 = DialogCanvas.loadImage("/dia/r_back.png");

        loadAnimations();

        if (game.pendingAction == 50) {
            counters = new int[2];

            loadMap(1);
            controller.setAnimation(2, 0);
            cameraOffsetUnused = 4;
            baseX = 232;
            baseY = 368;
            cameraX = 144;
            cameraY = 176;

            bubbleImages = new Image[1];
            bubbleImages[0] = DialogCanvas.loadImage("/role/role2.png");
            bubbleAnchors = new int[][]{{360, 180}};

            spriteImages = new Image[5];
            for (int i = 0; i < spriteImages.length; i++)
                spriteImages[i] = DialogCanvas.loadImage("/sp/dt" + String.valueOf(i) + ".png");
            spritePositions = new int[][]{{162, 205}, {107, 262}, {282, 262}, {181, 286}, {84, 158}};

            entities = new Pair[7];
            entities[0] = new Pair(0, 0, baseY);
            entities[1] = new Pair(1, 1, bubbleAnchors[0][1]);
            for (int i = 0; i < spriteImages.length; i++) {
                entities[i + 2] = new Pair(i + 2, i + 2, spritePositions[i][1]);
            }
        } else if (game.pendingAction == 51) {
            counters = new int[3];

            loadMap(3);
            controller.setAnimation(2, 0);
            cameraOffsetUnused = 4;
            baseX = 112;
            baseY = 288;
            cameraX = 0;
            cameraY = 96;

            bubbleImages = new Image[1];
            bubbleImages[0] = DialogCanvas.loadImage("/role/role2.png");
            bubbleAnchors = new int[][]{{100, 200}};

            spriteImages = new Image[4];
            for (int i = 0; i < spriteImages.length; i++)
                spriteImages[i] = DialogCanvas.loadImage("/sp/ck" + String.valueOf(i) + ".png");
            spritePositions = new int[][]{{14, 175}, {9, 231}, {178, 210}, {155, 268}};

            entities = new Pair[6];
            entities[0] = new Pair(0, 0, baseY);
            entities[1] = new Pair(1, 1, bubbleAnchors[0][1]);
            for (int i = 0; i < spriteImages.length; i++) {
                entities[i + 2] = new Pair(i + 2, i + 2, spritePositions[i][1]);
            }
        } else if (game.pendingAction == 52) {
            counters = new int[4];

            loadMap(13);
            controller.setAnimation(4, 0);
            cameraOffsetUnused = 4;
            baseX = 216;
            baseY = 164;
            cameraX = 60;
            cameraY = 96;

            bubbleImages = new Image[1];
            bubbleImages[0] = DialogCanvas.loadImage("/role/role1.png");
            bubbleAnchors = new int[][]{{84, 172}};

            spriteImages = new Image[2];
            for (int i = 0; i < spriteImages.length; i++)
                spriteImages[i] = DialogCanvas.loadImage("/sp/cf" + String.valueOf(i) + ".png");
            spritePositions = new int[][]{{13, 261}, {180, 246}};

            entities = new Pair[4];
            entities[0] = new Pair(0, 0, baseY);
            entities[1] = new Pair(1, 1, bubbleAnchors[0][1]);
            for (int i = 0; i < spriteImages.length; i++) {
                entities[i + 2] = new Pair(i + 2, i + 2, spritePositions[i][1]);
            }
        } else if (game.pendingAction == 53) {
            counters = new int[4];

            loadMap(14);
            controller.setAnimation(2, 0);
            cameraOffsetUnused = 4;
            baseX = 96;
            baseY = 288;
            cameraX = 0;
            cameraY = 84;

            bubbleImages = new Image[1];
            bubbleImages[0] = DialogCanvas.loadImage("/role/role0.png");
            bubbleAnchors = new int[][]{{180, 64}};

            entities = new Pair[2];
            entities[0] = new Pair(0, 0, baseY);
            entities[1] = new Pair(1, 1, bubbleAnchors[0][1]);
        } else if (game.pendingAction == 54) {
            counters = new int[4];

            loadMap(15);
            controller.setAnimation(6, 0);
            cameraOffsetUnused = 4;
            baseX = 8;
            baseY = 164;
            cameraX = 0;
            cameraY = 96;

            bubbleImages = new Image[1];
            bubbleImages[0] = DialogCanvas.loadImage("/role/role3.png");
            bubbleAnchors = new int[][]{{84, 228}};

            spriteImages = new Image[3];
            for (int i = 0; i < spriteImages.length; i++) {
                if (i == 0) {
                    spriteImages[i] = DialogCanvas.loadImage("/sp/ct0.png");
                } else {
                    spriteImages[i] = DialogCanvas.loadImage("/sp/sf" + String.valueOf(i - 1) + ".png");
                }
            }
            spritePositions = new int[][]{{96, 153}, {62, 164}, {11, 284}};

            entities = new Pair[5];
            entities[0] = new Pair(0, 0, baseY);
            entities[1] = new Pair(1, 1, bubbleAnchors[0][1]);
            for (int i = 0; i < spriteImages.length; i++) {
                entities[i + 2] = new Pair(i + 2, i + 2, spritePositions[i][1]);
            }
        } else if (game.pendingAction == 55) {
            counters = new int[4];

            loadMap(6);
            controller.setAnimation(6, 0);
            cameraOffsetUnused = 4;
            baseX = 88;
            baseY = 220;
            cameraX = 0;
            cameraY = 96;

            bubbleImages = null;
            bubbleAnchors = null;

            spriteImages = null;
            spritePositions = null;

            entities = null;
            entities = new Pair[1];
            entities[0] = new Pair(0, 0, baseY);
        }
    }

    private void loadAnimations() {
        game.menuPanel = new ResourcePack('f', 30);
        animData = new AnimationData();
        AnimationData data = animData;

        DataInputStream stream = game.menuPanel.openStream("xy.ani");
        AnimationData target = data;
        try {
            // 3-byte header is skipped
            stream.read(new byte[3]);
            target.typeId = stream.readShort();
            target.names = new String[target.typeId];

            for (int i = 0; i < target.typeId; i++) {
                byte nameLength;
                byte[] bytes = new byte[nameLength = stream.readByte()];
                stream.read(bytes);
                target.names[i] = new String(bytes);
            }

            target.clipCount = stream.readShort();

            target.clipRects = new int[target.clipCount][5];
            for (int i = 0; i < target.clipCount; i++) {
                byte value0 = stream.readByte();
                target.clipRects[i][0] = value0 & 0xFF;
                byte value1 = stream.readByte();
                target.clipRects[i][1] = value1 & 0xFF;
                byte value2 = stream.readByte();
                target.clipRects[i][2] = value2 & 0xFF;
                byte value3 = stream.readByte();
                target.clipRects[i][3] = value3 & 0xFF;
                byte value4 = stream.readByte();
                target.clipRects[i][4] = value4 & 0xFF;
            }

            target.frameCount = stream.readShort();
            target.partCounts = new int[target.frameCount];
            target.frameParts = new int[target.frameCount][][];

            for (int i = 0; i < target.frameCount; i++) {
                target.partCounts[i] = stream.readShort();
                target.frameParts[i] = new int[target.partCounts[i]][3];
                for (int part = 0; part < target.partCounts[i]; part++) {
                    target.frameParts[i][part][0] = stream.readShort();
                    target.frameParts[i][part][1] = stream.readShort();
                    target.frameParts[i][part][2] = stream.readShort();
                }
            }

            target.animCount = stream.readShort();
            target.spare = new int[target.animCount];
            target.animFrames = new int[target.animCount][];

            for (int i = 0; i < target.animCount; i++) {
                target.spare[i] = stream.readByte() & 0xff;
                target.animFrames[i] = new int[target.spare[i]];

                for (int part = 0; part < target.spare[i]; part++) {
                    target.animFrames[i][part] = stream.readByte() & 0xff;
                }
            }

            stream.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        frames = new Image[animData.typeId];
        for (int i = 0; i < animData.typeId; i++) {
            frames[i] = DialogCanvas.loadImage("/role/" + animData.names[i]);
        }

        controller = new AnimationPlayer(animData, frames, 0);
        frames = null;
        animData = null;
        game.menuPanel.clearCache();
        game.menuPanel = null;
        System.gc();
    }

    private void loadMap(int id) {
        eventId = id;
        game.gameScreen = new ResourcePack('m', 30);

        try {
            DataInputStream stream = game.gameScreen.openStream(String.valueOf(id) + ".m");
            textLine = stream.readByte();
            scriptBytes = new byte[textLine];
            stream.read(scriptBytes);
            mapCols = stream.readByte();
            mapHeight = stream.readByte();

            System.out.println("w" + mapCols + ",h" + mapHeight);

            collisionMap = new int[mapHeight][mapCols];
            for (int row = 0; row < mapHeight; row++) {
                for (int col = 0; col < mapCols; col++) {
                    collisionMap[row][col] = 0xFF & stream.readByte();
                }
            }
            game.gameScreen.clearCache();
            game.gameScreen = null;
            System.gc();
        } catch (Exception ex) {
            System.out.println("map");
        }

        background = DialogCanvas.loadImage("/map/" + String.valueOf(id) + "map.png");
    }

    public final void release() {
        hudImages = null;
        controller = null;
        scriptBytes = null;
        collisionMap = null;
        background = null;
        bubbleImages = null;
        spriteImages = null;
        background2 = null;
        game.background = null;
        bubbleAnchors = null;
        spritePositions = null;
        entities = null;
        counters = null;
        System.gc();
    }

    // Switches to the standing animation for the stored direction; 4 means no pending change.
    public final void updatePose() {
        switch (cameraOffsetUnused) {
            case 0: {
                controller.setAnimation(2, 0);
                break;
            }
            case 1: {
                controller.setAnimation(0, 0);
                break;
            }
            case 2: {
                controller.setAnimation(4, 0);
                break;
            }
            case 3: {
                controller.setAnimation(6, 0);
            }
        }
        cameraOffsetUnused = 4;
    }

}
