import javax.microedition.lcdui.Image;

public final class StageScene {
    private static final int MARGIN = 4;

    private DialogCanvas game;
    private Image[] frames;         // 帧动画
    private AnimationPlayer controller;   // 人物动画控制
    private int cameraOffsetUnused;
    private int baseX;            // 初始x
    private int baseY;            // 初始y
    private int cameraX;
    private int cameraY;
    private Image[] bubbleImages;      // 对话头像图片
    private int[][] bubbleAnchors;        // 对话框锚位置
    private Image[] spriteImages;      // npc形象图片
    private int[][] spritePositions;        // npc形象坐标
    private Pair[] entities;         // 场景人物的渲染顺序
    private byte[] scriptBytes;            // 场景的脚本数据
    private int[][] collisionMap;
    private Image background;

    /**
     * 加载具体关卡资源和数据
     */
    private void loadStage(int idx) {
        game.ready = false;

        scriptBytes = null;
        collisionMap = null;
        background = null;



        switch(idx){
            case 12:
                loadMap(2);
                controller.setAnimation(0, 0);
                cameraOffsetUnused = MARGIN;
                baseX = 196;
                baseY = 24;
                cameraX = 108;
                cameraY = 0;
                bubbleImages = null;
                bubbleAnchors = null;
                spriteImages = null;
                spriteImages = new Image[2];
                for (int i = 0; i < spriteImages.length; ++i) {
                    spriteImages[i] = DialogCanvas.loadImage("/sp/hy" + String.valueOf(i) + ".png");
                }
                spritePositions = null;
                spritePositions = new int[][]{{127, 154}, {0, 399}};
                entities = null;
                entities = new Pair[0+ spriteImages.length+1];
                entities[0] = new Pair(0, 0, baseY);
                for (int i = 0; i < spriteImages.length; ++i) {
                    entities[i + 1] = new Pair(i + 1, i + 1, spritePositions[i][1]);
                }
                break;
            case 13:
                loadMap(3);
                controller.setAnimation(2, 0);
                cameraOffsetUnused = MARGIN;
                baseX = 112;
                baseY = 288;
                cameraX = 0;
                cameraY = 90;

                // 对话框头像和对话框
                bubbleImages = null;
                bubbleAnchors = null;
                if (game.pendingAction == 51) {
                    bubbleImages = new Image[1];
                    bubbleImages[0] = DialogCanvas.loadImage("/role/role" + String.valueOf(2) + ".png");
                    bubbleAnchors = new int[][] {{100, 200}};
                } else {
                    bubbleAnchors = new int[1][2];
                    for (int i = 0; i < 16; ++i) {
                        collisionMap[50 + i % 4][25 + i / 4] = 0;

                    }

                }
                spritePositions = null;
                // 人物资源
                spriteImages = null;
                spriteImages = new Image[4];
                for (int i = 0; i < spriteImages.length; ++i) {
                    spriteImages[i] = DialogCanvas.loadImage("/sp/ck" + String.valueOf(i) + ".png");
                }
                spritePositions = new int[][]{{14, 175}, {9, 231}, {178, 210}, {155, 268}};
                // 确定实体
                entities = null;
                entities = new Pair[0+ spriteImages.length+2];
                entities[0] = new Pair(0, 0, baseY);
                entities[1] = new Pair(1, 1, bubbleAnchors[0][1]);
                for (int i = 0; i < spriteImages.length; ++i) {
                    entities[i + 2] = new Pair(i + 2, i + 2, spritePositions[i][1]);
                }
                break;
            case 84:
                loadMap(4);
                controller.setAnimation(2, 0);
                cameraOffsetUnused = MARGIN;
                baseX = 264;
                baseY = 368;
                cameraX = 220;
                cameraY = 176;
                bubbleImages = null;
                bubbleAnchors = null;
                spriteImages = null;
                spritePositions = null;
                // 人物资源
                spriteImages = new Image[1];
                for (int i = 0; i < spriteImages.length; ++i) {
                    spriteImages[i] = DialogCanvas.loadImage("/sp/kt" + String.valueOf(i) + ".png");
                }
                spritePositions = new int[][]{{361, 379}};
                // 确定渲染实体
                entities = null;
                entities = new Pair[0+ spriteImages.length+1];
                entities[0] = new Pair(0, 0, baseY);
                for (int i = 0; i < spriteImages.length; ++i) {
                    entities[i + 1] = new Pair(i + 1, i + 1, spritePositions[i][1]);
                }
                break;
            case 214:
                loadMap(14);
                controller.setAnimation(2, 0);
                cameraOffsetUnused = MARGIN;
                baseX = 96;
                baseY = 288;
                cameraX = 0;
                cameraY = 84;

                // 对话框头像和对话框
                bubbleImages = null;
                bubbleAnchors = null;
                if (game.pendingAction == 53) {
                    bubbleImages = new Image[1];
                    bubbleImages[0] = DialogCanvas.loadImage("/role/role" + String.valueOf(0) + ".png");
                    bubbleAnchors = new int[][] {{180, 64}};
                } else {
                    bubbleAnchors = new int[1][2];
                    for (int i = 0; i < 16; ++i) {
                        collisionMap[16 + i % 4][45 + i / 4] = 0;
                    }

                }
                // 确定渲染实体

                entities = null;
                entities = new Pair[2];
                entities[0] = new Pair(0, 0, baseY);
                entities[1] = new Pair(1, 1, bubbleAnchors[0][1]);
                break;
            case 94:
                loadMap(4);
                controller.setAnimation(0, 0);
                cameraOffsetUnused = MARGIN;
                baseX = 64;
                baseY = 116;
                cameraX = 0;
                cameraY = 0;
                bubbleImages = null;
                bubbleAnchors = null;
                spriteImages = null;
                spritePositions = null;
                //人物资源
                spriteImages = new Image[1];
                for (int i = 0; i < spriteImages.length; ++i) {
                    spriteImages[i] = DialogCanvas.loadImage("/sp/kt" + String.valueOf(i) + ".png");
                }
                spritePositions = new int[][]{{361, 379}};
                //确定渲染实体
                entities = null;
                entities = new Pair[0+ spriteImages.length+1];
                entities[0] = new Pair(0, 0, baseY);
                for (int i = 0; i < spriteImages.length; ++i) {
                    entities[i + 1] = new Pair(i + 1, i + 1, spritePositions[i][1]);
                }
                break;
            case 104:
                loadMap(4);
                controller.setAnimation(6, 0);
                cameraOffsetUnused = MARGIN;
                baseX = 4;
                baseY = 220;
                cameraX = 0;
                cameraY = 90;
                bubbleImages = null;
                bubbleAnchors = null;
                spriteImages = null;
                spritePositions = null;
                //人物资源
                spriteImages = new Image[1];
                for (int i = 0; i < spriteImages.length; ++i) {
                    spriteImages[i] = DialogCanvas.loadImage("/sp/kt" + String.valueOf(i) + ".png");
                }
                spritePositions = new int[][]{{361, 379}};
                //确定渲染实体
                entities = null;
                entities = new Pair[0+ spriteImages.length+1];
                entities[0] = new Pair(0, 0, baseY);
                for (int i = 0; i < spriteImages.length; ++i) {
                    entities[i + 1] = new Pair(i + 1, i + 1, spritePositions[i][1]);
                }
                break;
            case 64:
                loadMap(4);
                controller.setAnimation(4, 0);
                cameraOffsetUnused = MARGIN;
                baseX = 360;
                baseY = 216;
                cameraX = 220;
                cameraY = 70;
                bubbleImages = null;
                bubbleAnchors = null;

                spriteImages = null;
                spritePositions = null;
                //人物资源
                spriteImages = new Image[1];
                for (int i = 0; i < spriteImages.length; ++i) {
                    spriteImages[i] = DialogCanvas.loadImage("/sp/kt" + String.valueOf(i) + ".png");
                }
                spritePositions = new int[][]{{361, 379}};
                //确定渲染实体
                entities = null;
                entities = new Pair[0+ spriteImages.length+1];
                entities[0] = new Pair(0, 0, baseY);
                for (int i = 0; i < spriteImages.length; ++i) {
                    entities[i + 1] = new Pair(i + 1, i + 1, spritePositions[i][1]);
                }
                break;
            case 74:
                loadMap(4);
                controller.setAnimation(0, 0);
                cameraOffsetUnused = MARGIN;
                baseX = 316;
                baseY = 112;
                cameraX = 220;
                cameraY = 0;
                bubbleImages = null;
                bubbleAnchors = null;
                spriteImages = null;
                spritePositions = null;
                //人物资源
                spriteImages = new Image[1];
                for (int i = 0; i < spriteImages.length; ++i) {
                    spriteImages[i] = DialogCanvas.loadImage("/sp/kt" + String.valueOf(i) + ".png");
                }
                spritePositions = new int[][]{{361, 379}};
                //确定渲染实体
                entities = null;
                entities = new Pair[0+ spriteImages.length+1];
                entities[0] = new Pair(0, 0, baseY);
                for (int i = 0; i < spriteImages.length; ++i) {
                    entities[i + 1] = new Pair(i + 1, i + 1, spritePositions[i][1]);
                }
                break;
            case 15:
                loadMap(5);
                controller.setAnimation(2, 0);
                cameraOffsetUnused = MARGIN;
                baseX = 108;
                baseY = 284;
                cameraX = 30;
                cameraY = 90;
                bubbleImages = null;
                bubbleAnchors = null;

                spriteImages = null;
                spritePositions = null;

                entities = null;
                entities = new Pair[1];
                entities[0] = new Pair(0, 0, baseY);
                break;
            case 112:
                loadMap(12);
                controller.setAnimation(2, 0);
                cameraOffsetUnused = MARGIN;
                baseX = 108;
                baseY = 284;
                cameraX = 30;
                cameraY = 90;
                bubbleImages = null;
                bubbleAnchors = null;

                spriteImages = null;
                spritePositions = null;
                entities = null;
                entities = new Pair[1];
                entities[0] = new Pair(0, 0, baseY);
                break;
            case 1512:
                loadMap(12);
                controller.setAnimation(4, 0);
                cameraOffsetUnused = MARGIN;
                baseX = 184;
                baseY = 184;
                cameraX = 60;
                cameraY = 60;
                bubbleImages = null;
                bubbleAnchors = null;

                spriteImages = null;
                spritePositions = null;
                entities = null;
                entities = new Pair[1];
                entities[0] = new Pair(0, 0, baseY);
                break;
            case 135:
                loadMap(5);
                controller.setAnimation(6, 0);
                cameraOffsetUnused = MARGIN;
                baseX = 40;
                baseY = 192;
                cameraX = 0;
                cameraY = 70;
                bubbleImages = null;
                bubbleAnchors = null;

                //人物资源
                spriteImages = null;
                spritePositions = null;
                entities = null;
                entities = new Pair[1];
                entities[0] = new Pair(0, 0, baseY);
                break;
            case 115:
                loadMap(5);
                controller.setAnimation(4, 0);
                cameraOffsetUnused = MARGIN;
                baseX = 184;
                baseY = 160;
                cameraX = 60;
                cameraY = 60;
                bubbleImages = null;
                bubbleAnchors = null;

                //人物资源
                spriteImages = null;
                spritePositions = null;
                entities = null;
                entities = new Pair[1];
                entities[0] = new Pair(0, 0, baseY);
                break;
            case 41:
                loadMap(1);
                controller.setAnimation(0, 0);
                cameraOffsetUnused = MARGIN;
                baseX = 32;
                baseY = 192;
                cameraX = 0;
                cameraY = 70;
                bubbleImages = null;
                bubbleAnchors = null;
                bubbleAnchors = new int[1][2];
                for (int i = 0; i < 24; ++i) {
                    collisionMap[45 + i % 4][90 + i / 4] = 0;

                }


                //人物资源
                spriteImages = null;
                spritePositions = null;

                spriteImages = new Image[5];
                for (int i = 0; i < spriteImages.length; ++i) {
                    spriteImages[i] = DialogCanvas.loadImage("/sp/dt" + String.valueOf(i) + ".png");
                }
                spritePositions = new int[][]{{162, 205}, {107, 262}, {282, 262}, {181, 286}, {84, 158}};

                //确定渲染实体
                entities = null;
                entities = new Pair[0+ spriteImages.length+2];
                entities[0] = new Pair(0, 0, baseY);
                entities[1] = new Pair(1, 1, bubbleAnchors[0][1]);
                for (int i = 0; i < spriteImages.length; ++i) {
                    entities[i + 2] = new Pair(i + 2, i + 2, spritePositions[i][1]);
                }
                break;
            case 1215:
                loadMap(15);
                controller.setAnimation(6, 0);
                cameraOffsetUnused = MARGIN;
                baseX = 8;
                baseY = 164;
                cameraX = 0;
                cameraY = 60;
                bubbleImages = null;
                bubbleAnchors = null;
                if (game.pendingAction != 54) {
                    bubbleAnchors = new int[1][2];
                    for (int i = 0; i < 16; ++i) {
                        collisionMap[57 + i % 4][21 + i / 4] = 0;

                    }
                } else {
                    bubbleImages = new Image[1];
                    bubbleImages[0] = DialogCanvas.loadImage("/role/role" + String.valueOf(3) + ".png");
                    bubbleAnchors = new int[][] {{84, 228}};
                }

                spriteImages = null;
                spritePositions = null;

                spriteImages = new Image[3];
                for (int i = 0; i < spriteImages.length; ++i) {
                    if (i == 0) {
                        spriteImages[i] = DialogCanvas.loadImage("/sp/ct0.png");
                    } else {
                        spriteImages[i] = DialogCanvas.loadImage("/sp/sf" + String.valueOf(i-1) + ".png");
                    }
                }
                spritePositions = new int[][]{{96, 153}, {62, 164}, {11, 284}};

                entities = null;
                entities = new Pair[0+ spriteImages.length+2];
                entities[0] = new Pair(0, 0, baseY);
                entities[1] = new Pair(1, 1, bubbleAnchors[0][1]);
                for (int i = 0; i < spriteImages.length; ++i) {
                    entities[i + 2] = new Pair(i + 2, i + 2, spritePositions[i][1]);
                }
                break;
            case 21:
                loadMap(1);
                controller.setAnimation(2, 0);
                cameraOffsetUnused = MARGIN;
                baseX = 232;
                baseY = 368;
                cameraX = 144;
                cameraY = 176;
                bubbleImages = null;
                bubbleAnchors = null;
                // 场景1的资源

                if (game.pendingAction != 50) {
                    bubbleAnchors = new int[1][2];
                    for (int i = 0; i < 24; ++i) {
                        collisionMap[45 + i % 4][90 + i / 4] = 0;

                    }

                } else {
                    bubbleImages = new Image[1];
                    bubbleImages[0] = DialogCanvas.loadImage("/role/role" + String.valueOf(2) + ".png");
                    bubbleAnchors = new int[][]{{360, 180}};
                }
                spritePositions = null;
                // 人物资源
                spriteImages = null;
                spriteImages = new Image[5];
                for (int i = 0; i < spriteImages.length; ++i) {
                    spriteImages[i] = DialogCanvas.loadImage("/sp/dt" + String.valueOf(i) + ".png");
                }
                spritePositions = new int[][]{{162, 205}, {107, 262}, {282, 262}, {181, 286}, {84, 158}};

                // 确定渲染实体

                entities = null;
                entities = new Pair[0+ spriteImages.length+2];
                entities[0] = new Pair(0, 0, baseY);
                entities[1] = new Pair(1, 1, bubbleAnchors[0][1]);
                for (int i = 0; i < spriteImages.length; ++i) {
                    entities[i + 2] = new Pair(i + 2, i + 2, spritePositions[i][1]);
                }
                break;
            case 51:
                loadMap(1);
                controller.setAnimation(4, 0);
                cameraOffsetUnused = MARGIN;
                baseX = 368;
                baseY = 240;
                cameraX = 220;
                cameraY = 70;
                bubbleImages = null;
                bubbleAnchors = null;
                bubbleAnchors = new int[1][2];
                for (int i = 0; i < 24; ++i) {
                    collisionMap[45 + i % 4][90 + i / 4] = 0;

                }


                //人物资源
                spriteImages = null;
                spritePositions = null;

                spriteImages = new Image[5];
                for (int i = 0; i < spriteImages.length; ++i) {
                    spriteImages[i] = DialogCanvas.loadImage("/sp/dt" + String.valueOf(i) + ".png");
                }
                spritePositions = new int[][]{{162, 205}, {107, 262}, {282, 262}, {181, 286}, {84, 158}};
                //确定渲染实体

                entities = null;
                entities = new Pair[0+ spriteImages.length+2];
                entities[0] = new Pair(0, 0, baseY);
                entities[1] = new Pair(1, 1, bubbleAnchors[0][1]);
                for (int i = 0; i < spriteImages.length; ++i) {
                    entities[i + 2] = new Pair(i + 2, i + 2, spritePositions[i][1]);
                }
                break;
            case 121:
                loadMap(1);
                controller.setAnimation(6, 0);
                cameraOffsetUnused = MARGIN;
                baseX = 8;
                baseY = 304;
                cameraX = 0;
                cameraY = 176;
                bubbleImages = null;
                bubbleAnchors = null;
                bubbleAnchors = new int[1][2];
                for (int i = 0; i < 24; ++i) {
                    collisionMap[45 + i % 4][90 + i / 4] = 0;

                }


                //人物资源
                spriteImages = null;
                spritePositions = null;

                spriteImages = new Image[5];
                for (int i = 0; i < spriteImages.length; ++i) {
                    spriteImages[i] = DialogCanvas.loadImage("/sp/dt" + String.valueOf(i) + ".png");
                }
                spritePositions = new int[][]{{162, 205}, {107, 262}, {282, 262}, {181, 286}, {84, 158}};
                //确定渲染实体

                entities = null;
                entities = new Pair[0+ spriteImages.length+2];
                entities[0] = new Pair(0, 0, baseY);
                entities[1] = new Pair(1, 1, bubbleAnchors[0][1]);
                for (int i = 0; i < spriteImages.length; ++i) {
                    entities[i + 2] = new Pair(i + 2, i + 2, spritePositions[i][1]);
                }
                break;
            case 31:
                loadMap(1);
                controller.setAnimation(0, 0);
                cameraOffsetUnused = MARGIN;
                baseX = 116;
                baseY = 116;
                cameraX = 0;
                cameraY = 0;
                bubbleImages = null;
                bubbleAnchors = null;
                bubbleAnchors = new int[1][2];
                for (int i = 0; i < 24; ++i) {
                    collisionMap[45 + i % 4][90 + i / 4] = 0;

                }


                //人物资源
                spriteImages = null;
                spritePositions = null;

                spriteImages = new Image[5];
                for (int i = 0; i < spriteImages.length; ++i) {
                    spriteImages[i] = DialogCanvas.loadImage("/sp/dt" + String.valueOf(i) + ".png");
                }
                spritePositions = new int[][]{{162, 205}, {107, 262}, {282, 262}, {181, 286}, {84, 158}};
                //确定渲染实体

                entities = null;
                entities = new Pair[0+ spriteImages.length+2];
                entities[0] = new Pair(0, 0, baseY);
                entities[1] = new Pair(1, 1, bubbleAnchors[0][1]);
                for (int i = 0; i < spriteImages.length; ++i) {
                    entities[i + 2] = new Pair(i + 2, i + 2, spritePositions[i][1]);
                }
                break;
            case 49:
                loadMap(9);
                controller.setAnimation(2, 0);
                cameraOffsetUnused = MARGIN;
                baseX = 64;
                baseY = 284;
                cameraX = 0;
                cameraY = 90;

                // 对话框头像和对话框
                bubbleImages = null;
                bubbleAnchors = null;
                if (game.pendingAction == 52) {
                    bubbleAnchors = new int[1][2];
                    for (int i = 0; i < 16; ++i) {
                        collisionMap[56 + i % 4][4 + i / 4] = 0;

                    }
                } else {
                    bubbleImages = new Image[1];
                    bubbleImages[0] = DialogCanvas.loadImage("/role/role" + String.valueOf(1) + ".png");
                    bubbleAnchors = new int[][] {{16, 224}};

                }
                spritePositions = null;
                // 人物资源
                spriteImages = null;
                spriteImages = new Image[4];
                for (int i = 0; i < spriteImages.length; ++i) {
                    if (i < 2) {
                        spriteImages[i] = DialogCanvas.loadImage("/sp/da" + String.valueOf(i) + ".png");
                    } else {
                        spriteImages[i] = DialogCanvas.loadImage("/sp/sl" + String.valueOf(i) + ".png");
                    }
                }
                spritePositions = new int[][]{{11, 150}, {149, 228}, {108, 213}, {198, 213}};
                // 确定实体
                entities = null;
                entities = new Pair[0+ spriteImages.length+2];
                entities[0] = new Pair(0, 0, baseY);
                entities[1] = new Pair(1, 1, bubbleAnchors[0][1]);
                for (int i = 0; i < spriteImages.length; ++i) {
                    entities[i + 2] = new Pair(i + 2, i + 2, spritePositions[i][1]);
                }
                break;
            case 47:
                loadMap(7);
                controller.setAnimation(2, 0);
                cameraOffsetUnused = MARGIN;
                baseX = 152;
                baseY = 292;
                cameraX = 0;
                cameraY = 90;

                bubbleImages = null;
                bubbleAnchors = null;
                if (game.pendingAction == 53) {
                    bubbleAnchors = new int[1][2];
                    for (int i = 0; i < 16; ++i) {
                        collisionMap[61 + i % 4][17 + i / 4] = 0;

                    }
                } else {
                    bubbleImages = new Image[1];
                    bubbleImages[0] = DialogCanvas.loadImage("/role/role" + String.valueOf(0) + ".png");
                    bubbleAnchors = new int[][] {{68, 244}};
                }
                spritePositions = null;
                // 人物资源
                spriteImages = null;
                spriteImages = new Image[2];
                for (int i = 0; i < spriteImages.length; ++i) {
                    spriteImages[i] = DialogCanvas.loadImage("/sp/sx" + String.valueOf(i) + ".png");
                }
                spritePositions = new int[][]{{9, 205}, {210, 224}};
                // 确定实体
                entities = null;
                entities = new Pair[0+ spriteImages.length+2];
                entities[0] = new Pair(0, 0, baseY);
                entities[1] = new Pair(1, 1, bubbleAnchors[0][1]);
                for (int i = 0; i < spriteImages.length; ++i) {
                    entities[i + 2] = new Pair(i + 2, i + 2, spritePositions[i][1]);
                }
                break;
            case 48:
                loadMap(8);
                controller.setAnimation(0, 0);
                cameraOffsetUnused = MARGIN;
                baseX = 68;
                baseY = 104;
                cameraX = 0;
                cameraY = 0;
                bubbleImages = null;
                bubbleAnchors = null;

                // 判定主线
                if (game.pendingAction == 51) {
                    for (int i = 0; i < 16; ++i) {
                        collisionMap[34 + i % 4][27 + i / 4] = 0;

                    }
                    bubbleAnchors = new int[1][2];
                } else {
                    bubbleImages = new Image[1];
                    bubbleImages[0] = DialogCanvas.loadImage("/role/role" + String.valueOf(2) + ".png");
                    bubbleAnchors = new int[][] {{108, 136}};
                }
                spritePositions = null;


                // 人物资源
                spriteImages = null;
                spriteImages = new Image[5];
                for (int i = 0; i < spriteImages.length; ++i) {
                    spriteImages[i] = DialogCanvas.loadImage("/sp/sl" + String.valueOf(i) + ".png");
                }
                spritePositions = new int[][]{{12, 156}, {57, 264}, {16, 266}, {104, 266}, {201, 215}};
                // 确定实体
                entities = null;
                entities = new Pair[0+ spriteImages.length+2];
                entities[0] = new Pair(0, 0, baseY);
                entities[1] = new Pair(1, 1, bubbleAnchors[0][1]);
                for (int i = 0; i < spriteImages.length; ++i) {
                    entities[i + 2] = new Pair(i + 2, i + 2, spritePositions[i][1]);
                }
                break;
            case 46:
                loadMap(6);
                controller.setAnimation(6, 0);
                cameraOffsetUnused = MARGIN;
                baseX = 8;
                baseY = 232;
                cameraX = 0;
                cameraY = 100;
                bubbleImages = null;
                bubbleAnchors = null;
                spriteImages = null;
                spritePositions = null;
                entities = null;
                entities = new Pair[1];
                entities[0] = new Pair(0, 0, baseY);
                break;
            case 142:
                loadMap(2);
                controller.setAnimation(6, 0);
                cameraOffsetUnused = MARGIN;
                baseX = 16;
                baseY = 192;
                cameraX = 0;
                cameraY = 80;
                bubbleImages = null;
                bubbleAnchors = null;
                spriteImages = null;
                spriteImages = new Image[2];
                for (int i = 0; i < spriteImages.length; ++i) {
                    spriteImages[i] = DialogCanvas.loadImage("/sp/hy" + String.valueOf(i) + ".png");
                }
                spritePositions = null;
                spritePositions = new int[][]{{127, 154}, {0, 399}};
                entities = null;
                entities = new Pair[0+ spriteImages.length+1];
                entities[0] = new Pair(0, 0, baseY);
                for (int i = 0; i < spriteImages.length; ++i) {
                    entities[i + 1] = new Pair(i + 1, i + 1, spritePositions[i][1]);
                }
                break;
            case 14:
                loadMap(4);
                controller.setAnimation(2, 0);
                cameraOffsetUnused = MARGIN;
                baseX = 40;
                baseY = 360;
                cameraX = 0;
                cameraY = 176;
                bubbleImages = null;
                bubbleAnchors = null;

                spriteImages = null;
                spritePositions = null;
                //人物资源
                spriteImages = new Image[1];
                for (int i = 0; i < spriteImages.length; ++i) {
                    spriteImages[i] = DialogCanvas.loadImage("/sp/kt" + String.valueOf(i) + ".png");
                }
                spritePositions = new int[][]{{361, 379}};
                //确定渲染实体
                entities = null;
                entities = new Pair[0+ spriteImages.length+1];
                entities[0] = new Pair(0, 0, baseY);
                for (int i = 0; i < spriteImages.length; ++i) {
                    entities[i + 1] = new Pair(i + 1, i + 1, spritePositions[i][1]);
                }
                break;
            case 410:
                loadMap(10);
                controller.setAnimation(4, 0);
                cameraOffsetUnused = MARGIN;
                baseX = 208;
                baseY = 160;
                cameraX = 52;
                cameraY = 80;
                bubbleImages = null;
                bubbleAnchors = null;

                // 判定主线
                if (game.pendingAction == 54) {
                    for (int i = 0; i < 16; ++i) {
                        collisionMap[51 + i % 4][5 + i / 4] = 0;

                    }
                    bubbleAnchors = new int[1][2];
                } else {
                    bubbleImages = new Image[1];
                    bubbleImages[0] = DialogCanvas.loadImage("/role/role" + String.valueOf(3) + ".png");
                    bubbleAnchors = new int[][] {{20, 204}};
                }
                spritePositions = null;


                // 人物资源
                spriteImages = null;
                spriteImages = new Image[3];
                for (int i = 0; i < spriteImages.length; ++i) {
                    if (i < 2) {
                        spriteImages[i] = DialogCanvas.loadImage("/sp/sl" + String.valueOf(i) + ".png");
                    } else {
                        spriteImages[i] = DialogCanvas.loadImage("/sp/sl" + String.valueOf(3) + ".png");
                    }
                }
                spritePositions = new int[][]{{190, 243}, {20, 262}, {67, 257}};
                // 确定实体
                entities = null;
                entities = new Pair[0+ spriteImages.length+2];
                entities[0] = new Pair(0, 0, baseY);
                entities[1] = new Pair(1, 1, bubbleAnchors[0][1]);
                for (int i = 0; i < spriteImages.length; ++i) {
                    entities[i + 2] = new Pair(i + 2, i + 2, spritePositions[i][1]);
                }
                break;
            case 511:
                loadMap(11);
                controller.setAnimation(6, 0);
                cameraOffsetUnused = MARGIN;
                baseX = 8;
                baseY = 156;
                cameraX = 0;
                cameraY = 60;
                bubbleImages = null;
                bubbleAnchors = null;

                spritePositions = null;


                // 人物资源
                spriteImages = null;
                spriteImages = new Image[4];
                for (int i = 0; i < spriteImages.length; ++i) {
                    spriteImages[i] = DialogCanvas.loadImage("/sp/ct" + String.valueOf(i) + ".png");
                }
                spritePositions = new int[][]{{94, 112}, {76, 149}, {13, 277}, {213, 292}};
                // 确定实体
                entities = null;
                entities = new Pair[0+ spriteImages.length+1];
                entities[0] = new Pair(0, 0, baseY);
                for (int i = 0; i < spriteImages.length; ++i) {
                    entities[i + 1] = new Pair(i + 1, i + 1, spritePositions[i][1]);
                }
                break;
            case 513:
                loadMap(13);
                controller.setAnimation(4, 0);
                cameraOffsetUnused = MARGIN;
                baseX = 216;
                baseY = 164;
                cameraX = 60;
                cameraY = 70;
                bubbleImages = null;
                bubbleAnchors = null;

                // 判定主线
                if (game.pendingAction != 52) {
                    for (int i = 0; i < 16; ++i) {
                        collisionMap[43 + i % 4][21 + i / 4] = 0;

                    }
                    bubbleAnchors = new int[1][2];
                } else {
                    bubbleImages = new Image[1];
                    bubbleImages[0] = DialogCanvas.loadImage("/role/role" + String.valueOf(1) + ".png");
                    bubbleAnchors = new int[][] {{84, 172}};
                }
                spriteImages = null;
                spritePositions = null;


                spriteImages = new Image[2];
                for (int i = 0; i < spriteImages.length; ++i) {
                    spriteImages[i] = DialogCanvas.loadImage("/sp/cf" + String.valueOf(i) + ".png");
                }
                spritePositions = new int[][]{{13, 261}, {180, 246}};
                // 确定实体
                entities = null;
                entities = new Pair[0+ spriteImages.length+2];
                entities[0] = new Pair(0, 0, baseY);
                entities[1] = new Pair(1, 1, bubbleAnchors[0][1]);
                for (int i = 0; i < spriteImages.length; ++i) {
                    entities[i + 2] = new Pair(i + 2, i + 2, spritePositions[i][1]);
                }
                break;
        }

        // 清理内存
        System.gc();
        game.ready = true;
    }

}
