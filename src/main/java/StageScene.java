import java.io.DataInputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StageScene {
    /**
     * Sentinel for pendingDirection: update's switch handles only 0 (up), 1 (down), 2 (left) and 3
     * (right), so 4 falls to its default and the player does not move.
     */
    private static final int NO_DIRECTION = 4;



    /**
     * Owning canvas; this scene reads and writes its stage code (pendingAction), current dialogue
     * line index (level), typing flags, menu state and shared images, so all the scene's effects
     * on the rest of the game go through it.
     */
    private DialogCanvas game;

    /**
     * Parsed animation tables, alive only inside loadAnimations; the field is cleared once the
     * tables have been handed to the AnimationPlayer.
     */
    private AnimationData animData;
    /**
     * Images named by the animation file, loaded from /role/ in name order; likewise cleared after
     * the AnimationPlayer is built.
     */
    private Image[] frames;

    /**
     * Player animation. Direction keys set the odd indices 1, 3, 5 and 7, and the even index one
     * lower is the pose for facing down, up, left and right; interaction code reads animIndex to
     * learn which way the player faces.
     */
    private AnimationPlayer controller;
    /**
     * Current room image, drawn with its top-left at minus the camera offset so the map scrolls
     * under the fixed screen.
     */
    private Image background;
    /**
     * Dialogue panel image, drawn flush with the bottom edge of the screen whenever a dialogue is
     * open.
     */
    private Image background2;

    /**
     * Id of the loaded map, set by loadMap; update, keyPressed and paint all branch on it to pick
     * the room's exits, interactions and props.
     */
    private int eventId;
    /**
     * One portrait image for the room's character, or null when the current stage leaves that
     * character out; paint skips entity id 1 when this is null.
     */
    private Image[] bubbleImages;
    /**
     * Per prop {x, y} in map pixels; the y seeds the prop's sort key in entities, and paint raises
     * the image by a fixed per-prop amount above it.
     */
    private int[][] spritePositions;
    /**
     * Length byte read from the map file, giving how many header bytes follow into scriptBytes; it
     * is a signed byte, so at most 127.
     */
    private int textLine;
    /**
     * Header bytes read from the map file ahead of the grid dimensions.
     */
    private byte[] scriptBytes;
    /**
     * Number of tile rows in collisionMap; each tile is 4 pixels, so the map is mapHeight * 4
     * pixels tall and the camera limits are derived from that.
     */
    private int mapHeight;
    /**
     * Seconds part of the countdown, 0 to 59; paint shows it as two digit images.
     */
    private int seconds;


    /**
     * True while a dialogue is open: update neither moves the player nor runs the clock, and
     * keyPressed sends the select key to dialogue paging instead of interaction.
     */
    private boolean active = false;
    /**
     * Number of tile columns in collisionMap; the map is mapCols * 4 pixels wide.
     */
    private int mapCols;

    /**
     * Stage progress flags, re-created by enter with 2, 3 or 4 slots depending on the stage; each
     * stage gives the slots its own meaning, traced at the interaction branches in keyPressed.
     */
    private int[] counters;
    /**
     * Tile grid indexed [row][column], one cell per 4×4 pixels, values 0 to 255. Zero is walkable;
     * every other value blocks a step, and particular values mark exits, objects and people that
     * the matches helpers look for.
     */
    private int[][] collisionMap;
    /**
     * Prop images for the current room, indexed in step with spritePositions.
     */
    private Image[] spriteImages;
    /**
     * {x, y} of the portrait. Rooms without the character still get a zeroed one-element array so
     * entities[1] can be built, which gives that entry y 0 and puts it first in the sort.
     */
    private int[][] bubbleAnchors;

    /**
     * Direction chosen by the last direction key: 0 up, 1 down, 2 left, 3 right, or NO_DIRECTION.
     * update steps once per call while it is set, so the player keeps walking until updatePose or
     * a room change resets it.
     */
    private int pendingDirection;
    /**
     * Horizontal scroll of the 176-pixel view into the map, in pixels; subtracted from every map x
     * when drawing.
     */
    private int cameraX;
    /**
     * Left edge of the player's 16×16 collision footprint in map pixels; every spawn and step is a
     * multiple of 4, so baseX / 4 is exactly the footprint's first tile column.
     */
    private int baseX;
    /**
     * Top edge of the player's footprint; baseY / 4 is its first tile row, and the value doubles
     * as the player's sort key in entities.
     */
    private int baseY;
    /**
     * Counts updates toward the next countdown tick; it goes back to 0 when it reaches 20.
     */
    private int frameCounter;
    /**
     * Vertical scroll of the 220-pixel view into the map, in pixels.
     */
    private int cameraY;


    /**
     * Draw list of pairs carrying an entity id and a y sort key. Id 0 is the player; in rooms
     * built with a portrait slot id 1 is the portrait and props start at 2, otherwise props start
     * at 1. update keeps it sorted by y and paint draws it in order, so the ids must match paint's
     * case for the current eventId.
     */
    private Pair[] entities;
    /**
     * Lines of the open dialogue, or null; game.level indexes the line on screen, and each line
     * has its speaker tag taken off by parseTag just before it is shown.
     */
    private String[] dialogLines;
    /**
     * Minutes part of the countdown, starting at 5; paint uses it directly as an index into
     * hudImages.
     */
    private int minutes;
    /**
     * Twelve images /map/t0 to /map/t11: paint indexes 0 to 9 by digit value for the clock and
     * draws 10 and 11 before the digits.
     */
    private Image[] hudImages;

    static {
        // The new instance is not stored, so whatever this line does happens inside the RingCache
        // constructor, once when the class is initialized.
        new RingCache(140);
    }

    /**
     * Only stores the canvas; nothing is loaded until enter() runs.
     */
    public StageScene(DialogCanvas owner) {
        game = owner;
    }


    /**
     * Sets the scene up for the stage in game.pendingAction (50 to 55): resets the clock to 5:00,
     * loads the shared clock and panel images and the player animation, then builds that stage's
     * first room. With any other stage value no room is built and the room fields keep whatever
     * they held.
     */
    public final void enter() {
        // At 20 updates per countdown tick, 5:00 lasts 300 × 20 = 6000 calls of update() with no
        // menu or dialogue open.
        minutes = 5;
        seconds = 0;
        // Restarting the tick counter makes the first second last a full 20 updates.
        frameCounter = 0;

        // The clock images are loaded once per scene, not per room, because changeRoom never
        // touches hudImages.
        hudImages = new Image[12];
        for (int i = 0; i < hudImages.length; i++)
            hudImages[i] = DialogCanvas.loadImage("/map/t" + String.valueOf(i) + ".png");
        // Panel image for the dialogue box, kept for the whole scene like the clock images.
        background2 = DialogCanvas.loadImage("/dia/r_back.png");

        // Must run before any setAnimation call below, since it is what creates controller.
        loadAnimations();

        // Stage 50 starts in map 1 and uses only counters[0] and counters[1].
        if (game.pendingAction == 50) {
            counters = new int[2];

            // loadMap also sets eventId to 1, which routes update, keyPressed and paint to map 1's
            // code.
            loadMap(1);
            // Animation 2 is the facing-up pose, the same one updatePose picks for direction 0.
            controller.setAnimation(2, 0);
            pendingDirection = NO_DIRECTION;
            // Spawn and camera traced through paint: the player image lands at (232 + 8 - 144, 368
            // - 10 - 176) = (96, 182) on screen.
            baseX = 232;
            baseY = 368;
            cameraX = 144;
            cameraY = 176;

            // The map 1 character is present only during this stage; changeRoom re-creates it only
            // when entering map 1 from map 2 in stage 50, and its other entries into map 1 clear
            // the character's tiles instead.
            bubbleImages = new Image[1];
            bubbleImages[0] = DialogCanvas.loadImage("/role/role2.png");
            // The anchor's y, 180, becomes the portrait's sort key; paint draws the image 8 pixels
            // left of and 38 pixels above the anchor.
            bubbleAnchors = new int[][]{{360, 180}};

            spriteImages = new Image[5];
            for (int i = 0; i < spriteImages.length; i++)
                spriteImages[i] = DialogCanvas.loadImage("/sp/dt" + String.valueOf(i) + ".png");
            // Positions line up with dt0 to dt4; paint case 1 subtracts each prop's own height
            // offset from its y.
            spritePositions = new int[][]{{162, 205}, {107, 262}, {282, 262}, {181, 286}, {84, 158}};

            // Seven entries: the player (id 0), the portrait (id 1) and five props (ids 2 to 6),
            // the numbering paint's case 1 expects. They start in id order, and update sorts them
            // by y.
            entities = new Pair[7];
            entities[0] = new Pair(0, 0, baseY);
            entities[1] = new Pair(1, 1, bubbleAnchors[0][1]);
            for (int i = 0; i < spriteImages.length; i++) {
                entities[i + 2] = new Pair(i + 2, i + 2, spritePositions[i][1]);
            }
        } else if (game.pendingAction == 51) {
            // Stage 51 starts in map 3 and uses three counter slots, counters[2] being the flag
            // that ends it.
            counters = new int[3];

            // Map 3 holds the tile-8 wall whose interaction ends this stage once counters[2] is
            // set (see keyPressed).
            loadMap(3);
            controller.setAnimation(2, 0);
            pendingDirection = NO_DIRECTION;
            baseX = 112;
            baseY = 288;
            cameraX = 0;
            cameraY = 96;

            // Portrait anchored at (100, 200); changeRoom's entry into map 3 re-creates it only in
            // this stage.
            bubbleImages = new Image[1];
            bubbleImages[0] = DialogCanvas.loadImage("/role/role2.png");
            bubbleAnchors = new int[][]{{100, 200}};

            spriteImages = new Image[4];
            for (int i = 0; i < spriteImages.length; i++)
                spriteImages[i] = DialogCanvas.loadImage("/sp/ck" + String.valueOf(i) + ".png");
            spritePositions = new int[][]{{14, 175}, {9, 231}, {178, 210}, {155, 268}};

            // Six entries: player, portrait and the four props ck0 to ck3 as ids 2 to 5, as paint
            // case 3 draws them.
            entities = new Pair[6];
            entities[0] = new Pair(0, 0, baseY);
            entities[1] = new Pair(1, 1, bubbleAnchors[0][1]);
            for (int i = 0; i < spriteImages.length; i++) {
                entities[i + 2] = new Pair(i + 2, i + 2, spritePositions[i][1]);
            }
        } else if (game.pendingAction == 52) {
            // Stage 52 starts in map 13 facing left (pose 4), with four counter slots; counters[3]
            // is the flag checked when a dialogue closes.
            counters = new int[4];

            loadMap(13);
            controller.setAnimation(4, 0);
            pendingDirection = NO_DIRECTION;
            baseX = 216;
            baseY = 164;
            cameraX = 60;
            cameraY = 96;

            bubbleImages = new Image[1];
            bubbleImages[0] = DialogCanvas.loadImage("/role/role1.png");
            bubbleAnchors = new int[][]{{84, 172}};

            // Two props cf0 and cf1 become ids 2 and 3 for paint case 13.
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
            // Stage 53 starts in map 14 with only the portrait, so the draw list holds two
            // entries.
            counters = new int[4];

            loadMap(14);
            controller.setAnimation(2, 0);
            pendingDirection = NO_DIRECTION;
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
            // Stage 54 starts in map 15 facing right (pose 6).
            counters = new int[4];

            loadMap(15);
            controller.setAnimation(6, 0);
            pendingDirection = NO_DIRECTION;
            baseX = 8;
            baseY = 164;
            cameraX = 0;
            cameraY = 96;

            bubbleImages = new Image[1];
            bubbleImages[0] = DialogCanvas.loadImage("/role/role3.png");
            bubbleAnchors = new int[][]{{84, 228}};

            spriteImages = new Image[3];
            // The first prop image comes from ct0 and the other two from sf0 and sf1, so the file
            // index runs one behind i for i above 0.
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
            pendingDirection = NO_DIRECTION;
            baseX = 88;
            baseY = 220;
            cameraX = 0;
            cameraY = 96;

            // Portrait and prop arrays are dropped because paint case 6 draws only the player.
            bubbleImages = null;
            bubbleAnchors = null;

            spriteImages = null;
            spritePositions = null;

            entities = null;
            // The draw list holds just the player.
            entities = new Pair[1];
            entities[0] = new Pair(0, 0, baseY);
        }
    }

    /**
     * Reads the player's animation file xy.ani from a new 'f' resource pack into an AnimationData,
     * loads every image it names from /role/, builds controller, then drops the pack and the
     * temporaries. A read error is printed and swallowed, so the player is built from whatever was
     * filled in before it.
     */
    private void loadAnimations() {
        // The pack is parked on the canvas only while the file is read and is cleared at the end
        // of this method.
        game.animationPack = new ResourcePack('f', 30);
        animData = new AnimationData();
        AnimationData data = animData;

        // Counts below are big-endian shorts as DataInputStream reads them, and each table is
        // sized from the count read just before it, so the sections must be read in exactly this
        // order.
        DataInputStream stream = game.animationPack.openStream("xy.ani");
        AnimationData target = data;
        try {
            // 3-byte header is skipped
            stream.read(new byte[3]);
            // Image count, then one name per image, each a length byte followed by that many
            // bytes.
            target.imageCount = stream.readShort();
            target.names = new String[target.imageCount];

            for (int i = 0; i < target.imageCount; i++) {
                byte nameLength;
                // The length is a signed byte, so a name can be at most 127 bytes; the bytes are
                // turned into a String with the platform's default charset.
                byte[] bytes = new byte[nameLength = stream.readByte()];
                stream.read(bytes);
                target.names[i] = new String(bytes);
            }

            // Clip table: five unsigned bytes per clip, each 0 to 255.
            target.clipCount = stream.readShort();

            target.clipRects = new int[target.clipCount][5];
            for (int i = 0; i < target.clipCount; i++) {
                byte value0 = stream.readByte();
                // Masking with 0xFF turns a stored byte such as -56 into 200 instead of keeping it
                // negative.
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

            // Frame table: for each frame a part count, then three signed shorts per part, so
            // these values may be negative.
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

            // Animation table: for each animation an unsigned length byte (0 to 255) followed by
            // that many unsigned frame indices.
            target.animCount = stream.readShort();
            target.animLengths = new int[target.animCount];
            target.animFrames = new int[target.animCount][];

            for (int i = 0; i < target.animCount; i++) {
                target.animLengths[i] = stream.readByte() & 0xff;
                target.animFrames[i] = new int[target.animLengths[i]];

                for (int part = 0; part < target.animLengths[i]; part++) {
                    target.animFrames[i][part] = stream.readByte() & 0xff;
                }
            }

            // Reached only when every read above succeeded.
            stream.close();
        } catch (Exception ex) {
            // A short or corrupt file only prints the trace; the code below carries on with the
            // partly filled tables.
            ex.printStackTrace();
        }

        // One image per name, in the same order as the names were read.
        frames = new Image[animData.imageCount];
        for (int i = 0; i < animData.imageCount; i++) {
            frames[i] = DialogCanvas.loadImage("/role/" + animData.names[i]);
        }

        // The player starts on animation 0; the caller then sets the pose the first room needs.
        controller = new AnimationPlayer(animData, frames, 0);
        // Both were passed to the player above, so this object no longer needs its own references.
        frames = null;
        animData = null;
        // Clearing and dropping the pack before asking for garbage collection lets the file data
        // be reclaimed.
        game.animationPack.clearCache();
        game.animationPack = null;
        System.gc();
    }

    /**
     * Loads map id from the file "<id>.m" in the 'm' resource pack into scriptBytes and
     * collisionMap, then loads the background /map/<id>map.png. eventId is set before anything is
     * read, so the room's code follows id even when the file cannot be read.
     */
    private void loadMap(int id) {
        eventId = id;
        // A new pack per call; it is cleared and dropped only after a complete read.
        game.mapPack = new ResourcePack('m', 30);

        try {
            DataInputStream stream = game.mapPack.openStream(String.valueOf(id) + ".m");
            // File layout: one length byte, that many header bytes, a column-count byte, a
            // row-count byte, then rows × columns tile bytes in row-major order. Both dimensions
            // are signed bytes, so a map is at most 127 × 127 tiles, or 508 × 508 pixels.
            textLine = stream.readByte();
            scriptBytes = new byte[textLine];
            stream.read(scriptBytes);
            mapCols = stream.readByte();
            mapHeight = stream.readByte();

            // Prints the grid size to standard output.
            System.out.println("w" + mapCols + ",h" + mapHeight);

            // Allocated [rows][columns], so every lookup elsewhere puts the row first, e.g.
            // collisionMap[baseY / 4][baseX / 4].
            collisionMap = new int[mapHeight][mapCols];
            for (int row = 0; row < mapHeight; row++) {
                for (int col = 0; col < mapCols; col++) {
                    // Masked to 0 to 255 so tile values above 127 compare against the small int
                    // constants used by the matches helpers and by update.
                    collisionMap[row][col] = 0xFF & stream.readByte();
                }
            }
            game.mapPack.clearCache();
            game.mapPack = null;
            System.gc();
        } catch (Exception ex) {
            // A failed read only prints a marker; collisionMap then keeps its earlier value, which
            // after changeRoom is null.
            System.out.println("map");
        }

        // Loaded outside the try, so it is attempted even after a failed map read.
        background = DialogCanvas.loadImage("/map/" + String.valueOf(id) + "map.png");
    }

    /**
     * Drops every image, map and draw-list reference held by the scene, plus the canvas's
     * background, and asks for garbage collection. paint and update need the fields again, so
     * enter() has to run before the scene is used again.
     */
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

    // Switches to the standing animation for the stored direction; NO_DIRECTION means no pending change.
    public final void updatePose() {
        // Each standing pose is the even index one below the walking index keyPressed set: up 3 to
        // 2, down 1 to 0, left 5 to 4, right 7 to 6. With NO_DIRECTION no case matches and the
        // current animation is kept.
        switch (pendingDirection) {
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
            // Last case, so the missing break only leaves the switch.
            case 3: {
                controller.setAnimation(6, 0);
            }
        }
        // Cleared on every path, so update stops stepping from the next call on.
        pendingDirection = NO_DIRECTION;
    }


    /**
     * Handles one key code. 50/1, 56/2, 52/3 and 54/4 mean up, down, left and right, 53/5 is
     * select, 6 opens the menu and 7 closes the menu or its help pages; 50, 56, 52, 54 and 53 are
     * the character codes of the digits 2, 8, 4, 6 and 5. An open menu takes precedence, then an
     * open dialogue, then walking and interaction.
     */
    public final void keyPressed(int code) {
        if (!DialogCanvas.menuVisible) {
            // No dialogue open: a direction key only records the direction and starts the walking
            // animation, and the step itself happens in update.
            if (!this.active) {
                // Direction 0 with walking animation 3; the next three keys follow the same
                // pattern with direction 1 and animation 1, direction 2 and animation 5, direction
                // 3 and animation 7.
                if (code == 50 || code == 1) {
                    this.pendingDirection = 0;
                    this.controller.setAnimation(3, 0);
                    return;
                }
                if (code == 56 || code == 2) {
                    this.pendingDirection = 1;
                    this.controller.setAnimation(1, 0);
                    return;
                }
                if (code == 52 || code == 3) {
                    this.pendingDirection = 2;
                    this.controller.setAnimation(5, 0);
                    return;
                }
                if (code == 54 || code == 4) {
                    this.pendingDirection = 3;
                    this.controller.setAnimation(7, 0);
                    return;
                }
                // Neither select nor a direction: only code 6 does anything, opening the menu, and
                // every other code is ignored.
                if (code != 53 && code != 5) {
                    if (code == 6) {
                        // The menu images are prepared by openMenu before the flag goes up, and
                        // paint draws the menu only while menuVisible is true.
                        this.game.openMenu();
                        DialogCanvas.menuVisible = true;
                        return;
                    }
                } else {
                    // Select while walking: the outcome depends on the room (eventId), on the
                    // facing read from controller.animIndex (2 up, 0 down, 4 left, 6 right), on
                    // the stage in game.pendingAction and on the counters. Every room other than
                    // map 1 is handled in this block and returns at its end; map 1 is handled
                    // after it.
                    StageScene self = this;
                    if (this.eventId != 1) {
                        if (self.eventId == 3) {
                            StageScene scene = self;
                            // Map 3 facing up. Tiles 3, 4, 5, 6, 9 and 10 mark objects that each
                            // give a default line; tile 7 is checked only when none of those six
                            // fills the row above.
                            if (scene.controller.animIndex == 2) {
                                if (!scene.matchesAbove(3) && !scene.matchesAbove(4) && !scene.matchesAbove(5) && !scene.matchesAbove(6) && !scene.matchesAbove(9) && !scene.matchesAbove(10)) {
                                    // Stage 51's first find at the tile-7 object: in other stages
                                    // tile 7 does nothing.
                                    if (scene.matchesAbove(7) && scene.game.pendingAction == 51) {
                                        if (scene.counters[0] != 1) {
                                            scene.dialogLines = new String[]{"{\u590f\u6708}\u9019\u756b\u770b\u8d77\u4f86\u602a\u602a\u7684\uff0c\u6703\u4e0d\u6703\u6709\u4ec0\u9ebc\u6a5f\u95dc\u90a3\uff01\uff01", "\u590f\u6708\u628a\u756b\u6380\u958b\uff0c\u767c\u73fe\u756b\u7684\u5f8c\u9762\u6709\u4e00\u500b\u6697\u683c\u3002\u88cf\u9762\u6709\u500b\u4e0a\u4e86\u9396\u7684\u76d2\u5b50\u3002", "{\u590f\u6708}\u6069\uff0c\u6771\u897f\u61c9\u8a72\u5c31\u5728\u9019\u88cf\u4e86\u5427\uff01\uff01\u53ef\u662f\u9019\u76d2\u5b50\u8981\u600e\u9ebc\u6253\u958b\u90a3\uff01\uff01\u5be6\u5728\u4e0d\u884c\u6211\u5c31\u627e\u628a\u5200\u628a\u9019\u76d2\u5b50\u64ac\u958b\uff01\u5c0d\uff0c\u5148\u53bb\u9910\u5ef3\u627e\u628a\u5200\u8a66\u8a66\u3002"};
                                            // counters[0] = 1 is what map 11's tile-3 object needs
                                            // next in stage 51; later looks get the one-line
                                            // dialogue instead and change nothing.
                                            scene.counters[0] = 1;
                                        } else {
                                            scene.dialogLines = new String[]{"\u6697\u683c\u88cf\u4ec0\u9ebc\u90fd\u6c92\u6709\u4e86\u3002"};
                                        }
                                        // parseTag is applied to dialogLines[game.level];
                                        // game.level is 0 whenever a dialogue starts, because
                                        // closing one resets it, so this strips the speaker tag
                                        // from the first line. Later lines are stripped as they
                                        // are reached.
                                        scene.dialogLines[scene.game.level] = scene.parseTag(scene.dialogLines[scene.game.level]);
                                        // Opening the dialogue stops movement and the clock until
                                        // its last line is dismissed.
                                        scene.active = true;
                                    }
                                } else {
                                    // Default line for all six object tiles, replaced below when
                                    // the stage and counters match a story step.
                                    scene.dialogLines = new String[]{"{\u590f\u6708}\u9019\u88cf\u61c9\u8a72\u6c92\u6709\u4ec0\u9ebc\u6211\u9700\u8981\u7684\u6771\u897f\uff0c\u9084\u662f\u8d95\u5feb\u627e\u6771\u897f\u8981\u7dca\uff01"};
                                    if (scene.game.pendingAction == 52) {
                                        // Stage 52: once map 13 has set counters[0] to 2 and
                                        // before counters[1] is set, the tile-3 object sets
                                        // counters[1] and counters[2] to 1, which map 13's tile-6
                                        // check then turns into counters[3] = 1.
                                        if (scene.matchesAbove(3) && scene.counters[0] == 2 && scene.counters[1] == 0) {
                                            scene.dialogLines = null;
                                            scene.dialogLines = new String[]{"{\u590f\u6708}\u54ce\uff0c\u9019\u4e9b\u76d2\u5b50\u4e0b\u9762\u597d\u50cf\u6709\u4ec0\u9ebc\u6771\u897f\u554a\uff01\uff01\u53ef\u662f\u58d3\u7684\u9019\u9ebc\u7262\uff01\uff01\u770b\u4f86\u8981\u628a\u9019\u4e9b\u76d2\u5b50\u534a\u958b\u624d\u53ef\u4ee5\u4e86\uff01\uff01", "\u534a\u500b\u5c0f\u6642\u4ee5\u5f8c\u3002", "{\u590f\u6708}\u4e5f\u6c92\u4ec0\u9ebc\u65b0\u9bae\u7684\u55ce\uff01\u4e0d\u5c31\u662f\u500b\u6a23\u5b50\u597d\u770b\u9ede\u7684\u7bb1\u5b50\u55ce\uff01\uff01\u54ce\u5440\u9019\u7bb1\u5b50\u9084\u5e36\u9396\u90a3\uff01\uff01\u9019\u4e0d\u662f\u73a9\u4eba\u55ce\uff01\uff01\u6211\u5feb\u760b\u4e86\uff01\uff01\u6298\u9a30\u4e86\u534a\u500b\u5c0f\u6642\u5c31\u627e\u5230\u500b\u7834\u76d2\u5b50\uff0c\u9084\u6253\u4e0d\u958b\uff01\uff01", "{\u590f\u6708}\u54ce\uff0c\u9019\u9084\u6709\u500b\u5c0f\u888b\uff0c\u597d\u50cf\u662f\u500b\u662f\u628a\u9470\u5319\uff01\uff01\u9019\u662f\u5e79\u5565\u7528\u7684\uff01\uff01\u660e\u986f\u4e0d\u662f\u9019\u7bb1\u5b50\u7684\u9470\u5319\u554a\uff01\u9084\u662f\u5148\u56de\u53bb\u554f\u554f\u5a23\u611b\u5427\uff01"};
                                            scene.counters[1] = 1;
                                            scene.counters[2] = 1;
                                        }
                                    } else if (scene.game.pendingAction == 53) {
                                        // Stage 53 at the tile-5 object: counters[0] of 1 or 2
                                        // becomes 2, and 5 becomes 6; any other value keeps the
                                        // default line.
                                        if (scene.matchesAbove(5)) {
                                            if (scene.counters[0] != 1 && scene.counters[0] != 2) {
                                                if (scene.counters[0] == 5) {
                                                    scene.dialogLines = null;
                                                    scene.dialogLines = new String[]{"{\u590f\u6708}\u53ef\u60e1\u7684\u76d2\u5b50\u842c\u60e1\u7684\u91d8\u5b50\uff0c\u8b93\u6211\u590f\u6708\u5927\u795e\u4f86\u5be9\u5224\u4f60\u5011\u5427\uff01\uff01", "\u590f\u6708\u4f7f\u7528\u9318\u5b50\u548c\u92f8\u689d\u82b1\u4e86\u534a\u5929\u7d42\u65bc\u6253\u958b\u4e86\u7bb1\u5b50\u3002"};
                                                    // 6 is the value map 14 checks to end stage 53.
                                                    scene.counters[0] = 6;
                                                }
                                            } else {
                                                scene.dialogLines = null;
                                                scene.dialogLines = new String[]{"{\u590f\u6708}\u5176\u4ed6\u7684\u5730\u65b9\u4e5f\u6c92\u6709\u4ec0\u9ebc\u5947\u602a\u7684\uff0c\u5c31\u662f\u9019\u7bb1\u5b50\u4e00\u76f4\u88ab\u91d8\u6b7b\u7684\uff0c\u770b\u4f86\u6771\u897f\u5c31\u5728\u9019\u88cf\u4e86\uff01\uff01\u5f97\u627e\u500b\u6771\u897f\u628a\u9019\u500b\u7bb1\u5b50\u6253\u958b\u624d\u53ef\u4ee5\u554a\u3002", "{\u590f\u6708}\u9084\u662f\u5148\u53bb\u554f\u554f\u6c34\u7dd2\u5427\uff0c\u770b\u4f86\u9019\u4e9b\u5973\u50d5\u88cf\u5c31\u4ed6\u80fd\u5e6b\u4e0a\u6211\u3002"};
                                                // 2 is what map 14 needs for its next stage-53 step.
                                                scene.counters[0] = 2;
                                            }
                                        } else if (scene.matchesAbove(4) && scene.counters[0] == 4) {
                                            scene.dialogLines = null;
                                            scene.dialogLines = new String[]{"{\u590f\u6708}\u539f\u4f86\u5de5\u5177\u90fd\u5728\u9019\u88cf\u554a\uff0c\u5bb3\u5f97\u6211\u515c\u4e86\u9019\u9ebc\u4e00\u5927\u5708\uff0c\u4e0d\u904e\u4e5f\u597d\u5a23\u611b\u5c0f\u59d0\u548c\u6211\u7684\u95dc\u4fc2\u4e5f\u6709\u4e86\u8f49\u6a5f\u4e86\uff0c\u4e5f\u7b97\u662f\u597d\u4e8b\u5427\uff01\uff01OK\u62ff\u5230\u5de5\u5177\u4e86\uff0c\u8d95\u7dca\u958b\u5de5\u5427\uff01\uff01"};
                                            // 5 lets the tile-5 object give its step on the next
                                            // look.
                                            scene.counters[0] = 5;
                                        }
                                    } else if (scene.game.pendingAction == 54 && scene.matchesAbove(6) && scene.counters[0] == 4) {
                                        scene.dialogLines = null;
                                        scene.dialogLines = new String[]{"{\u590f\u6708}\u5c31\u662f\u9019\u500b\u6ac3\u5b50\u4e86\uff01\u9470\u5319\u548c\u9396\u5b54\u6b63\u597d\u914d\u5c0d\uff0c\u54c8\u54c8\uff0c\u9019\u6b21\u7e3d\u7b97\u6709\u53ef\u4ee5\u904e\u95dc\u4e86\uff01\uff01", "\u590f\u6708\u7528\u9470\u5319\u6253\u958b\u6ac3\u5b50\uff0c\u53d6\u51fa\u6ac3\u5b50\u88cf\u7684\u6771\u897f\u3002"};
                                        // 5 is the value map 15's tile-5 character checks to end
                                        // stage 54.
                                        scene.counters[0] = 5;
                                    }
                                    // Every path through the object-tile branch reaches this, so
                                    // either the default or the replaced dialogue opens.
                                    scene.dialogLines[scene.game.level] = scene.parseTag(scene.dialogLines[scene.game.level]);
                                    scene.active = true;
                                }
                            } else if (scene.controller.animIndex == 0) {
                                if (scene.matchesBelow(3) || scene.matchesBelow(4) || scene.matchesBelow(5) || scene.matchesBelow(6) || scene.matchesBelow(9) || scene.matchesBelow(10)) {
                                    scene.dialogLines = new String[]{"{\u590f\u6708}\u9019\u88cf\u61c9\u8a72\u6c92\u6709\u4ec0\u9ebc\u6211\u9700\u8981\u7684\u6771\u897f\uff0c\u9084\u662f\u8d95\u5feb\u627e\u6771\u897f\u8981\u7dca\uff01"};
                                    if (scene.game.pendingAction == 52) {
                                        if (scene.matchesBelow(3) && scene.counters[0] == 2 && scene.counters[1] == 0) {
                                            scene.dialogLines = null;
                                            scene.dialogLines = new String[]{"{\u590f\u6708}\u54ce\uff0c\u9019\u4e9b\u76d2\u5b50\u4e0b\u9762\u597d\u50cf\u6709\u4ec0\u9ebc\u6771\u897f\u554a\uff01\uff01\u53ef\u662f\u58d3\u7684\u9019\u9ebc\u7262\uff01\uff01\u770b\u4f86\u8981\u628a\u9019\u4e9b\u76d2\u5b50\u534a\u958b\u624d\u53ef\u4ee5\u4e86\uff01\uff01", "\u534a\u500b\u5c0f\u6642\u4ee5\u5f8c\u3002", "{\u590f\u6708}\u4e5f\u6c92\u4ec0\u9ebc\u65b0\u9bae\u7684\u55ce\uff01\u4e0d\u5c31\u662f\u500b\u6a23\u5b50\u597d\u770b\u9ede\u7684\u7bb1\u5b50\u55ce\uff01\uff01\u54ce\u5440\u9019\u7bb1\u5b50\u9084\u5e36\u9396\u90a3\uff01\uff01\u9019\u4e0d\u662f\u73a9\u4eba\u55ce\uff01\uff01\u6211\u5feb\u760b\u4e86\uff01\uff01\u6298\u9a30\u4e86\u534a\u500b\u5c0f\u6642\u5c31\u627e\u5230\u500b\u7834\u76d2\u5b50\uff0c\u9084\u6253\u4e0d\u958b\uff01\uff01", "{\u590f\u6708}\u54ce\uff0c\u9019\u9084\u6709\u500b\u5c0f\u888b\uff0c\u597d\u50cf\u662f\u500b\u662f\u628a\u9470\u5319\uff01\uff01\u9019\u662f\u5e79\u5565\u7528\u7684\uff01\uff01\u660e\u986f\u4e0d\u662f\u9019\u7bb1\u5b50\u7684\u9470\u5319\u554a\uff01\u9084\u662f\u5148\u56de\u53bb\u554f\u554f\u5a23\u611b\u5427\uff01"};
                                            scene.counters[2] = 1;
                                            scene.counters[1] = 1;
                                        }
                                    } else if (scene.game.pendingAction == 53) {
                                        if (scene.matchesBelow(5)) {
                                            if (scene.counters[0] != 1 && scene.counters[0] != 2) {
                                                if (scene.counters[0] == 5) {
                                                    scene.dialogLines = null;
                                                    scene.dialogLines = new String[]{"{\u590f\u6708}\u53ef\u60e1\u7684\u76d2\u5b50\u842c\u60e1\u7684\u91d8\u5b50\uff0c\u8b93\u6211\u590f\u6708\u5927\u795e\u4f86\u5be9\u5224\u4f60\u5011\u5427\uff01\uff01", "\u590f\u6708\u4f7f\u7528\u9318\u5b50\u548c\u92f8\u689d\u82b1\u4e86\u534a\u5929\u7d42\u65bc\u6253\u958b\u4e86\u7bb1\u5b50\u3002"};
                                                    scene.counters[0] = 6;
                                                }
                                            } else {
                                                scene.dialogLines = null;
                                                scene.dialogLines = new String[]{"{\u590f\u6708}\u5176\u4ed6\u7684\u5730\u65b9\u4e5f\u6c92\u6709\u4ec0\u9ebc\u5947\u602a\u7684\uff0c\u5c31\u662f\u9019\u7bb1\u5b50\u4e00\u76f4\u88ab\u91d8\u6b7b\u7684\uff0c\u770b\u4f86\u6771\u897f\u5c31\u5728\u9019\u88cf\u4e86\uff01\uff01\u5f97\u627e\u500b\u6771\u897f\u628a\u9019\u500b\u7bb1\u5b50\u6253\u958b\u624d\u53ef\u4ee5\u554a\u3002", "{\u590f\u6708}\u9084\u662f\u5148\u53bb\u554f\u554f\u6c34\u7dd2\u5427\uff0c\u770b\u4f86\u9019\u4e9b\u5973\u50d5\u88cf\u5c31\u4ed6\u80fd\u5e6b\u4e0a\u6211\u3002"};
                                                scene.counters[0] = 2;
                                            }
                                        } else if (scene.matchesBelow(4) && scene.counters[0] == 4) {
                                            scene.dialogLines = null;
                                            scene.dialogLines = new String[]{"{\u590f\u6708}\u539f\u4f86\u5de5\u5177\u90fd\u5728\u9019\u88cf\u554a\uff0c\u5bb3\u5f97\u6211\u515c\u4e86\u9019\u9ebc\u4e00\u5927\u5708\uff0c\u4e0d\u904e\u4e5f\u597d\u5a23\u611b\u5c0f\u59d0\u548c\u6211\u7684\u95dc\u4fc2\u4e5f\u6709\u4e86\u8f49\u6a5f\u4e86\uff0c\u4e5f\u7b97\u662f\u597d\u4e8b\u5427\uff01\uff01OK\u62ff\u5230\u5de5\u5177\u4e86\uff0c\u8d95\u7dca\u958b\u5de5\u5427\uff01\uff01"};
                                            scene.counters[0] = 5;
                                        }
                                    }
                                    scene.dialogLines[scene.game.level] = scene.parseTag(scene.dialogLines[scene.game.level]);
                                    scene.active = true;
                                }
                            } else if (scene.controller.animIndex == 4) {
                                if (scene.matchesLeft(3) || scene.matchesLeft(4) || scene.matchesLeft(5) || scene.matchesLeft(6) || scene.matchesLeft(9) || scene.matchesLeft(10)) {
                                    scene.dialogLines = new String[]{"{\u590f\u6708}\u9019\u88cf\u61c9\u8a72\u6c92\u6709\u4ec0\u9ebc\u6211\u9700\u8981\u7684\u6771\u897f\uff0c\u9084\u662f\u8d95\u5feb\u627e\u6771\u897f\u8981\u7dca\uff01"};
                                    if (scene.game.pendingAction == 52) {
                                        if (scene.matchesLeft(3) && scene.counters[0] == 2 && scene.counters[1] == 0) {
                                            scene.dialogLines = null;
                                            scene.dialogLines = new String[]{"{\u590f\u6708}\u54ce\uff0c\u9019\u4e9b\u76d2\u5b50\u4e0b\u9762\u597d\u50cf\u6709\u4ec0\u9ebc\u6771\u897f\u554a\uff01\uff01\u53ef\u662f\u58d3\u7684\u9019\u9ebc\u7262\uff01\uff01\u770b\u4f86\u8981\u628a\u9019\u4e9b\u76d2\u5b50\u534a\u958b\u624d\u53ef\u4ee5\u4e86\uff01\uff01", "\u534a\u500b\u5c0f\u6642\u4ee5\u5f8c\u3002", "{\u590f\u6708}\u4e5f\u6c92\u4ec0\u9ebc\u65b0\u9bae\u7684\u55ce\uff01\u4e0d\u5c31\u662f\u500b\u6a23\u5b50\u597d\u770b\u9ede\u7684\u7bb1\u5b50\u55ce\uff01\uff01\u54ce\u5440\u9019\u7bb1\u5b50\u9084\u5e36\u9396\u90a3\uff01\uff01\u9019\u4e0d\u662f\u73a9\u4eba\u55ce\uff01\uff01\u6211\u5feb\u760b\u4e86\uff01\uff01\u6298\u9a30\u4e86\u534a\u500b\u5c0f\u6642\u5c31\u627e\u5230\u500b\u7834\u76d2\u5b50\uff0c\u9084\u6253\u4e0d\u958b\uff01\uff01", "{\u590f\u6708}\u54ce\uff0c\u9019\u9084\u6709\u500b\u5c0f\u888b\uff0c\u597d\u50cf\u662f\u500b\u662f\u628a\u9470\u5319\uff01\uff01\u9019\u662f\u5e79\u5565\u7528\u7684\uff01\uff01\u660e\u986f\u4e0d\u662f\u9019\u7bb1\u5b50\u7684\u9470\u5319\u554a\uff01\u9084\u662f\u5148\u56de\u53bb\u554f\u554f\u5a23\u611b\u5427\uff01"};
                                            scene.counters[2] = 1;
                                            scene.counters[1] = 1;
                                        }
                                    } else if (scene.game.pendingAction == 53) {
                                        if (scene.matchesLeft(5)) {
                                            if (scene.counters[0] != 1 && scene.counters[0] != 2) {
                                                if (scene.counters[0] == 5) {
                                                    scene.dialogLines = null;
                                                    scene.dialogLines = new String[]{"{\u590f\u6708}\u53ef\u60e1\u7684\u76d2\u5b50\u842c\u60e1\u7684\u91d8\u5b50\uff0c\u8b93\u6211\u590f\u6708\u5927\u795e\u4f86\u5be9\u5224\u4f60\u5011\u5427\uff01\uff01", "\u590f\u6708\u4f7f\u7528\u9318\u5b50\u548c\u92f8\u689d\u82b1\u4e86\u534a\u5929\u7d42\u65bc\u6253\u958b\u4e86\u7bb1\u5b50\u3002"};
                                                    scene.counters[0] = 6;
                                                }
                                            } else {
                                                scene.dialogLines = null;
                                                scene.dialogLines = new String[]{"{\u590f\u6708}\u5176\u4ed6\u7684\u5730\u65b9\u4e5f\u6c92\u6709\u4ec0\u9ebc\u5947\u602a\u7684\uff0c\u5c31\u662f\u9019\u7bb1\u5b50\u4e00\u76f4\u88ab\u91d8\u6b7b\u7684\uff0c\u770b\u4f86\u6771\u897f\u5c31\u5728\u9019\u88cf\u4e86\uff01\uff01\u5f97\u627e\u500b\u6771\u897f\u628a\u9019\u500b\u7bb1\u5b50\u6253\u958b\u624d\u53ef\u4ee5\u554a\u3002", "{\u590f\u6708}\u9084\u662f\u5148\u53bb\u554f\u554f\u6c34\u7dd2\u5427\uff0c\u770b\u4f86\u9019\u4e9b\u5973\u50d5\u88cf\u5c31\u4ed6\u80fd\u5e6b\u4e0a\u6211\u3002"};
                                                scene.counters[0] = 2;
                                            }
                                        } else if (scene.matchesLeft(4) && scene.counters[0] == 4) {
                                            scene.dialogLines = null;
                                            scene.dialogLines = new String[]{"{\u590f\u6708}\u539f\u4f86\u5de5\u5177\u90fd\u5728\u9019\u88cf\u554a\uff0c\u5bb3\u5f97\u6211\u515c\u4e86\u9019\u9ebc\u4e00\u5927\u5708\uff0c\u4e0d\u904e\u4e5f\u597d\u5a23\u611b\u5c0f\u59d0\u548c\u6211\u7684\u95dc\u4fc2\u4e5f\u6709\u4e86\u8f49\u6a5f\u4e86\uff0c\u4e5f\u7b97\u662f\u597d\u4e8b\u5427\uff01\uff01OK\u62ff\u5230\u5de5\u5177\u4e86\uff0c\u8d95\u7dca\u958b\u5de5\u5427\uff01\uff01"};
                                            scene.counters[0] = 5;
                                        }
                                    }
                                    scene.dialogLines[scene.game.level] = scene.parseTag(scene.dialogLines[scene.game.level]);
                                    scene.active = true;
                                }
                            } else if (scene.controller.animIndex == 6 && (scene.matchesRight(3) || scene.matchesRight(4) || scene.matchesRight(5) || scene.matchesRight(6) || scene.matchesRight(9) || scene.matchesRight(10))) {
                                scene.dialogLines = new String[]{"{\u590f\u6708}\u9019\u88cf\u61c9\u8a72\u6c92\u6709\u4ec0\u9ebc\u6211\u9700\u8981\u7684\u6771\u897f\uff0c\u9084\u662f\u8d95\u5feb\u627e\u6771\u897f\u8981\u7dca\uff01"};
                                if (scene.game.pendingAction == 52) {
                                    if (scene.matchesRight(3) && scene.counters[0] == 2 && scene.counters[1] == 0) {
                                        scene.dialogLines = null;
                                        scene.dialogLines = new String[]{"{\u590f\u6708}\u54ce\uff0c\u9019\u4e9b\u76d2\u5b50\u4e0b\u9762\u597d\u50cf\u6709\u4ec0\u9ebc\u6771\u897f\u554a\uff01\uff01\u53ef\u662f\u58d3\u7684\u9019\u9ebc\u7262\uff01\uff01\u770b\u4f86\u8981\u628a\u9019\u4e9b\u76d2\u5b50\u534a\u958b\u624d\u53ef\u4ee5\u4e86\uff01\uff01", "\u534a\u500b\u5c0f\u6642\u4ee5\u5f8c\u3002", "{\u590f\u6708}\u4e5f\u6c92\u4ec0\u9ebc\u65b0\u9bae\u7684\u55ce\uff01\u4e0d\u5c31\u662f\u500b\u6a23\u5b50\u597d\u770b\u9ede\u7684\u7bb1\u5b50\u55ce\uff01\uff01\u54ce\u5440\u9019\u7bb1\u5b50\u9084\u5e36\u9396\u90a3\uff01\uff01\u9019\u4e0d\u662f\u73a9\u4eba\u55ce\uff01\uff01\u6211\u5feb\u760b\u4e86\uff01\uff01\u6298\u9a30\u4e86\u534a\u500b\u5c0f\u6642\u5c31\u627e\u5230\u500b\u7834\u76d2\u5b50\uff0c\u9084\u6253\u4e0d\u958b\uff01\uff01", "{\u590f\u6708}\u54ce\uff0c\u9019\u9084\u6709\u500b\u5c0f\u888b\uff0c\u597d\u50cf\u662f\u500b\u662f\u628a\u9470\u5319\uff01\uff01\u9019\u662f\u5e79\u5565\u7528\u7684\uff01\uff01\u660e\u986f\u4e0d\u662f\u9019\u7bb1\u5b50\u7684\u9470\u5319\u554a\uff01\u9084\u662f\u5148\u56de\u53bb\u554f\u554f\u5a23\u611b\u5427\uff01"};
                                        scene.counters[2] = 1;
                                        scene.counters[1] = 1;
                                    }
                                } else if (scene.game.pendingAction == 53) {
                                    if (scene.matchesRight(5)) {
                                        if (scene.counters[0] != 1 && scene.counters[0] != 2) {
                                            if (scene.counters[0] == 5) {
                                                scene.dialogLines = null;
                                                scene.dialogLines = new String[]{"{\u590f\u6708}\u53ef\u60e1\u7684\u76d2\u5b50\u842c\u60e1\u7684\u91d8\u5b50\uff0c\u8b93\u6211\u590f\u6708\u5927\u795e\u4f86\u5be9\u5224\u4f60\u5011\u5427\uff01\uff01", "\u590f\u6708\u4f7f\u7528\u9318\u5b50\u548c\u92f8\u689d\u82b1\u4e86\u534a\u5929\u7d42\u65bc\u6253\u958b\u4e86\u7bb1\u5b50\u3002"};
                                                scene.counters[0] = 6;
                                            }
                                        } else {
                                            scene.dialogLines = null;
                                            scene.dialogLines = new String[]{"{\u590f\u6708}\u5176\u4ed6\u7684\u5730\u65b9\u4e5f\u6c92\u6709\u4ec0\u9ebc\u5947\u602a\u7684\uff0c\u5c31\u662f\u9019\u7bb1\u5b50\u4e00\u76f4\u88ab\u91d8\u6b7b\u7684\uff0c\u770b\u4f86\u6771\u897f\u5c31\u5728\u9019\u88cf\u4e86\uff01\uff01\u5f97\u627e\u500b\u6771\u897f\u628a\u9019\u500b\u7bb1\u5b50\u6253\u958b\u624d\u53ef\u4ee5\u554a\u3002", "{\u590f\u6708}\u9084\u662f\u5148\u53bb\u554f\u554f\u6c34\u7dd2\u5427\uff0c\u770b\u4f86\u9019\u4e9b\u5973\u50d5\u88cf\u5c31\u4ed6\u80fd\u5e6b\u4e0a\u6211\u3002"};
                                            scene.counters[0] = 2;
                                        }
                                    } else if (scene.matchesRight(4) && scene.counters[0] == 4) {
                                        scene.dialogLines = null;
                                        scene.dialogLines = new String[]{"{\u590f\u6708}\u539f\u4f86\u5de5\u5177\u90fd\u5728\u9019\u88cf\u554a\uff0c\u5bb3\u5f97\u6211\u515c\u4e86\u9019\u9ebc\u4e00\u5927\u5708\uff0c\u4e0d\u904e\u4e5f\u597d\u5a23\u611b\u5c0f\u59d0\u548c\u6211\u7684\u95dc\u4fc2\u4e5f\u6709\u4e86\u8f49\u6a5f\u4e86\uff0c\u4e5f\u7b97\u662f\u597d\u4e8b\u5427\uff01\uff01OK\u62ff\u5230\u5de5\u5177\u4e86\uff0c\u8d95\u7dca\u958b\u5de5\u5427\uff01\uff01"};
                                        scene.counters[0] = 5;
                                    }
                                }
                                scene.dialogLines[scene.game.level] = scene.parseTag(scene.dialogLines[scene.game.level]);
                                scene.active = true;
                            }
                            // tile 8 in the row above the player's feet
                            if ((scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4] == 8 || scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 1] == 8) && (scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 1] == 8 || scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 2] == 8) && (scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 2] == 8 || scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 3] == 8) && scene.controller.animIndex == 2) {
                                // Reached through a loose test on tile 8 while facing up: it
                                // passes unless two neighbouring cells of the four above both miss
                                // tile 8, so with only the middle two cells at 8 it passes and
                                // with only the outer two it fails. It runs after the branches
                                // above, so its dialogue replaces any set there, and once
                                // counters[2] is 1 the stage ends here instead.
                                if (scene.counters[2] == 1) {
                                    scene.advanceStage();
                                    return;
                                }
                                // Without the flag a four-line dialogue opens.
                                scene.dialogLines = new String[]{"{\u590f\u6708}\u9019\u9ebc\u591a\u96dc\u7269\u554a\uff01\u8981\u6e05\u7406\u5b8c\u9019\u4e9b\u96dc\u7269\u8981\u7b49\u5230\u4ec0\u9ebc\u6642\u5019\u554a\uff01\uff01", "{\u6642\u7483}\u5176\u5be6\u6211\u662f\u5f88\u60f3\u5e6b\u4f60\u7684\uff0c\u53ef\u8981\u662f\u88ab\u4ed6\u5011\u767c\u73fe\u90a3\u6211\u5011\u5c31\u90fd\u6158\u4e86\u3002", "{\u590f\u6708}\u600e\u9ebc\u500b\u6158\u6cd5\uff0c\u96e3\u9053\u8981\u903c\u6211\u5011\u5169\u500b\u7d50\u5a5a\u4e0d\u6210\uff1f", "{\u6642\u7483}\u8a0e\u53ad\u5566\uff01\u8001\u723a\u53ea\u662f\u8aaa\u6771\u897f\u5c31\u5728\u9019\u5009\u5eab\uff0c\u4f60\u9084\u662f\u81ea\u5df1\u8d95\u5feb\u627e\u5427\uff01"};
                                scene.dialogLines[scene.game.level] = scene.parseTag(scene.dialogLines[scene.game.level]);
                                scene.active = true;
                                return;
                            }
                            return;
                        } else if (self.eventId == 6) {
                            StageScene scene = self;
                            // Map 6: only facing up at the tile-3 object does anything.
                            if (scene.controller.animIndex != 2 || !scene.matchesAbove(3)) {
                                return;
                            }
                            // Outside stage 55 the object gives a one-line dialogue and changes
                            // nothing.
                            if (scene.game.pendingAction != 55) {
                                scene.dialogLines = new String[]{"{\u590f\u6708}\u9019\u500b\u5e8a\u982d\u6ac3\u600e\u9084\u9ebc\u88ab\u9396\u4f4f\u4e86\uff0c\u9019\u4e0d\u662f\u6211\u7684\u623f\u9593\u55ce\uff01\uff01\u96e3\u9053\u53c8\u662f\u6211\u90a3\u5916\u516c\u7684\u8b0e\u984c\uff01\uff01"};
                                scene.dialogLines[scene.game.level] = scene.parseTag(scene.dialogLines[scene.game.level]);
                                scene.active = true;
                            } else {
                                // Stage 55 at this object: counters[0] 2 becomes 3 and 6 becomes
                                // 7, any other value gives no dialogue. Closing the dialogue with
                                // counters[0] at 7 ends the stage.
                                if (scene.counters[0] != 2) {
                                    if (scene.counters[0] == 6) {
                                        scene.dialogLines = new String[]{"{\u590f\u6708}\u5fc3\u60c5\u6709\u4e9b\u6fc0\u52d5\u554a\uff0c\u662f\u56e0\u70ba\u99ac\u4e0a\u5c31\u8981\u64c1\u6709\u9019\u4e9b\u7522\u696d\u4e86\u9084\u662f\u61c9\u70ba\u53ef\u4ee5\u548c\u9019\u4e9b\u7f8e\u5973\u4e00\u8d77\u671d\u5915\u76f8\u8655\u4e86\u624d\u6fc0\u52d5\u7684\u90a3\uff1f\uff1f\u4e0d\u7ba1\u90a3\u9ebc\u591a\u4e86\uff01\u8d95\u5feb\u55ae\u958b\u770b\u770b\u5427\uff01\uff01", "\u590f\u6708\u6253\u958b\u5e8a\u982d\u6ac3\uff0c\u53d6\u51fa\u4e86\u88cf\u9762\u7684\u6771\u897f\u3002"};
                                        scene.counters[0] = 7;
                                        scene.dialogLines[scene.game.level] = scene.parseTag(scene.dialogLines[scene.game.level]);
                                        scene.active = true;
                                    }
                                    return;
                                }
                                scene.dialogLines = new String[]{"\u590f\u6708\u5617\u8a66\u6253\u958b\u9396\uff0c\u4f46\u662f\u4e00\u76f4\u6c92\u6709\u8fa6\u6cd5\u3002", "{\u590f\u6708}\u9019\u8a72\u6b7b\u7684\u9396\u982d\u600e\u9ebc\u9019\u9ebc\u7d50\u5be6\u3002\u662f\u5728\u4e0d\u884c\u6211\u5c31\u628a\u4f60\u64ac\u958b\uff01\uff01\u6211\u5c31\u4e0d\u4fe1\u6253\u4e0d\u958b\u7684\uff0c\u6211\u9019\u5c31\u53bb\u627e\u5a23\u611b\u90a3\u88cf\u53bb\u501f\u5de5\u5177\u53bb\uff01\uff01"};
                                scene.counters[0] = 3;
                                scene.dialogLines[scene.game.level] = scene.parseTag(scene.dialogLines[scene.game.level]);
                                scene.active = true;
                            }
                        } else {
                            if (self.eventId == 7) {
                                StageScene scene = self;
                                // Map 7 guard: the inverse of the loose tile test, here for tile 3
                                // above the player while facing up, so any two neighbouring cells
                                // both off tile 3, or any other facing, returns. Maps 9, 8 and 10
                                // use the same guard.
                                if ((scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4] != 3 && scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 1] != 3) || (scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 1] != 3 && scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 2] != 3) || (scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 2] != 3 && scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 3] != 3) || scene.controller.animIndex != 2) {
                                    return;
                                }
                                // Stage 51: after map 11 set counters[1], this sets counters[2],
                                // which map 3's tile-8 wall needs to end the stage.
                                if (scene.counters[1] == 1 && scene.counters[2] == 0 && scene.game.pendingAction == 51) {
                                    scene.dialogLines = new String[]{"{\u6c34\u7dd2}\u4f60\u600e\u9ebc\u9019\u9ebc\u4e0d\u5c0f\u5fc3\u554a\uff01", "{\u590f\u6708}\u9019\u80fd\u602a\u6211\uff0c\u9084\u4e0d\u662f\u56e0\u70ba\u9019\u76d2\u5b50\u9b27\u7684\uff0c\u9084\u662f\u500b\u5bc6\u78bc\u9396\uff0c\u9019\u4e0d\u662f\u73a9\u4eba\u55ce\uff01\uff01", "{\u6c34\u7dd2}\u4f60\u6709\u8a66\u904e\u731c\u5bc6\u78bc\u662f\u4ec0\u9ebc\u55ce\uff1f\uff1f", "{\u590f\u6708}\u6c92\u6709\uff0c\u4e00\u76f4\u731c\u9019\u76d2\u5b50\u88cf\u662f\u4ec0\u9ebc\u6771\u897f\uff0c\u90a3\u4e9b\u90fd\u6c92\u4f86\u5f97\u53ca\u60f3\u3002", "{\u6c34\u7dd2}\u6211\u4f86\u8a66\u8a66\u770b\u3002", "{\u590f\u6708}\u597d\u554a\uff01\u597d\u554a\uff01", "\u6c34\u7dd2\u601d\u7d22\u4e86\u534a\u97ff\uff0c\u64a5\u52d5\u4e86\u9396\u982d\uff0c\u8abf\u7bc0\u6578\u5b57\u3002\u8abf\u597d\u5f8c\uff0c\u9396\u982d\u7adf\u7136\u5947\u8de1\u822c\u7684\u958b\u4e86\uff01\uff01", "{\u590f\u6708}\u55e8\uff0c\u539f\u4f86\u4f60\u65e9\u5c31\u77e5\u9053\u5bc6\u78bc\uff01\uff01", "{\u6c34\u7dd2}\u7b28\u86cb\uff0c\u5bc6\u78bc\u5c31\u662f\u4f60\u7684\u751f\u65e5\uff0c\u8001\u723a\u9019\u9ebc\u601d\u5ff5\u4f60\uff0c\u80af\u5b9a\u6703\u7528\u4f60\u7684\u751f\u65e5\u505a\u5bc6\u78bc\u7684\uff01\uff01", "{\u590f\u6708}\u662f\u554a\uff01\uff01\u6709\u9053\u7406\uff01\u6211\u600e\u9ebc\u6c92\u60f3\u5230\u90a3\u3002\u8b1d\u8b1d\u4f60\uff0c\u6c34\u7dd2\uff01\u6211\u53bb\u627e\u6642\u7483\u4e86\u3002"};
                                    scene.counters[2] = 1;
                                } else {
                                    scene.dialogLines = new String[]{"{\u6c34\u7dd2}\u9019\u88cf\u662f\u6211\u81ea\u5df1\u7684\u79c1\u4eba\u7a7a\u9593\uff0c\u5c11\u723a\u6c92\u4ec0\u9ebc\u4e8b\u5c31\u5148\u56de\u53bb\u5427\u3002"};
                                    // Stage 55 step at this character: counters[0] 4 becomes 5.
                                    if (scene.game.pendingAction == 55 && scene.counters[0] == 4) {
                                        scene.dialogLines = null;
                                        scene.dialogLines = new String[]{"{\u590f\u6708}\u6c34\u7dd2\u5c0f\u59d0\uff0c\u6211\u627e\u5230\u6700\u5f8c\u4e00\u5c01\u4fe1\u4e86\uff01\uff01", "{\u6c34\u7dd2}\u771f\u7684\u55ce\uff1f\uff1f\u5feb\u62ff\u4f86\u6211\u770b\u770b\uff01\uff01", "{\u590f\u6708}\u53ea\u662f\u627e\u5230\uff0c\u4f46\u662f\u9084\u6c92\u62ff\u5230\u90a3\uff01\uff01", "{\u6c34\u7dd2}\u4ec0\u9ebc\u610f\u601d\uff1f\uff1f\u4e0d\u660e\u767d\u3002", "{\u590f\u6708}\u6211\u5206\u6790\uff0c\u90a3\u6700\u5f8c\u4e00\u5c01\u4fe1\u61c9\u8a72\u5c31\u5728\u6211\u81e5\u5ba4\u7684\u5e8a\u982d\u6ac3\u88cf\uff0c\u53ef\u662f\u90a3\u6ac3\u5b50\u9396\u7684\u5f88\u56b4\uff0c\u6211\u6253\u4e0d\u958b\u3002\u8981\u627e\u6771\u897f\u64ac\u958b\uff01\uff01\u4f46\u662f\u5a23\u611b\u4e0d\u501f\u7d66\u6211\u5de5\u5177\uff0c\u8aaa\u8981\u4f60\u6279\u51c6\u624d\u53ef\u4ee5\u3002", "{\u6c34\u7dd2}\u4f60\u90a3\u500b\u5e8a\u982d\u6ac3\u554a\uff01\u597d\u50cf\u4e0d\u7528\u64ac\u958b\u7684\uff01\uff01\u6211\u77e5\u9053\u9470\u5319\u5728\u90a3\u88cf\u3002", "{\u590f\u6708}\u771f\u7684\uff1f\uff1f", "{\u6c34\u7dd2}\u662f\u554a\uff0c\u90a3\u500b\u9470\u5319\u5728\u66f8\u623f\u88cf\uff0c\u53ef\u662f\u6211\u4e0d\u77e5\u9053\u5177\u9ad4\u4f4d\u7f6e\u5728\u54ea\u3002", "{\u590f\u6708}\u9019\u5c31\u5920\u4e86\uff0c\u90a3\u6211\u9019\u5c31\u53bb\u66f8\u623f\u627e\u627e\u770b\uff01\uff01"};
                                        // 5 is what map 15's tile-4 object needs in stage 55.
                                        scene.counters[0] = 5;
                                    }
                                }
                                scene.dialogLines[scene.game.level] = scene.parseTag(scene.dialogLines[scene.game.level]);
                                scene.active = true;
                                return;
                            }
                            if (self.eventId == 9) {
                                StageScene scene = self;
                                if ((scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4] != 3 && scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 1] != 3) || (scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 1] != 3 && scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 2] != 3) || (scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 2] != 3 && scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 3] != 3) || scene.controller.animIndex != 2) {
                                    return;
                                }
                                // Map 9's default line, replaced in stage 53 or stage 55 when
                                // counters[0] is 3.
                                scene.dialogLines = new String[]{"{\u9d5c\u611b}\u9019\u88cf\u662f\u6211\u81ea\u5df1\u7684\u79c1\u4eba\u7a7a\u9593\uff0c\u5c11\u723a\u6c92\u4ec0\u9ebc\u4e8b\u5c31\u5148\u56de\u53bb\u5427\u3002"};
                                if (scene.game.pendingAction == 53) {
                                    if (scene.counters[0] == 3) {
                                        scene.dialogLines = null;
                                        scene.dialogLines = new String[]{"{\u590f\u6708}\u5a23\u611b\u5c0f\u59d0\uff0c\u6709\u4e9b\u4e8b\u60f3\u8acb\u6559\u4f60\u3002", "{\u9d5c\u611b}\u6709\u4ec0\u9ebc\u4e8b\u76f4\u63a5\u8aaa\u5c31\u662f\uff0c\u4e0d\u8981\u771f\u9ebc\u5a46\u5a46\u5abd\u5abd\u7684\u3002", "{\u590f\u6708}\u4e5f\u6c92\u4ec0\u9ebc\u4e86\uff0c\u5c31\u662f\u60f3\u627e\u4f60\u501f\u500b\u9318\u5b50\u6216\u8005\u92f8\u689d\u4ec0\u9ebc\u7684\u3002", "{\u9d5c\u611b}\u600e\u9ebc\u4f60\u8981\u62c6\u623f\u5b50\u55ce\uff1f\uff1f", "{\u590f\u6708}\u600e\u9ebc\u53ef\u80fd\u90a3\uff0c\u6211\u5728\u5009\u5eab\u627e\u5230\u4e86\u4e00\u500b\u7bb1\u5b50\uff0c\u4f46\u662f\u90fd\u88ab\u91d8\u5b50\u91d8\u6b7b\u4e86\uff0c\u6211\u60f3\u628a\u91d8\u5b50\u8d77\u4e0b\u4f86\u3002", "{\u9d5c\u611b}\u6c92\u6709\uff0c\u597d\u4e0d\u5bb9\u91d8\u4e0a\u7684\u7bb1\u5b50\uff0c\u600e\u9ebc\u53ef\u80fd\u8aaa\u958b\u5c31\u958b\u958b\uff01", "{\u590f\u6708}\u6211\u5c31\u77e5\u9053\u6703\u662f\u9019\u7a2e\u7d50\u679c\uff0c\u597d\u5427\u3002\u6211\u518d\u53bb\u60f3\u5225\u7684\u8fa6\u6cd5\uff01\u5509\uff01\uff01", "{\u9d5c\u611b}\u7b49\u7b49\uff0c\u9318\u5b50\u4ec0\u9ebc\u7684\u597d\u50cf\u5728\u5009\u5eab\uff0c\u5177\u9ad4\u5728\u90a3\u88cf\u6211\u5fd8\u8a18\u4e86\u3002", "{\u590f\u6708}\u54c8\u54c8\uff0c\u7d42\u65bc\u6709\u8f49\u6a5f\u4e86\uff01\uff01\u5a23\u611b\u5c45\u7136\u53ef\u4ee5\u5e6b\u6211\u5fd9\uff01\uff01", "{\u9d5c\u611b}\u597d\u4e86\uff0c\u51fa\u53bb\u5427\uff01\uff01"};
                                        // 4 lets map 3's tile-4 object give its stage-53 step.
                                        scene.counters[0] = 4;
                                    }
                                } else if (scene.game.pendingAction == 55 && scene.counters[0] == 3) {
                                    scene.dialogLines = null;
                                    scene.dialogLines = new String[]{"{\u590f\u6708}\u5a23\u611b\u5c0f\u59d0\u4e0d\u597d\u610f\u601d\u6253\u64fe\u4e86\uff0c\u6211\u53c8\u4f86\u4e86\uff01\uff01\uff01", "{\u9d5c\u611b}\u9019\u6b21\u53c8\u6709\u4ec0\u9ebc\u4e8b\uff1f", "{\u590f\u6708}\u4e5f\u6c92\u4ec0\u9ebc\u7279\u5225\u7684\u4e86\uff0c\u5c31\u662f\u60f3\u627e\u4f60\u501f\u500b\u5de5\u5177\u3002\u501f\u500b\u64ac\u68cd\u4ec0\u9ebc\u7684\uff01", "{\u9d5c\u611b}\u501f\u90a3\u6771\u897f\u5e79\u561b\uff1f\uff1f\u4f60\u53c8\u60f3\u641e\u7834\u58de\uff1f", "{\u590f\u6708}\u600e\u9ebc\u53ef\u80fd\u90a3\uff0c\u6700\u5f8c\u7684\u90a3\u5c01\u4fe1\u53ef\u80fd\u5728\u6211\u7684\u5e8a\u982d\u6ac3\u88cf\uff0c\u53ef\u662f\u90a3\u8a72\u6b7b\u7684\u6ac3\u5b50\u9396\u7684\u5f88\u56b4\uff0c\u6211\u6839\u90e8\u6253\u4e0d\u958b\uff01\uff01\u6240\u4ee5\u6211\u60f3\u53bb\u64ac\u958b\u5b83\uff01\uff01", "{\u9d5c\u611b}\u4e0d\u884c\uff0c\u90a3\u6a23\u7684\u8a71\u6ac3\u5b50\u4e0d\u5c31\u58de\u4e86\u55ce\uff01\uff01", "{\u590f\u6708}\u53ef\u8981\u662f\u62ff\u4e0d\u5230\u4fe1\u7684\u8a71\uff0c\u518d\u904e\u5e7e\u5929\u6211\u5011\u5c31\u8981\u5206\u958b\u4e86\u554a\uff01\uff01", "{\u9d5c\u611b}\u90a3\u2026\u2026\u4f60\u53bb\u554f\u554f\u6c34\u7dd2\u5c0f\u59d0\u5427\uff0c\u5979\u8981\u662f\u540c\u610f\u7684\u8a71\u6211\u5c31\u501f\u4f60\uff01", "{\u590f\u6708}\u597d\uff0c\u6211\u9019\u5c31\u53bb\u3002"};
                                    // 4 lets map 7 give its stage-55 step.
                                    scene.counters[0] = 4;
                                }
                                scene.dialogLines[scene.game.level] = scene.parseTag(scene.dialogLines[scene.game.level]);
                                scene.active = true;
                                return;
                            }
                            if (self.eventId == 8) {
                                StageScene scene = self;
                                if ((scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4] != 3 && scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 1] != 3) || (scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 1] != 3 && scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 2] != 3) || (scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 2] != 3 && scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 3] != 3) || scene.controller.animIndex != 2) {
                                    return;
                                }
                                // Map 8's default line; stage 54 moves counters[0] from 3 to 4 and
                                // stage 55 from 1 to 2.
                                scene.dialogLines = new String[]{"{\u6642\u7483}\u9019\u88cf\u662f\u6211\u81ea\u5df1\u7684\u79c1\u4eba\u7a7a\u9593\uff0c\u5c11\u723a\u6c92\u4ec0\u9ebc\u4e8b\u5c31\u5148\u56de\u53bb\u5427\u3002"};
                                if (scene.game.pendingAction == 54) {
                                    if (scene.counters[0] == 3) {
                                        scene.dialogLines = null;
                                        scene.dialogLines = new String[]{"{\u590f\u6708}\u6642\u7483\u5c0f\u59d0\uff0c\u6709\u4e9b\u4e8b\u6211\u60f3\u9ebb\u7169\u4f60\u4e00\u4e0b\u3002", "{\u6642\u7483}\u4ec0\u9ebc\u9ebb\u7169\u4e0d\u9ebb\u7169\u7684\uff0c\u6709\u4ec0\u9ebc\u4e8b\u76f4\u8aaa\u5c31\u597d\u4e86\uff01\uff01", "{\u590f\u6708}\u9019\u500b\uff0c\u662f\u95dc\u65bc\u9019\u6b21\u6e2c\u8a66\u7684\u4e8b\u60c5\uff0c\u5728\u93e1\u6708\u7684\u5e6b\u52a9\u4e0b\uff0c\u6211\u5df2\u7d93\u627e\u5230\u4e86\u9470\u5319\u4e86\uff0c\u53ef\u662f\u9019\u9470\u5319\u662f\u958b\u90a3\u500b\u6ac3\u5b50\u7684\uff0c\u93e1\u6708\u537b\u6b7b\u6d3b\u4e0d\u8aaa\u3002", "{\u6642\u7483}\u4e0d\u932f\uff0c\u8981\u662f\u8aaa\u4e86\u7684\u8a71\uff0c\u5c31\u4e0d\u7b97\u5c11\u723a\u4f60\u81ea\u5df1\u7684\u529f\u52de\u4e86\uff01\uff01", "{\u590f\u6708}\u54ce\uff01\uff01\u4f46\u662f\u7d93\u904e\u6211\u7684\u6b7b\u7e8f\u721b\u6253\uff0c\u93e1\u6708\u6700\u5f8c\u900f\u9732\u7d66\u6211\u7684\u6d88\u606f\u662f\u6642\u7483\u5c0f\u59d0\u4f60\u53ef\u4ee5\u544a\u8a34\u6211\u9019\u6ac3\u5b50\u7684\u5730\u9ede\u3002", "{\u6642\u7483}\u600e\u9ebc\u53ef\u4ee5\u9019\u6a23\uff01\uff01\u93e1\u6708\u9019\u50a2\u4f19\uff0c\u81ea\u5df1\u4e0d\u6562\u72af\u898f\u5c31\u628a\u4e8b\u60c5\u63a8\u7d66\u6211\uff01\uff01\u6709\u6a5f\u6703\u4e00\u5b9a\u8981\u597d\u597d\u627e\u4ed6\u7b97\u7b97\u8cec\uff01", "{\u590f\u6708}\u4ed6\u9019\u4e0d\u4e5f\u662f\u70ba\u4e86\u6211\u597d\u55ce\uff01\uff01\u54ea\u9ebc\u6642\u7483\u5c0f\u59d0\u4f60\u5c31\u544a\u8a34\u6211\u6ac3\u5b50\u5728\u90a3\u5427\uff01\uff01", "{\u6642\u7483}\u9019\u600e\u9ebc\u53ef\u80fd\u3002\u6211\u662f\u4e0d\u6703\u8aaa\u7684\uff01\uff01", "{\u590f\u6708}\u90a3\u7d66\u9ede\u63d0\u793a\u4ec0\u9ebc\u7684\u7e3d\u53ef\u4ee5\u5427\uff01\uff01", "{\u6642\u7483}\u9019\u500b\uff0c\u4f60\u5c31\u56de\u61b6\u4e00\u4e0b\uff0c\u7d93\u6b77\u4e86\u9019\u9ebc\u5e7e\u5929\uff0c\u5c11\u723a\u4f60\u61c9\u8a72\u5c0d\u9019\u88cf\u4e5f\u719f\u6089\u5f88\u591a\u4e86\u3002\u4f60\u5c31\u5118\u91cf\u56de\u61b6\u4e00\u4e0b\uff0c\u90a3\u500b\u5c4b\u5b50\u88cf\u6709\u6ac3\u5b50\u9084\u4e0a\u9396\u7684\uff01", "{\u590f\u6708}\u597d\u50cf\u6c92\u6709\u4ec0\u9ebc\u5730\u65b9\u6709\u9396\u7684\uff0c\u4e00\u822c\u5e36\u9396\u7684\u90fd\u662f\u76d2\u5b50\u3002\u54e6\uff01\u5c0d\u4e86\uff0c\u5009\u5eab\u90a3\u908a\u597d\u50cf\u6709\u500b\u8001\u820a\u7684\u6ac3\u5b50\uff0c\u6211\u7b2c\u4e00\u6b21\u627e\u6771\u897f\u7684\u6642\u5019\u5c31\u767c\u73fe\u4e86\uff0c\u53ef\u662f\u90a3\u6ac3\u5b50\u88ab\u9396\u7684\u5f88\u56b4\uff0c\u4e00\u76f4\u90fd\u6c92\u6253\u958b\uff01", "{\u6642\u7483}\u90a3\u9084\u4e0d\u8d95\u7dca\u53bb\u8a66\u8a66\uff01\uff01", "{\u590f\u6708}\u8b1d\u8b1d\u4f60\u554a\uff01\uff01\u4f60\u53ef\u771f\u5e6b\u4e86\u6211\u7684\u5927\u5fd9\u4e86\uff01\uff01"};
                                        // 4 lets map 3's tile-6 object give stage 54's step.
                                        scene.counters[0] = 4;
                                    }
                                } else if (scene.game.pendingAction == 55 && scene.counters[0] == 1) {
                                    scene.dialogLines = null;
                                    scene.dialogLines = new String[]{"{\u6642\u7483}\u600e\u9ebc\u4e86\uff0c\u662f\u4e0d\u662f\u6700\u5f8c\u4e00\u5c01\u4fe1\u627e\u5230\u4e0d\u5728\u7169\u5fc3\uff1f", "{\u590f\u6708}\u662f\u554a\uff0c\u8981\u662f\u5728\u627e\u4e0d\u5230\u6700\u5f8c\u90a3\u5c01\u4fe1\uff0c\u4ee5\u5f8c\u5c31\u770b\u4e0d\u5230\u4f60\u5011\u4e86\uff01", "{\u6642\u7483}\u9084\u6709\u4e9b\u65e5\u5b50\uff0c\u5c11\u723a\u4f60\u597d\u597d\u52aa\u529b\u5427\uff0c\u8001\u723a\u4e0d\u6703\u8aa0\u5fc3\u5201\u96e3\u4f60\u7684\uff0c\u80af\u5b9a\u6703\u627e\u5230\u7684\u3002", "{\u590f\u6708}\u90a3\u662f\u6700\u597d\u554a\uff0c\u554f\u984c\u662f\uff0c\u9019\u623f\u5b50\u6211\u4e5f\u627e\u4e86\u5f88\u591a\u6b21\u4e86\uff0c\u90a3\u88cf\u90fd\u627e\u904e\u4e86\uff0c\u5c31\u662f\u6c92\u627e\u5230\u554a\uff01", "{\u6642\u7483}\u5176\u5be6\u4e5f\u4e0d\u662f\u4e00\u9ede\u7dda\u7d22\u6c92\u6709\uff0c\u5c11\u723a\u4f60\u61c9\u8a72\u4e5f\u767c\u73fe\u4e86\uff0c\u6bcf\u4e00\u5c01\u4fe1\u90fd\u91dd\u5c0d\u9019\u88cf\u7684\u6bcf\u4e00\u500b\u4eba\u3002", "{\u590f\u6708}\u5c0d\uff0c\u9019\u500b\u93e1\u6708\u4e5f\u8aaa\u4e86\uff01\uff01", "{\u6642\u7483}\u800c\u4e14\uff0c\u6bcf\u500b\u4eba\u7684\u4fe1\u90fd\u85cf\u5728\u90a3\u500b\u4eba\u6700\u719f\u6089\u7684\u5730\u65b9\u3002\uff01", "{\u590f\u6708}\u54ce\uff0c\u4f60\u9019\u9ebc\u4e00\u8aaa\u597d\u50cf\u9084\u771f\u662f\u9019\u6a23\u3002", "{\u6642\u7483}\u5982\u679c\u9019\u6700\u5f8c\u4e00\u5c01\u4fe1\u662f\u91dd\u5c0d\u5c11\u723a\u4f60\u7684\uff0c\u90a3\u4f60\u89ba\u5f97\u61c9\u8a72\u5728\u54ea\uff1f\uff1f", "{\u590f\u6708}\u6211\u7684\uff01\uff01\u6211\u7684\uff01\uff01\u90a3\u6703\u4e0d\u6703\u5728\u6211\u7684\u81e5\u5ba4\uff01\uff01\u54e6\uff01\u6211\u60f3\u8d77\u4f86\u4e86\uff0c\u6211\u7684\u5e8a\u982d\u6ac3\u4e00\u76f4\u6253\u4e0d\u958b\uff0c\u6771\u897f\u6703\u4e0d\u6703\u5728\u90a3\u88cf\uff01\uff01", "{\u6642\u7483}\u90a3\u5c31\u5feb\u53bb\u770b\u770b\u554a\uff01\uff01\u4e5f\u8a31\u771f\u7684\u5728\u90a3\u88cf\uff01\uff01"};
                                    // 2 lets map 6's tile-3 object give its next stage-55 step.
                                    scene.counters[0] = 2;
                                }
                                scene.dialogLines[scene.game.level] = scene.parseTag(scene.dialogLines[scene.game.level]);
                                scene.active = true;
                                return;
                            }
                            if (self.eventId == 10) {
                                StageScene scene = self;
                                if ((scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4] != 3 && scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 1] != 3) || (scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 1] != 3 && scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 2] != 3) || (scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 2] != 3 && scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 3] != 3) || scene.controller.animIndex != 2) {
                                    return;
                                }
                                // Map 10: only stage 55 with counters[0] at 0 starts that stage's
                                // chain.
                                scene.dialogLines = new String[]{"{\u93e1\u6708}\u9019\u88cf\u662f\u6211\u81ea\u5df1\u7684\u79c1\u4eba\u7a7a\u9593\uff0c\u5c11\u723a\u6c92\u4ec0\u9ebc\u4e8b\u5c31\u5148\u56de\u53bb\u5427\u3002"};
                                if (scene.game.pendingAction == 55 && scene.counters[0] == 0) {
                                    scene.dialogLines = null;
                                    scene.dialogLines = new String[]{"{\u93e1\u6708}\u5c11\u723a\uff0c\u7a81\u7136\u4f86\u627e\u6211\u6709\u4ec0\u9ebc\u662f\u55ce\uff1f\uff1f", "{\u590f\u6708}\u4e5f\u6c92\u4ec0\u9ebc\u4e86\uff0c\u53ea\u662f\u6700\u5f8c\u4e00\u5c01\u4fe1\u4e00\u76f4\u90fd\u6c92\u627e\u5230\uff0c\u4e5f\u6c92\u6709\u4ec0\u9ebc\u982d\u7dd2\uff01\u6240\u4ee5\u5c31\u96a8\u4fbf\u627e\u627e\u770b\u4e86\u3002", "{\u93e1\u6708}\u597d\u50cf\u6700\u5f8c\u4e00\u5c01\u4fe1\u662f\u95dc\u65bc\u5c11\u723a\u4f60\u7684\u90a3\u3002", "{\u590f\u6708}\u6069\uff1f\u4f60\u600e\u9ebc\u77e5\u9053\u7684\uff1f\uff1f\u96e3\u9053\u4f60\u77e5\u9053\u4fe1\u5728\u54ea\uff01", "{\u93e1\u6708}\u552f\u7368\u6700\u5f8c\u4e00\u5c01\u4fe1\u662f\u8001\u723a\u81ea\u5df1\u85cf\u7684\uff0c\u6211\u5011\u90fd\u6c92\u6709\u53c3\u8207\u3002\u4f46\u662f\u5c11\u723a\u4f60\u767c\u73fe\u6c92\u6709\uff0c\u4e4b\u524d\u6bcf\u5c01\u4fe1\u90fd\u662f\u8207\u6211\u5011\u6709\u95dc\u7684\u7684\uff0c\u73fe\u5728\u5c31\u5dee\u6c92\u6709\u548c\u5c11\u723a\u4f60\u6709\u95dc\u7684\u4fe1\u4e86\u3002", "{\u590f\u6708}\u9019\u500b\u6211\u4e5f\u60f3\u5230\u904e\uff0c\u53ef\u4e5f\u5f97\u5148\u627e\u5230\u4fe1\u624d\u80fd\u77e5\u9053\u554a\uff01\uff01", "{\u93e1\u6708}\u4e0d\u597d\u610f\u601d\uff0c\u9019\u9ede\u6211\u771f\u7684\u5e6b\u4e0d\u5230\u5c11\u723a\u4e86\uff01", "{\u590f\u6708}\u6c92\u95dc\u4fc2\u6211\u518d\u53bb\u5225\u7684\u5730\u65b9\u627e\u627e\u3002"};
                                    // 1 lets map 8 give its stage-55 step.
                                    scene.counters[0] = 1;
                                }
                                scene.dialogLines[scene.game.level] = scene.parseTag(scene.dialogLines[scene.game.level]);
                                scene.active = true;
                                return;
                            }
                            if (self.eventId == 11) {
                                StageScene scene = self;
                                // Map 11: the tile-3 object counts when faced from below (facing
                                // up) or above (facing down); both need stage 51, counters[0] at 1
                                // from map 3, and counters[1] not yet 1.
                                if (scene.controller.animIndex != 2) {
                                    if (scene.controller.animIndex == 0 && scene.matchesBelow(3) && scene.game.pendingAction == 51 && scene.counters[0] == 1 && scene.counters[1] != 1) {
                                        scene.dialogLines = new String[]{"{\u590f\u6708}\u9019\u628a\u5200\u770b\u4f86\u5408\u9069\uff01\u4f60\u9019\u7834\u76d2\u5b50\u770b\u6211\u600e\u9ebc\u6536\u62fe\u4f60\uff01\uff01", "\u590f\u6708\u7528\u5200\u958b\u59cb\u5728\u76d2\u5b50\u7684\u7e2b\u9699\u8655\u64ac\u52d5\uff0c\u7a81\u7136\u5200\u5b50\u6ed1\u812b\uff0c\u628a\u590f\u6708\u7684\u624b\u524c\u958b\u4e00\u500b\u5927\u6d1e\u3002", "{\u590f\u6708}\u8981\u547d\u554a\uff01\uff01\u9019\u9ebc\u591a\u8840\uff0c\u4e00\u5b9a\u8981\u5148\u5305\u7d2e\u4e00\u4e0b\u4e86\uff01\uff01\u5f97\u8d95\u7dca\u53bb\u6c34\u7dd2\u7684\u623f\u9593\u627e\u4ed6\u5e6b\u5fd9\u5305\u7d2e\uff01"};
                                        scene.dialogLines[scene.game.level] = scene.parseTag(scene.dialogLines[scene.game.level]);
                                        scene.active = true;
                                        // Setting counters[1] makes this a one-time dialogue and
                                        // opens map 7's stage-51 step.
                                        scene.counters[1] = 1;
                                    }
                                    return;
                                }
                                if (!scene.matchesAbove(3) || scene.game.pendingAction != 51 || scene.counters[0] != 1 || scene.counters[1] == 1) {
                                    return;
                                }
                                scene.dialogLines = new String[]{"{\u590f\u6708}\u9019\u628a\u5200\u770b\u4f86\u5408\u9069\uff01\u4f60\u9019\u7834\u76d2\u5b50\u770b\u6211\u600e\u9ebc\u6536\u62fe\u4f60\uff01\uff01", "\u590f\u6708\u7528\u5200\u958b\u59cb\u5728\u76d2\u5b50\u7684\u7e2b\u9699\u8655\u64ac\u52d5\uff0c\u7a81\u7136\u5200\u5b50\u6ed1\u812b\uff0c\u628a\u590f\u6708\u7684\u624b\u524c\u958b\u4e00\u500b\u5927\u6d1e\u3002", "{\u590f\u6708}\u8981\u547d\u554a\uff01\uff01\u9019\u9ebc\u591a\u8840\uff0c\u4e00\u5b9a\u8981\u5148\u5305\u7d2e\u4e00\u4e0b\u4e86\uff01\uff01\u5f97\u8d95\u7dca\u53bb\u6c34\u7dd2\u7684\u623f\u9593\u627e\u4ed6\u5e6b\u5fd9\u5305\u7d2e\uff01"};
                                scene.dialogLines[scene.game.level] = scene.parseTag(scene.dialogLines[scene.game.level]);
                                scene.active = true;
                                // Same effect as the facing-down path above.
                                scene.counters[1] = 1;
                            } else if (self.eventId == 13) {
                                StageScene scene = self;
                                // Map 13, stage 52: the tile-4 object faced from below moves
                                // counters[0] from 0 to 1, and the tile-6 check below still runs
                                // on the same press.
                                if (scene.controller.animIndex == 2 && scene.matchesAbove(4) && scene.game.pendingAction == 52 && scene.counters[0] == 0) {
                                    scene.dialogLines = new String[]{"{\u590f\u6708}\u9019\u6b21\u8981\u627e\u7684\u6771\u897f\u771f\u7c21\u55ae\u554a\uff01\uff01\u5c31\u5728\u9019\u6ae5\u6ac3\u88cf\uff01\uff01\u54c8\u54c8\u9019\u6e2c\u9a57\u771f\u662f\u624b\u5230\u64d2\u4f86\u554a\uff01\uff01", "\u590f\u6708\u5f9e\u6ae5\u6ac3\u88cf\u53d6\u51fa\u4e00\u500b\u7cbe\u7f8e\u7684\u76d2\u5b50\uff0c\u4f46\u662f\u76d2\u5b50\u540c\u6a23\u88ab\u9396\u4f4f\u4e86\u3002", "{\u590f\u6708}\u4e0d\u662f\u5427\uff01\uff01\u53c8\u662f\u500b\u5e36\u9396\u7684\u76d2\u5b50\uff01\u600e\u9ebc\u6211\u5916\u516c\u4ee5\u524d\u662f\u5e79\u9396\u5320\u8d77\u5bb6\u7684\u55ce\uff01\uff01"};
                                    scene.dialogLines[scene.game.level] = scene.parseTag(scene.dialogLines[scene.game.level]);
                                    scene.active = true;
                                    scene.counters[0] = 1;
                                }
                                // Guard for the tile-6 character: the inverse loose test as on map
                                // 7, facing up, and stage 52 only.
                                if ((scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4] != 6 && scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 1] != 6) || (scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 1] != 6 && scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 2] != 6) || (scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 2] != 6 && scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 3] != 6) || scene.controller.animIndex != 2 || scene.game.pendingAction != 52) {
                                    return;
                                }
                                // With counters[0] at 1, counters[2] clear and counters[1] still
                                // 0, the hint dialogue sets counters[0] to 2; after map 3 sets
                                // counters[1] and counters[2], this sets counters[3] instead.
                                // counters[0] at 0 or 2 without counters[2] goes to the else
                                // branch.
                                if ((scene.counters[0] != 0 && scene.counters[0] != 2) || scene.counters[2] == 1) {
                                    if (scene.counters[1] != 0) {
                                        if (scene.counters[2] == 1) {
                                            // counters[3] is checked when this dialogue closes and
                                            // ends stage 52.
                                            scene.counters[3] = 1;
                                            scene.dialogLines = new String[]{"{\u590f\u6708}\u6211\u5728\u5009\u5eab\u627e\u4e86\u534a\u5929\u96bb\u627e\u5230\u9019\u4e9b\u3002", "\u590f\u6708\u628a\u7bb1\u5b50\u548c\u9470\u5319\u5c55\u793a\u7d66\u5a23\u611b\u3002", "{\u590f\u6708}\u9019\u9470\u5319\u548c\u8457\u7bb1\u5b50\u4e5f\u4e0d\u662f\u914d\u5957\u7684\u554a\uff01\uff01", "{\u9d5c\u611b}\u4f60\u958b\u59cb\u4e0d\u662f\u627e\u5230\u500b\u7bb1\u5b50\u55ce\uff1f\uff1f\u7528\u9019\u500b\u9470\u5319\u958b\u90a3\u76d2\u5b50\u8a66\u904e\u55ce\uff01", "{\u590f\u6708}\u554a\uff01\uff01\u5475\u5475\uff01\uff01\u770b\u4f86\u6211\u8166\u5b50\u8f49\u7684\u662f\u6c92\u4f60\u5011\u5feb\u554a\uff01\uff01", "\u590f\u6708\u7528\u9470\u5319\u6253\u958b\u4e86\u5148\u524d\u5728\u5eda\u623f\u627e\u5230\u7684\u7bb1\u5b50\uff0c\u7bb1\u5b50\u88cf\u9762\u53c8\u6709\u4e00\u628a\u9470\u5319\u3002", "{\u590f\u6708}\u4e0d\u7528\u4f60\u8aaa\uff01\uff01\u9019\u500b\u6211\u77e5\u9053\u4e86\uff01\u9019\u4e00\u5b9a\u662f\u6211\u5728\u5009\u5eab\u627e\u5230\u7684\u76d2\u5b50\u7684\u9470\u5319\u4e86\uff01\uff01", "\u590f\u6708\u4f7f\u7528\u9470\u5319\u6253\u958b\u4e86\u76d2\u5b50\u3002", "{\u9d5c\u611b}\u8001\u723a\u54ea\u9ebc\u7cbe\u660e\uff0c\u4f60\u600e\u9ebc\u53ef\u80fd\u662f\u4ed6\u7684\u5916\u5b6b\u90a3\uff01", "{\u590f\u6708}\u770b\u5728\u4f60\u5e6b\u6211\u7684\u4efd\u4e0a\uff0c\u6211\u4e0d\u548c\u4f60\u8a08\u8f03\uff01\uff01\u5475\u5475\u53cd\u6b63\u6771\u897f\u90fd\u627e\u5230\u4e86\uff01"};
                                            scene.dialogLines[scene.game.level] = scene.parseTag(scene.dialogLines[scene.game.level]);
                                            scene.active = true;
                                        }
                                        return;
                                    }
                                    scene.dialogLines = new String[]{"{\u590f\u6708}\u6709\u6c92\u6709\u4ec0\u9ebc\u63d0\u793a\uff1f\u95dc\u65bc\u9019\u76d2\u5b50\u7684\uff1f\uff1f", "{\u9d5c\u611b}\u6c92\u6709\uff01", "{\u590f\u6708}\u9019\u600e\u9ebc\u53ef\u80fd\u90a3\uff01\uff01\u4e0d\u662f\u8aaa\u90a3\u6b21\u90fd\u6709\u63d0\u793a\u7684\u55ce\uff01\uff01\u4f60\u9019\u5206\u660e\u662f\u5728\u5201\u96e3\u6211\uff01", "{\u9d5c\u611b}\u6c92\u6709\u95dc\u65bc\u9019\u76d2\u5b50\u7684\u63d0\u793a\uff0c\u8001\u723a\u53ea\u662f\u544a\u8a34\u904e\u6211\u5eda\u623f\u7684\u79d8\u5bc6\u5176\u5be6\u4e5f\u5728\u5009\u5eab\u88cf\u3002", "{\u590f\u6708}\u9019\u4e0d\u5c31\u662f\u63d0\u793a\u55ce\uff01\uff01\u6211\u9019\u53bb\u5009\u5eab\u770b\u770b\u53bb\u3002"};
                                    scene.dialogLines[scene.game.level] = scene.parseTag(scene.dialogLines[scene.game.level]);
                                    scene.active = true;
                                    scene.counters[0] = 2;
                                } else {
                                    // No state change here, so this exchange repeats until the
                                    // counters move on.
                                    scene.dialogLines = new String[]{"{\u590f\u6708}\u600e\u9ebc\uff0c\u597d\u50cf\u6211\u6b20\u4e86\u4f60\u5f88\u591a\u9322\u4f3c\u7684\uff01\uff01\u70ba\u4ec0\u9ebc\u8001\u662f\u5c0d\u6211\u9019\u9ebc\u51b7\u6de1\uff1f\uff1f", "{\u9d5c\u611b}\u6709\u55ce\uff1f\uff1f\u6211\u5c0d\u8ab0\u90fd\u662f\u9019\u6a23\uff01\uff01", "{\u590f\u6708}\u54ce\uff0c\u6211\u9084\u662f\u5148\u53bb\u627e\u6771\u897f\u5427\uff01\uff01"};
                                    scene.dialogLines[scene.game.level] = scene.parseTag(scene.dialogLines[scene.game.level]);
                                    scene.active = true;
                                }
                            } else if (self.eventId == 14) {
                                StageScene scene = self;
                                if ((scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4] != 3 && scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 1] != 3) || (scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 1] != 3 && scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 2] != 3) || (scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 2] != 3 && scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 3] != 3) || scene.controller.animIndex != 2) {
                                    return;
                                }
                                // Map 14's chain, not tied to a stage: counters[0] 0 becomes 1, 2
                                // becomes 3, and 6 ends the stage at once without a dialogue.
                                // Stage 53 moves counters[0] through the values in between in maps
                                // 3 and 9.
                                if (scene.counters[0] == 0) {
                                    scene.dialogLines = new String[]{"{\u590f\u6708}\u6c34\u7dd2\u5c0f\u59d0\u70ba\u4ec0\u9ebc\u6703\u559c\u6b61\u9019\u500b\u7403\u5834\u90a3\uff1f", "{\u6c34\u7dd2}\u6069\uff0c\u4e5f\u6c92\u4ec0\u9ebc\u4e86\uff0c\u53ea\u662f\u5c0f\u6642\u5019\u5c31\u7d93\u5e38\u5728\u9019\u88cf\u73a9\uff0c\u6240\u4ee5\u5c0d\u9019\u88cf\u7684\u611f\u60c5\u6bd4\u8f03\u6df1\u5427\u3002", "{\u590f\u6708}\u54e6\uff0c\u9019\u6a23\u554a\uff01", "{\u6c34\u7dd2}\u4e0d\u8981\u8aaa\u9019\u4e9b\u4e86\uff0c\u5c11\u723a\u4f60\u9084\u662f\u5feb\u4e9b\u627e\u6771\u897f\u5427\u3002", "{\u590f\u6708}\u6211\u4e5f\u60f3\u554a\uff0c\u53ef\u662f\u4f60\u4e5f\u770b\u5230\u4e86\u9019\u88cf\u96d6\u7136\u5927\u4f46\u662f\u5168\u662f\u8349\u576a\uff0c\u96e3\u9053\u8981\u6211\u627e\u500b\u9435\u9341\u628a\u9019\u88cf\u7684\u8349\u5730\u90fd\u7d66\u7ffb\u904e\u4f86\u55ce\uff1f\uff1f", "{\u6c34\u7dd2}\u5343\u842c\u4e0d\u8981\u554a\uff01\u5176\u5be6\u5c11\u723a\u4f60\u8981\u627e\u7684\u6771\u897f\u6839\u672c\u5c31\u4e0d\u5728\u9019\u88cf\uff0c\u61c9\u8a72\u662f\u5728\u5009\u5eab\u88cf\u3002", "{\u590f\u6708}\u600e\u9ebc\u53c8\u662f\u5009\u5eab\u554a\uff01\uff01", "{\u6c34\u7dd2}\u5c11\u723a\u4f60\u53ef\u5343\u842c\u5225\u548c\u4ed6\u5011\u8aaa\u662f\u6211\u544a\u8a34\u4f60\u7684\u554a\uff0c\u6211\u9019\u53ef\u662f\u56b4\u91cd\u72af\u898f\u4e86\u554a\uff01", "{\u590f\u6708}\u77e5\u9053\u4e86\uff01\u77e5\u9053\u4e86\uff01\uff01"};
                                    // 1 lets map 3's tile-5 object give its first stage-53 step.
                                    scene.counters[0] = 1;
                                    scene.dialogLines[scene.game.level] = scene.parseTag(scene.dialogLines[scene.game.level]);
                                    scene.active = true;
                                } else {
                                    if (scene.counters[0] != 2) {
                                        if (scene.counters[0] == 6) {
                                            scene.advanceStage();
                                        }
                                        return;
                                    }
                                    scene.dialogLines = new String[]{"{\u590f\u6708}\u6c34\u7dd2\u5c0f\u59d0\u6211\u53c8\u4f86\u4e86\u3002", "{\u6c34\u7dd2}\u600e\u9ebc\u6771\u897f\u9019\u9ebc\u5feb\u5c31\u627e\u5230\u4e86\uff1f\uff1f", "{\u590f\u6708}\u600e\u9ebc\u53ef\u80fd\u90a3\uff01\uff01\u6211\u4f86\u53ea\u662f\u60f3\u78ba\u5b9a\u4e00\u4e9b\u4e8b\u60c5\u3002", "{\u6c34\u7dd2}\u4ec0\u9ebc\u4e8b\uff0c\u6211\u544a\u8a34\u4f60\u7684\u5df2\u7d93\u5f88\u591a\u4e86\uff0c\u4e0d\u80fd\u518d\u544a\u8a34\u4f60\u5225\u7684\u4e86\uff0c\u9019\u6a23\u7684\u8a71\u3002\u3002\u3002\u3002\u3002\u3002", "{\u590f\u6708}\u90a3\u597d\u5427\uff0c\u6211\u53bb\u554f\u5225\u4eba\uff0c\u4ed6\u5011\u8981\u662f\u554f\u6211\u600e\u9ebc\u77e5\u9053\u6771\u897f\u5728\u5009\u5eab\u7684\u6211\u5c31\u8aaa\u662f\u6c34\u7dd2\u5c0f\u59d0\u544a\u8a34\u6211\u7684\u3002", "{\u6c34\u7dd2}\u4f60\uff01\uff01", "{\u590f\u6708}\u5475\u5475\uff0c\u6211\u4e5f\u6c92\u6709\u5225\u7684\uff0c\u5c31\u662f\u6211\u5728\u5009\u5eab\u627e\u5230\u4e86\u4e00\u500b\u88ab\u91d8\u6b7b\u7684\u7bb1\u5b50\uff0c\u6211\u53ea\u662f\u60f3\u78ba\u8a8d\u4e00\u4e0b\u9019\u6b21\u8981\u6211\u627e\u7684\u6771\u897f\u662f\u4e0d\u662f\u5728\u90a3\u7bb1\u5b50\u88cf\uff0c\u9084\u6709\u600e\u9ebc\u6253\u958b\u90a3\u7bb1\u5b50\u3002", "{\u6c34\u7dd2}\u6c92\u6cd5\u767c\u554a\uff0c\u6771\u897f\u78ba\u5be6\u5c31\u5728\u90a3\u7bb1\u5b50\u88cf\uff0c\u81f3\u65bc\u6253\u958b\u7bb1\u5b50\u9019\u7a2e\u4e8b\u60c5\u4f60\u61c9\u8a72\u53bb\u554f\u554f\u5a23\u611b\uff0c\u5c0d\u65bc\u9019\u7a2e\u4e8b\u60c5\u5979\u6bd4\u8f03\u5728\u884c\u3002", "{\u590f\u6708}\u5495\uff01\u8981\u53bb\u554f\u54ea\u500b\u715e\u661f\uff1f\uff1f\u597d\u5427\uff0c\u6211\u53bb\u8a66\u8a66\u3002"};
                                    // 3 lets map 9 give its stage-53 step.
                                    scene.counters[0] = 3;
                                    scene.dialogLines[scene.game.level] = scene.parseTag(scene.dialogLines[scene.game.level]);
                                    scene.active = true;
                                }
                            } else if (self.eventId == 15) {
                                StageScene scene = self;
                                // Map 15 facing up: stage 54 with counters[0] at 1 and the tile-3
                                // object above.
                                if (scene.controller.animIndex == 2) {
                                    if (scene.game.pendingAction == 54 && scene.matchesAbove(3) && scene.counters[0] == 1) {
                                        scene.dialogLines = new String[]{"{\u590f\u6708}\u9019\u4e9b\u66f8\u90fd\u662f\u5916\u516c\u770b\u904e\u7684\u55ce\uff1f\uff1f\u55ef\uff01\u9019\u672c\u66f8\u597d\u50cf\u653e\u932f\u5730\u65b9\u4e86\u3002\u6703\u4e0d\u6703\u6709\u4ec0\u9ebc\u8e4a\u8e7a\uff01\uff01", "\u590f\u6708\u5f9e\u66f8\u6ac3\u4e2d\u53d6\u4e0b\u66f8\uff0c\u767c\u73fe\u66f8\u4e2d\u593e\u8457\u4e00\u500b\u9470\u5319\u3002"};
                                        // 2 lets the tile-5 character below give its next line.
                                        scene.counters[0] = 2;
                                        scene.dialogLines[scene.game.level] = scene.parseTag(scene.dialogLines[scene.game.level]);
                                        scene.active = true;
                                    }
                                } else if (scene.controller.animIndex == 0) {
                                    if (scene.game.pendingAction == 55 && scene.matchesBelow(4) && scene.counters[0] == 5) {
                                        scene.dialogLines = new String[]{"{\u590f\u6708}\u6069\uff1f\u9019\u66f8\u88cf\u597d\u50cf\u9084\u6709\u6771\u897f\u3002\u9470\u5319\u6703\u4e0d\u6703\u593e\u5728\u9019\u66f8\u88cf\u90a3\uff1f\uff1f", "\u590f\u6708\u53d6\u904e\u66f8\uff0c\u6253\u958b\u3002\u679c\u7136\u767c\u73fe\u9470\u5319\u5c31\u5728\u5176\u4e2d\u3002", "{\u590f\u6708}\u7d42\u65bc\u627e\u5230\u9470\u5319\u4e86\uff0c\u8d95\u5feb\u56de\u623f\u53bb\u53d6\u6700\u5f8c\u4e00\u5c01\u4fe1\u5427\uff01"};
                                        // 6 lets map 6's tile-3 object give its final step.
                                        scene.counters[0] = 6;
                                        scene.dialogLines[scene.game.level] = scene.parseTag(scene.dialogLines[scene.game.level]);
                                        scene.active = true;
                                    }
                                } else if (scene.controller.animIndex == 4 && scene.game.pendingAction == 55 && scene.matchesLeft(4) && scene.counters[0] == 5) {
                                    scene.dialogLines = new String[]{"{\u590f\u6708}\u6069\uff1f\u9019\u66f8\u88cf\u597d\u50cf\u9084\u6709\u6771\u897f\u3002\u9470\u5319\u6703\u4e0d\u6703\u593e\u5728\u9019\u66f8\u88cf\u90a3\uff1f\uff1f", "\u590f\u6708\u53d6\u904e\u66f8\uff0c\u6253\u958b\u3002\u679c\u7136\u767c\u73fe\u9470\u5319\u5c31\u5728\u5176\u4e2d\u3002", "{\u590f\u6708}\u7d42\u65bc\u627e\u5230\u9470\u5319\u4e86\uff0c\u8d95\u5feb\u56de\u623f\u53bb\u53d6\u6700\u5f8c\u4e00\u5c01\u4fe1\u5427\uff01"};
                                    scene.counters[0] = 6;
                                    scene.dialogLines[scene.game.level] = scene.parseTag(scene.dialogLines[scene.game.level]);
                                    scene.active = true;
                                }
                                if ((scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4] == 5 || scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 1] == 5) && (scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 1] == 5 || scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 2] == 5) && (scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 2] == 5 || scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 3] == 5) && scene.controller.animIndex == 2) {
                                    // Tile-5 character, loose test facing up, in any stage:
                                    // counters[0] 0 becomes 1, 2 becomes 3, and 5 ends the stage.
                                    // Each dialogue branch returns, so one press makes at most one
                                    // step.
                                    if (scene.counters[0] == 0) {
                                        scene.dialogLines = new String[]{"{\u590f\u6708}\u9019\u56de\u53ef\u8cbb\u4e86\uff01\uff01\u9019\u623f\u9593\u9019\u9ebc\u591a\u66f8\uff0c\u96a8\u4fbf\u4e00\u672c\u91cc\u52a0\u500b\u4fe1\u5c31\u5f97\u628a\u6211\u627e\u6b7b\uff01\uff01", "{\u93e1\u6708}\u4e5f\u4e0d\u4e00\u5b9a\u554a\uff0c\u5c11\u723a\u4f60\u8981\u4e0d\u8981\u807d\u9019\u6b21\u7684\u63d0\u793a\uff01\uff01", "{\u590f\u6708}\u7576\u7136\u4e86\uff01\uff01\u6211\u7b49\u7684\u5c31\u662f\u4f60\u9019\u8a71\uff01\uff01", "{\u93e1\u6708}\u8001\u723a\u7576\u521d\u4e5f\u6c92\u4ec0\u9ebc\u7279\u6b8a\u4ea4\u5f85\u4e86\uff0c\u5927\u6982\u7684\u610f\u601d\u5c31\u662f\u9470\u5319\u5728\u9019\u5c4b\u5b50\u88cf\uff0c\u548c\u9470\u5319\u5339\u914d\u7684\u6ac3\u5b50\u6211\u5c31\u4e0d\u77e5\u9053\u4e86\uff01", "{\u590f\u6708}\u6ac3\u5b50\uff1f\u4f60\u600e\u9ebc\u77e5\u9053\u662f\u6ac3\u5b50\uff01\uff01\uff01\u800c\u4e0d\u662f\u76d2\u5b50\u6216\u7bb1\u5b50\u4e4b\u985e\u7684\uff01\uff01\u5feb\u8aaa\u4f60\u80af\u5b9a\u9084\u77e5\u9053\u5f88\u591a\u6771\u897f\uff01", "{\u93e1\u6708}\u54ce\u5440\uff01\u771f\u7684\u4e0d\u80fd\u518d\u8aaa\u4e86\uff01\u518d\u5f8c\u4f86\u5c31\u8981\u5c11\u723a\u4f60\u81ea\u5df1\u627e\u4e86\uff01", "{\u590f\u6708}\u6c92\u610f\u601d\uff01\uff01\u6211\u9084\u662f\u5148\u53bb\u627e\u9470\u5319\u5427\uff01"};
                                        // 1 lets the tile-3 object above give its stage-54 step.
                                        scene.counters[0] = 1;
                                        scene.dialogLines[scene.game.level] = scene.parseTag(scene.dialogLines[scene.game.level]);
                                        scene.active = true;
                                        return;
                                    }
                                    if (scene.counters[0] == 2) {
                                        scene.dialogLines = new String[]{"{\u590f\u6708}\u662f\u4e0d\u662f\u9019\u628a\u9470\u5319\uff1f\uff1f", "{\u93e1\u6708}\u61c9\u8a72\u662f\u5427\uff0c\u9019\u66f8\u623f\u61c9\u8a72\u4e0d\u6703\u518d\u6709\u7b2c\u4e8c\u628a\u9470\u5319\u7684\u4e86\u3002", "{\u590f\u6708}\u90a3\u597d\u6211\u5df2\u7d93\u627e\u5230\u9470\u5319\u4e86\uff0c\u544a\u8a34\u6211\u6ac3\u5b50\u5728\u90a3\u88cf\u5427\uff01\uff01", "{\u93e1\u6708}\u4e0d\u53ef\u80fd\u7684\uff0c\u518d\u8aaa\u4e0b\u53bb\uff0c\u6211\u5c31\u6703\u72af\u898f\u4e86\uff01\uff01\u5c11\u723a\u4f60\u53ef\u80fd\u6703\u56e0\u6b64\u88ab\u9a45\u9010\u51fa\u53bb\u90a3\uff01\uff01\u6211\u9019\u4e5f\u662f\u70ba\u4e86\u4f60\u597d\u554a\u3002", "{\u590f\u6708}\u54fc\uff01\uff01\u6211\u53bb\u627e\u6642\u7483\u5c0f\u59d0\u6253\u807d\u53bb\uff01\uff01\u5979\u53ef\u6bd4\u4f60\u597d\u8aaa\u8a71\u591a\u4e86\uff01\uff01", "{\u93e1\u6708}\u5c11\u723a\uff01\uff01"};
                                        // 3 lets map 8 give its stage-54 step.
                                        scene.counters[0] = 3;
                                        scene.dialogLines[scene.game.level] = scene.parseTag(scene.dialogLines[scene.game.level]);
                                        scene.active = true;
                                        return;
                                    }
                                    if (scene.counters[0] == 5) {
                                        scene.advanceStage();
                                    }
                                }
                            }
                        }
                        // Every room other than map 1 ends here, whether or not anything matched.
                        return;
                    }
                    // Map 1, stage 50's start: tile 7 above, tile 8 to the left and tile 10 in any
                    // facing give dialogues, and the tile-9 character is checked after them.
                    StageScene scene = self;
                    if (scene.controller.animIndex == 2) {
                        if (scene.matchesAbove(7)) {
                            if (scene.game.pendingAction == 50) {
                                if (scene.counters[0] == 0) {
                                    scene.dialogLines = new String[]{"{\u590f\u6708}\u54ce\uff01\u9019\u58c1\u7210\u908a\u4e0a\u600e\u9ebc\u9084\u6709\u500b\u5c0f\u62bd\u5c5c\u554a\uff01\uff01", "\uff08\u6253\u958b\u62bd\u5c5c\uff0c\u767c\u73fe\u4e00\u628a\u9470\u5319\uff09", "{\u590f\u6708}\u9019\u9ebc\u5c0f\u7684\u62bd\u5c5c\u80af\u5b9a\u4e0d\u6703\u6709\u4fe1\u4e86\uff01\uff01\u9019\u9470\u5319\u662f\u5e79\u4ec0\u9ebc\uff1f\uff01\u5148\u7559\u8457\u770b\u770b\u5427\uff0c\u61c9\u8a72\u6703\u6709\u7528\u7684\uff01\uff01"};
                                } else {
                                    scene.dialogLines = new String[]{"{\u590f\u6708}\u5df2\u7d93\u6c92\u6709\u4ec0\u9ebc\u53ef\u4ee5\u8abf\u67e5\u7684\u4e86\u3002\u3002\u3002"};
                                }
                                // Set on both paths, so the first look gets the long dialogue and
                                // every later one the short line; counters[0] at 1 also changes
                                // what the tile-8 object says.
                                scene.counters[0] = 1;
                            } else {
                                scene.dialogLines = new String[]{"{\u590f\u6708}\u5df2\u7d93\u6c92\u6709\u4ec0\u9ebc\u53ef\u4ee5\u8abf\u67e5\u7684\u4e86\u3002\u3002\u3002"};
                            }
                            scene.dialogLines[scene.game.level] = scene.parseTag(scene.dialogLines[scene.game.level]);
                            scene.active = true;
                        } else if (scene.matchesAbove(10)) {
                            scene.dialogLines = new String[]{"{\u590f\u6708}\u9019\u6771\u897f\u600e\u9ebc\u770b\u90fd\u6c92\u4ec0\u9ebc\u7528\uff0c\u61c9\u8a72\u548c\u8981\u627e\u7684\u6771\u897f\u626f\u4e0d\u4e0a\u534a\u9ede\u95dc\u4fc2\uff01"};
                            scene.dialogLines[scene.game.level] = scene.parseTag(scene.dialogLines[scene.game.level]);
                            scene.active = true;
                        }
                    } else if (scene.controller.animIndex == 0) {
                        if (scene.matchesBelow(10)) {
                            scene.dialogLines = new String[]{"{\u590f\u6708}\u9019\u6771\u897f\u600e\u9ebc\u770b\u90fd\u6c92\u4ec0\u9ebc\u7528\uff0c\u61c9\u8a72\u548c\u8981\u627e\u7684\u6771\u897f\u626f\u4e0d\u4e0a\u534a\u9ede\u95dc\u4fc2\uff01"};
                            scene.dialogLines[scene.game.level] = scene.parseTag(scene.dialogLines[scene.game.level]);
                            scene.active = true;
                        }
                    } else if (scene.controller.animIndex == 4) {
                        if (scene.matchesLeft(8)) {
                            // Stage 50: before the tile-7 find the tile-8 object gives one
                            // dialogue, after it another that sets counters[1]; closing that
                            // second dialogue ends the stage.
                            if (scene.game.pendingAction == 50) {
                                if (scene.counters[0] == 0) {
                                    scene.dialogLines = new String[]{"{\u590f\u6708}\u5f9e\u5074\u9762\u770b\u9019\u6a13\u68af\u597d\u50cf\u6709\u500b\u6ac3\u5b50\uff0c\u53ef\u80fd\u6771\u897f\u5c31\u5728\u88cf\u9762\u4e86\uff01\uff01", "\uff08\u590f\u6708\u4e0a\u524d\u8981\u6253\u958b\u6ac3\u5b50\uff0c\u53ef\u662f\u6ac3\u5b50\u9396\u7684\u5f88\u8fd1\uff0c\u6c92\u6709\u9470\u5319\u7121\u6cd5\u6253\u958b\u3002\uff09", "{\u590f\u6708}\u9019\u6ac3\u5b50\u600e\u9ebc\u9396\u7684\u9019\u9ebc\u7dca\uff01\uff01\u4f30\u8a08\u6771\u897f\u5c31\u5728\u9019\u88cf\u4e86\uff01\uff01"};
                                } else {
                                    scene.dialogLines = new String[]{"{\u590f\u6708}\u9019\u9470\u5319\u6703\u4e0d\u6703\u5c31\u662f\u958b\u6ac3\u5b50\u7528\u7684\u90a3\uff01\uff01\u4e0d\u7ba1\u4e86\u5148\u8a66\u8a66\u518d\u8aaa\uff01", "\uff08\u4f7f\u7528\u9470\u5319\u6253\u958b\u6ac3\u5b50\uff0c\u5f97\u5230\u6700\u521d\u7684\u4fe1\u3001\u65e5\u8a18\u3001\u5009\u5eab\u7684\u9470\u5319\uff09", "{\u590f\u6708}\u7d42\u65bc\u627e\u5230\u4e86\u6211\u5c31\u8aaa\u561b\uff0c\u6c92\u6709\u6211\u8fa6\u4e0d\u6210\u7684\u4e8b\uff01\uff01"};
                                    scene.counters[1] = 1;
                                }
                            } else {
                                scene.dialogLines = new String[]{"{\u590f\u6708}\u5df2\u7d93\u6c92\u6709\u4ec0\u9ebc\u53ef\u4ee5\u8abf\u67e5\u7684\u4e86\u3002\u3002\u3002"};
                            }
                            scene.dialogLines[scene.game.level] = scene.parseTag(scene.dialogLines[scene.game.level]);
                            scene.active = true;
                        } else if (scene.matchesLeft(10)) {
                            scene.dialogLines = new String[]{"{\u590f\u6708}\u9019\u6771\u897f\u600e\u9ebc\u770b\u90fd\u6c92\u4ec0\u9ebc\u7528\uff0c\u61c9\u8a72\u548c\u8981\u627e\u7684\u6771\u897f\u626f\u4e0d\u4e0a\u534a\u9ede\u95dc\u4fc2\uff01"};
                            scene.dialogLines[scene.game.level] = scene.parseTag(scene.dialogLines[scene.game.level]);
                            scene.active = true;
                        }
                    } else if (scene.controller.animIndex == 6 && scene.matchesRight(10)) {
                        scene.dialogLines = new String[]{"{\u590f\u6708}\u9019\u6771\u897f\u600e\u9ebc\u770b\u90fd\u6c92\u4ec0\u9ebc\u7528\uff0c\u61c9\u8a72\u548c\u8981\u627e\u7684\u6771\u897f\u626f\u4e0d\u4e0a\u534a\u9ede\u95dc\u4fc2\uff01"};
                        scene.dialogLines[scene.game.level] = scene.parseTag(scene.dialogLines[scene.game.level]);
                        scene.active = true;
                    }
                    // Loose test for tile 9 while facing up; as on map 3 it runs last and replaces
                    // any dialogue set above it.
                    if ((scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4] == 9 || scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 1] == 9) && (scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 1] == 9 || scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 2] == 9) && (scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 2] == 9 || scene.collisionMap[scene.baseY / 4 - 1][scene.baseX / 4 + 3] == 9) && scene.controller.animIndex == 2) {
                        scene.dialogLines = new String[]{"{\u590f\u6708}\u9019\u600e\u9ebc\u627e\u554a\uff01\u9019\u9ebc\u5927\u500b\u5c4b\u5b50\uff0c\u5c31\u6c92\u9ede\u63d0\u793a\u55ce\uff1f\uff1f", "{\u6642\u7483}\u5176\u5be6\u8001\u723a\u7684\u63d0\u793a\u5df2\u7d93\u5f88\u660e\u77ad\u4e86\uff0c\u6771\u897f\u5c31\u5728\u9019\u623f\u9593\u7684\u5927\u5ef3\u88cf\uff0c\u5927\u5ef3\u5c31\u9019\u9ebc\u5927\uff0c\u5c31\u662f\u5b8c\u5168\u627e\u4e00\u904d\u4e5f\u7528\u4e0d\u4e86\u591a\u5c11\u6642\u9593\u5427\uff01\uff01", "{\u590f\u6708}\u6c92\u6709\u7684\u4e8b\uff01\u9019\u9ebc\u5927\u7684\u5c4b\u5b50\uff0c\u8981\u627e\u8d77\u4f86\u975e\u5f97\u7d2f\u5410\u4e86\u8840\uff01\uff01", "{\u6642\u7483}\u90a3\u5c31\u5f97\u5c11\u723a\u4f60\u81ea\u5df1\u52aa\u529b\u4e86\uff0c\u8981\u9ebc\u4e0d\u8981\u8001\u723a\u7684\u8ca1\u7522\uff0c\u8981\u9ebc\u5c31\u627e\u627e\u770b\u5427\uff01\uff01"};
                        scene.dialogLines[scene.game.level] = scene.parseTag(scene.dialogLines[scene.game.level]);
                        scene.active = true;
                    }
                }
            } else if (code == 53 || code == 5) {
                // first press reveals the whole line, the next one moves on
                if (DialogCanvas.charIndex != this.dialogLines[this.game.level].length()) {
                    if (this.game.waiting) {
                        this.game.revealing = true;
                        this.game.waiting = false;
                        return;
                    }
                    this.game.waiting = true;
                    this.game.revealing = false;
                    return;
                }
                // More lines remain: move to the next one and restart typing. With three lines,
                // presses at level 0 and 1 advance and the press at level 2 closes the dialogue.
                if (this.game.level < this.dialogLines.length - 1) {
                    this.game.level++;
                    // typed, charIndex and typeDelay are the canvas's typing state; clearing them
                    // makes the next line start from its first character.
                    DialogCanvas.typed.delete(0, DialogCanvas.typed.length());
                    DialogCanvas.charIndex = 0;
                    DialogCanvas.typeDelay = 0;
                    this.game.waiting = true;
                    this.game.revealing = false;
                    this.game.pageIndex = 1;
                    // The new line's speaker tag is taken off only now, just before it is typed.
                    this.dialogLines[this.game.level] = this.parseTag(this.dialogLines[this.game.level]);
                    return;
                }
                // Last line dismissed: close the dialogue and reset the shared typing state,
                // including level 0 so the next dialogue starts at its first line.
                this.active = false;
                this.game.level = 0;
                this.dialogLines = null;
                DialogCanvas.typed.delete(0, DialogCanvas.typed.length());
                DialogCanvas.charIndex = 0;
                DialogCanvas.typeDelay = 0;
                this.game.waiting = true;
                this.game.revealing = false;
                this.game.pageIndex = 1;
                this.game.caption = null;
                // Stage ends are checked only here, after the last line is dismissed: stage 50 on
                // counters[1], stage 52 on counters[3], stage 55 on counters[0] = 7.
                if (this.game.pendingAction == 50) {
                    if (this.counters[1] == 1) {
                        this.advanceStage();
                        return;
                    }
                } else if (this.game.pendingAction == 52) {
                    if (this.counters[3] == 1) {
                        this.advanceStage();
                        return;
                    }
                } else if (this.game.pendingAction == 55 && this.counters[0] == 7) {
                    this.advanceStage();
                    return;
                }
            }
        } else if (DialogCanvas.menuVisible) {
            // Menu with no help pages open: four entries, 0 to 3, with wrap-around.
            if (this.game.overlay == null) {
                if (code == 50 || code == 1 || code == 52 || code == 3) {
                    // Up and left both move up; from entry 0 the index becomes -1 and wraps to 3.
                    this.game.menuIndex--;
                    if (this.game.menuIndex == -1) {
                        this.game.menuIndex = 3;
                        return;
                    }
                    return;
                }
                if (code == 56 || code == 2 || code == 54 || code == 4) {
                    // Down and right move down; 4 wraps to 0.
                    this.game.menuIndex++;
                    if (this.game.menuIndex == 4) {
                        this.game.menuIndex = 0;
                        return;
                    }
                    return;
                }
                if (code == 53 || code == 5) {
                    // Entry 0 resumes, 1 toggles music, 2 opens the help pages, 3 leaves the
                    // scene.
                    switch (this.game.menuIndex) {
                        case 0:
                            this.game.menuIndex = 0;
                            DialogCanvas.menuVisible = false;
                            this.game.releaseMenuImages();
                            return;
                        case 1:
                            // Turning music back on calls playMusic(2); turning it off stops the
                            // player.
                            this.game.musicOn = !this.game.musicOn;
                            if (this.game.musicOn) {
                                this.game.playMusic(2);
                                return;
                            } else {
                                this.game.music.stopMusic();
                                return;
                            }
                        case 2:
                            // The fixed help text is split into pages by paginate, and paint draws
                            // the current page over the menu while overlay is set.
                            this.game.overlayImage = DialogCanvas.loadImage("/title/str.png");
                            this.game.overlay = new TextPager();
                            this.game.overlay.paginate("\u904a\u6232\u5e6b\u52a9\uff1a\n\u6309\u9375\u8a2d\u7f6e\uff1a\n\u554f\u7b54\u6a21\u5f0f\uff1a\n\u65b9\u5411\u9375\u4e0a\uff1a\u5149\u6a19\u5411\u4e0a\u79fb\u52d5\n\u65b9\u5411\u9375\u4e0b\uff1a\u5149\u6a19\u5411\u4e0b\u79fb\u52d5\n\u78ba\u8a8d\u9375\uff1a\t\u78ba\u8a8d\u9078\u64c7\uff0c\u7b54\u984c\n\u904a\u6232\u6a21\u5f0f\uff1a\n\u6578\u5b57\u93752/\u65b9\u5411\u9375\u4e0a\uff1a\u89d2\u8272\u5411\u4e0a\u79fb\u52d5\n\u6578\u5b57\u93758/\u65b9\u5411\u9375\u4e0b\uff1a\u89d2\u8272\u5411\u4e0b\u79fb\u52d5\n\u6578\u5b57\u93754/\u65b9\u5411\u9375\u5de6\uff1a\u89d2\u8272\u5411\u5de6\u79fb\u52d5\n\u6578\u5b57\u93756/\u65b9\u5411\u9375\u53f3\uff1a\u89d2\u8272\u5411\u53f3\u79fb\u52d5\n\u6578\u4f4d\u93755/\u78ba\u8a8d\u9375\uff1a\u78ba\u8a8d\u9078\u64c7\n\u5de6\u529f\u80fd\u9375\uff1a\u8abf\u51fa\u7cfb\u7d71\u529f\u80fd\u8868/\u78ba\u8a8d\u9078\u64c7\n\u64cd\u4f5c\u8aaa\u660e\uff1a\n\u904a\u6232\u5206\u70ba2\u500b\u6a21\u5f0f\u7b2c\u4e00\u500b\u6a21\u5f0f\u70ba\u6200\u611b\u6a21\u5f0f\uff0c\u73a9\u5bb6\u53ea\u8981\u56de\u7b54\u5973\u5b69\u7684\u554f\u984c\u5373\u53ef\u904e\u95dc\u3002\u5c0d\u8a71\u6a21\u5f0f\u7d50\u675f\u5f8c\u70ba\u5c0b\u5bf6\u6a21\u5f0f\uff0c\u5c0b\u5bf6\u6a21\u5f0f\u4e2d\uff0c\u73a9\u5bb6\u53ef\u4ee5\u5728\u5404\u500b\u5df2\u958b\u653e\u7684\u623f\u9593\u4e2d\u904a\u8569\uff0c\u6c92\u6709\u958b\u653e\u7684\u623f\u9593\u7b49\u5f85\u5287\u60c5\u5ef6\u7e8c\uff0c\u53d6\u5f97\u8a72\u623f\u9593\u7684\u9470\u5319\u5373\u53ef\u9032\u5165\u3002\u5728\u623f\u9593\u4e2d\u5c0b\u627e\u76f8\u95dc\u7684\u7dda\u7d22\u548c\u5287\u60c5\u7269\u54c1\uff0c\u6536\u96c6\u5230\u8db3\u5920\u7684\u5287\u60c5\u7269\u54c1\u5373\u53ef\u904e\u95dc\u3002\u82e5\u89d2\u8272\u672a\u5728\u898f\u5b9a\u6642\u9593\u5167\u627e\u5230\u4efb\u52d9\u7269\u54c1\uff0c\u5247\u904a\u6232\u5931\u6557\u3002\n", this.game.font, 136, 210, 20, 26, 8, 12, "\n");
                            return;
                        case 3:
                            // Leaving the scene: closes the menu, creates a new GridLayout effect
                            // from randomIndex(6) and sets pendingAction to 30.
                            this.game.menuIndex = 0;
                            this.game.releaseMenuImages();
                            DialogCanvas.menuVisible = false;
                            this.game.menuIndex = 0;
                            this.game.effect = new GridLayout(this.game.randomIndex(6));
                            this.game.pendingAction = 30;
                            return;
                        default:
                            return;
                    }
                }
                // Code 7 closes the menu the same way entry 0 does.
                if (code == 7) {
                    this.game.menuIndex = 0;
                    DialogCanvas.menuVisible = false;
                    this.game.releaseMenuImages();
                    return;
                }
                return;
            }
            // Help pages are numbered 1 to pageCount; up or left goes back, wrapping from page 1
            // to the last page, e.g. 1 to 3 with three pages.
            if (code == 50 || code == 1 || code == 52 || code == 3) {
                this.game.overlay.currentPage--;
                if (this.game.overlay.currentPage == 0) {
                    this.game.overlay.currentPage = this.game.overlay.pageCount;
                }
                this.game.overlay.showPage(this.game.overlay.currentPage);
                return;
            }
            if (code == 56 || code == 2 || code == 54 || code == 4) {
                // Down or right goes forward, wrapping from pageCount back to 1.
                this.game.overlay.currentPage++;
                if (this.game.overlay.currentPage == this.game.overlay.pageCount + 1) {
                    this.game.overlay.currentPage = 1;
                }
                this.game.overlay.showPage(this.game.overlay.currentPage);
                return;
            }
            // Code 7 closes only the help pages and the menu stays open; select does nothing while
            // pages are shown.
            if (code == 7) {
                this.game.overlay = null;
                this.game.overlayImage = null;
                System.gc();
            }
        }
    }

   // Maps the pending stage codes 50..55 to the action each stage starts with.
   private void advanceStage() {
      // Any menu is closed before the stage changes.
      game.menuIndex = 0;
      DialogCanvas.menuVisible = false;
      // New GridLayout effect, as when leaving through the menu or on timeout.
      game.effect = new GridLayout(game.randomIndex(6));
      // Next action per stage: 50 to 1, 51 to 6, 52 to 9, 53 to 12, 54 to 15, 55 to 18. Any other
      // value is left as it is, though the effect above is still created.
      if(game.pendingAction == 50) {
         game.pendingAction = 1;
      } else {
         if(game.pendingAction == 51) {
            game.pendingAction = 6;
            return;
         }

         if(game.pendingAction == 52) {
            game.pendingAction = 9;
            return;
         }

         if(game.pendingAction == 53) {
            game.pendingAction = 12;
            return;
         }

         if(game.pendingAction == 54) {
            game.pendingAction = 15;
            return;
         }

         if(game.pendingAction == 55) {
            game.pendingAction = 18;
            return;
         }
      }

   }

   /**
    * Draws one frame: black fill, the room background scrolled by the camera, the draw list in its
    * sorted order, then either the dialogue panel or the canvas's bottom HUD image, the menu if
    * open, and the clock on top. The player animation moves one step each time the player entry is
    * drawn.
    */
   public final void paint(Graphics graphics) {
      graphics.setColor(0, 0, 0);
      graphics.fillRect(0, 0, 176, 220);
      Graphics gfx = graphics;
      StageScene scene = this;
      // Camera (144, 176), for example, puts map pixel (144, 176) at the screen's top-left.
      gfx.drawImage(scene.background, 0 - scene.cameraX, 0 - scene.cameraY, 0);
      // entities is null only after release(); each case below maps the room's entity ids to
      // images, matching the numbering its loader used.
      if(scene.entities != null) {
         int idx;
         switch(scene.eventId) {
         // Map 1: portrait as id 1 and props dt0 to dt4 as ids 2 to 6, as built by enter and by
         // changeRoom's entries into map 1.
         case 1:
            for(idx = 0; idx < scene.entities.length; ++idx) {
               switch(scene.entities[idx].first) {
               case 0:
                  // The player image is drawn 8 pixels right of and 10 pixels above the footprint
                  // corner; advance() steps the animation, so it moves at the paint rate.
                  scene.controller.draw(gfx, scene.baseX + 8 - scene.cameraX, scene.baseY - 10 - scene.cameraY);
                  scene.controller.advance();
                  break;
               case 1:
                  // Rooms where the character is absent this stage keep entity 1 with no image, so
                  // it is skipped.
                  if(scene.bubbleImages != null) {
                     gfx.drawImage(scene.bubbleImages[0], scene.bubbleAnchors[0][0] - 8 - scene.cameraX, scene.bubbleAnchors[0][1] - 38 - scene.cameraY, 0);
                  }
                  break;
               case 2:
                  // Props keep their x and are raised by a fixed height above their sort y, here
                  // 23 pixels.
                  gfx.drawImage(scene.spriteImages[0], scene.spritePositions[0][0] - scene.cameraX, scene.spritePositions[0][1] - 23 - scene.cameraY, 0);
                  break;
               case 3:
                  gfx.drawImage(scene.spriteImages[1], scene.spritePositions[1][0] - scene.cameraX, scene.spritePositions[1][1] - 25 - scene.cameraY, 0);
                  break;
               case 4:
                  gfx.drawImage(scene.spriteImages[2], scene.spritePositions[2][0] - scene.cameraX, scene.spritePositions[2][1] - 25 - scene.cameraY, 0);
                  break;
               case 5:
                  gfx.drawImage(scene.spriteImages[3], scene.spritePositions[3][0] - scene.cameraX, scene.spritePositions[3][1] - 23 - scene.cameraY, 0);
                  break;
               case 6:
                  // dt4 is raised 158 pixels, so its sort y lies far below its top edge.
                  gfx.drawImage(scene.spriteImages[4], scene.spritePositions[4][0] - scene.cameraX, scene.spritePositions[4][1] - 158 - scene.cameraY, 0);
               }
            }
            break;
         // Map 2 has no portrait slot, so its props are ids 1 and 2.
         case 2:
            for(idx = 0; idx < scene.entities.length; ++idx) {
               switch(scene.entities[idx].first) {
               case 0:
                  scene.controller.draw(gfx, scene.baseX + 8 - scene.cameraX, scene.baseY - 10 - scene.cameraY);
                  scene.controller.advance();
                  break;
               case 1:
                  gfx.drawImage(scene.spriteImages[0], scene.spritePositions[0][0] - scene.cameraX, scene.spritePositions[0][1] - 60 - scene.cameraY, 0);
                  break;
               case 2:
                  gfx.drawImage(scene.spriteImages[1], scene.spritePositions[1][0] - scene.cameraX, scene.spritePositions[1][1] - 107 - scene.cameraY, 0);
               }
            }
            break;
         // Map 3: portrait, then ck0 to ck3 as ids 2 to 5.
         case 3:
            for(idx = 0; idx < scene.entities.length; ++idx) {
               switch(scene.entities[idx].first) {
               case 0:
                  scene.controller.draw(gfx, scene.baseX + 8 - scene.cameraX, scene.baseY - 10 - scene.cameraY);
                  scene.controller.advance();
                  break;
               case 1:
                  if(scene.bubbleImages != null) {
                     gfx.drawImage(scene.bubbleImages[0], scene.bubbleAnchors[0][0] - 8 - scene.cameraX, scene.bubbleAnchors[0][1] - 38 - scene.cameraY, 0);
                  }
                  break;
               case 2:
                  gfx.drawImage(scene.spriteImages[0], scene.spritePositions[0][0] - scene.cameraX, scene.spritePositions[0][1] - scene.cameraY - 40, 0);
                  break;
               case 3:
                  gfx.drawImage(scene.spriteImages[1], scene.spritePositions[1][0] - scene.cameraX, scene.spritePositions[1][1] - scene.cameraY - 30, 0);
                  break;
               case 4:
                  gfx.drawImage(scene.spriteImages[2], scene.spritePositions[2][0] - scene.cameraX, scene.spritePositions[2][1] - scene.cameraY - 35, 0);
                  break;
               case 5:
                  gfx.drawImage(scene.spriteImages[3], scene.spritePositions[3][0] - scene.cameraX, scene.spritePositions[3][1] - scene.cameraY - 30, 0);
               }
            }
            break;
         // Map 4: one prop, kt0, as id 1.
         case 4:
            for(idx = 0; idx < scene.entities.length; ++idx) {
               switch(scene.entities[idx].first) {
               case 0:
                  scene.controller.draw(gfx, scene.baseX + 8 - scene.cameraX, scene.baseY - 10 - scene.cameraY);
                  scene.controller.advance();
                  break;
               case 1:
                  gfx.drawImage(scene.spriteImages[0], scene.spritePositions[0][0] - scene.cameraX, scene.spritePositions[0][1] - scene.cameraY - 50, 0);
               }
            }
            break;
         // Maps 5, 6 and 12 draw only the player.
         case 5:
            for(idx = 0; idx < scene.entities.length; ++idx) {
               switch(scene.entities[idx].first) {
               case 0:
                  scene.controller.draw(gfx, scene.baseX + 8 - scene.cameraX, scene.baseY - 10 - scene.cameraY);
                  scene.controller.advance();
               }
            }
            break;
         // Map 6 has only the player, whether entered from enter or from map 4.
         case 6:
            for(idx = 0; idx < scene.entities.length; ++idx) {
               switch(scene.entities[idx].first) {
               case 0:
                  scene.controller.draw(gfx, scene.baseX + 8 - scene.cameraX, scene.baseY - 10 - scene.cameraY);
                  scene.controller.advance();
               }
            }
            break;
         // Map 7: portrait and sx0, sx1 as ids 2 and 3.
         case 7:
            for(idx = 0; idx < scene.entities.length; ++idx) {
               switch(scene.entities[idx].first) {
               case 0:
                  scene.controller.draw(gfx, scene.baseX + 8 - scene.cameraX, scene.baseY - 10 - scene.cameraY);
                  scene.controller.advance();
                  break;
               case 1:
                  if(scene.bubbleImages != null) {
                     gfx.drawImage(scene.bubbleImages[0], scene.bubbleAnchors[0][0] - 8 - scene.cameraX, scene.bubbleAnchors[0][1] - 38 - scene.cameraY, 0);
                  }
                  break;
               case 2:
                  gfx.drawImage(scene.spriteImages[0], scene.spritePositions[0][0] - scene.cameraX, scene.spritePositions[0][1] - scene.cameraY - 25, 0);
                  break;
               case 3:
                  gfx.drawImage(scene.spriteImages[1], scene.spritePositions[1][0] - scene.cameraX, scene.spritePositions[1][1] - scene.cameraY - 20, 0);
               }
            }
            break;
         // Map 8: portrait and sl0 to sl4 as ids 2 to 6.
         case 8:
            for(idx = 0; idx < scene.entities.length; ++idx) {
               switch(scene.entities[idx].first) {
               case 0:
                  scene.controller.draw(gfx, scene.baseX + 8 - scene.cameraX, scene.baseY - 10 - scene.cameraY);
                  scene.controller.advance();
                  break;
               case 1:
                  if(scene.bubbleImages != null) {
                     gfx.drawImage(scene.bubbleImages[0], scene.bubbleAnchors[0][0] - 8 - scene.cameraX, scene.bubbleAnchors[0][1] - scene.cameraY - 38, 0);
                  }
                  break;
               case 2:
                  gfx.drawImage(scene.spriteImages[0], scene.spritePositions[0][0] - scene.cameraX, scene.spritePositions[0][1] - 20 - scene.cameraY, 0);
                  break;
               case 3:
                  gfx.drawImage(scene.spriteImages[1], scene.spritePositions[1][0] - scene.cameraX, scene.spritePositions[1][1] - 12 - scene.cameraY, 0);
                  break;
               case 4:
                  gfx.drawImage(scene.spriteImages[2], scene.spritePositions[2][0] - scene.cameraX, scene.spritePositions[2][1] - 10 - scene.cameraY, 0);
                  break;
               case 5:
                  gfx.drawImage(scene.spriteImages[3], scene.spritePositions[3][0] - scene.cameraX, scene.spritePositions[3][1] - 10 - scene.cameraY, 0);
                  break;
               case 6:
                  gfx.drawImage(scene.spriteImages[4], scene.spritePositions[4][0] - scene.cameraX, scene.spritePositions[4][1] - 25 - scene.cameraY, 0);
               }
            }
            break;
         // Map 9: portrait and its four props as ids 2 to 5.
         case 9:
            for(idx = 0; idx < scene.entities.length; ++idx) {
               switch(scene.entities[idx].first) {
               case 0:
                  scene.controller.draw(gfx, scene.baseX + 8 - scene.cameraX, scene.baseY - 10 - scene.cameraY);
                  scene.controller.advance();
                  break;
               case 1:
                  if(scene.bubbleImages != null) {
                     gfx.drawImage(scene.bubbleImages[0], scene.bubbleAnchors[0][0] - 8 - scene.cameraX, scene.bubbleAnchors[0][1] - 38 - scene.cameraY, 0);
                  }
                  break;
               case 2:
                  gfx.drawImage(scene.spriteImages[0], scene.spritePositions[0][0] - scene.cameraX, scene.spritePositions[0][1] - scene.cameraY - 30, 0);
                  break;
               case 3:
                  gfx.drawImage(scene.spriteImages[1], scene.spritePositions[1][0] - scene.cameraX, scene.spritePositions[1][1] - scene.cameraY - 15, 0);
                  break;
               case 4:
                  gfx.drawImage(scene.spriteImages[2], scene.spritePositions[2][0] - scene.cameraX, scene.spritePositions[2][1] - scene.cameraY - 10, 0);
                  break;
               case 5:
                  gfx.drawImage(scene.spriteImages[3], scene.spritePositions[3][0] - scene.cameraX, scene.spritePositions[3][1] - scene.cameraY - 10, 0);
               }
            }
            break;
         // Map 10: portrait and three props as ids 2 to 4.
         case 10:
            for(idx = 0; idx < scene.entities.length; ++idx) {
               switch(scene.entities[idx].first) {
               case 0:
                  scene.controller.draw(gfx, scene.baseX + 8 - scene.cameraX, scene.baseY - 10 - scene.cameraY);
                  scene.controller.advance();
                  break;
               case 1:
                  if(scene.bubbleImages != null) {
                     gfx.drawImage(scene.bubbleImages[0], scene.bubbleAnchors[0][0] - 8 - scene.cameraX, scene.bubbleAnchors[0][1] - 38 - scene.cameraY, 0);
                  }
                  break;
               case 2:
                  gfx.drawImage(scene.spriteImages[0], scene.spritePositions[0][0] - scene.cameraX, scene.spritePositions[0][1] - scene.cameraY - 30, 0);
                  break;
               case 3:
                  gfx.drawImage(scene.spriteImages[1], scene.spritePositions[1][0] - scene.cameraX, scene.spritePositions[1][1] - scene.cameraY - 15, 0);
                  break;
               case 4:
                  gfx.drawImage(scene.spriteImages[2], scene.spritePositions[2][0] - scene.cameraX, scene.spritePositions[2][1] - scene.cameraY - 10, 0);
               }
            }
            break;
         // Map 11 has no portrait slot; ct0 to ct3 are ids 1 to 4.
         case 11:
            for(idx = 0; idx < scene.entities.length; ++idx) {
               switch(scene.entities[idx].first) {
               case 0:
                  scene.controller.draw(gfx, scene.baseX + 8 - scene.cameraX, scene.baseY - 10 - scene.cameraY);
                  scene.controller.advance();
                  break;
               case 1:
                  gfx.drawImage(scene.spriteImages[0], scene.spritePositions[0][0] - scene.cameraX, scene.spritePositions[0][1] - scene.cameraY - 12, 0);
                  break;
               case 2:
                  gfx.drawImage(scene.spriteImages[1], scene.spritePositions[1][0] - scene.cameraX, scene.spritePositions[1][1] - scene.cameraY - 20, 0);
                  break;
               case 3:
                  gfx.drawImage(scene.spriteImages[2], scene.spritePositions[2][0] - scene.cameraX, scene.spritePositions[2][1] - scene.cameraY - 16, 0);
                  break;
               case 4:
                  gfx.drawImage(scene.spriteImages[3], scene.spritePositions[3][0] - scene.cameraX, scene.spritePositions[3][1] - scene.cameraY - 30, 0);
               }
            }
            break;
         // Map 12 has only the player.
         case 12:
            for(idx = 0; idx < scene.entities.length; ++idx) {
               switch(scene.entities[idx].first) {
               case 0:
                  scene.controller.draw(gfx, scene.baseX + 8 - scene.cameraX, scene.baseY - 10 - scene.cameraY);
                  scene.controller.advance();
               }
            }
            break;
         // Map 13: portrait and cf0, cf1 as ids 2 and 3.
         case 13:
            for(idx = 0; idx < scene.entities.length; ++idx) {
               switch(scene.entities[idx].first) {
               case 0:
                  scene.controller.draw(gfx, scene.baseX + 8 - scene.cameraX, scene.baseY - 10 - scene.cameraY);
                  scene.controller.advance();
                  break;
               case 1:
                  if(scene.bubbleImages != null) {
                     // Map 13's portrait is shifted 12 pixels left instead of 8.
                     gfx.drawImage(scene.bubbleImages[0], scene.bubbleAnchors[0][0] - 12 - scene.cameraX, scene.bubbleAnchors[0][1] - 38 - scene.cameraY, 0);
                  }
                  break;
               case 2:
                  // cf0 is drawn at its sort y with no lift.
                  gfx.drawImage(scene.spriteImages[0], scene.spritePositions[0][0] - scene.cameraX, scene.spritePositions[0][1] - scene.cameraY, 0);
                  break;
               case 3:
                  gfx.drawImage(scene.spriteImages[1], scene.spritePositions[1][0] - scene.cameraX, scene.spritePositions[1][1] - scene.cameraY - 40, 0);
               }
            }
            break;
         // Map 14: player and portrait only.
         case 14:
            for(idx = 0; idx < scene.entities.length; ++idx) {
               switch(scene.entities[idx].first) {
               case 0:
                  scene.controller.draw(gfx, scene.baseX + 8 - scene.cameraX, scene.baseY - 10 - scene.cameraY);
                  scene.controller.advance();
                  break;
               case 1:
                  if(scene.bubbleImages != null) {
                     gfx.drawImage(scene.bubbleImages[0], scene.bubbleAnchors[0][0] - 8 - scene.cameraX, scene.bubbleAnchors[0][1] - 38 - scene.cameraY, 0);
                  }
               }
            }
            break;
         // Map 15: portrait and three props as ids 2 to 4, all raised 30 pixels.
         case 15:
            for(idx = 0; idx < scene.entities.length; ++idx) {
               switch(scene.entities[idx].first) {
               case 0:
                  scene.controller.draw(gfx, scene.baseX + 8 - scene.cameraX, scene.baseY - 10 - scene.cameraY);
                  scene.controller.advance();
                  break;
               case 1:
                  if(scene.bubbleImages != null) {
                     gfx.drawImage(scene.bubbleImages[0], scene.bubbleAnchors[0][0] - 8 - scene.cameraX, scene.bubbleAnchors[0][1] - 38 - scene.cameraY, 0);
                  }
                  break;
               case 2:
                  gfx.drawImage(scene.spriteImages[0], scene.spritePositions[0][0] - scene.cameraX, scene.spritePositions[0][1] - scene.cameraY - 30, 0);
                  break;
               case 3:
                  gfx.drawImage(scene.spriteImages[1], scene.spritePositions[1][0] - scene.cameraX, scene.spritePositions[1][1] - scene.cameraY - 30, 0);
                  break;
               case 4:
                  gfx.drawImage(scene.spriteImages[2], scene.spritePositions[2][0] - scene.cameraX, scene.spritePositions[2][1] - scene.cameraY - 30, 0);
               }
            }
         }
      }

      // Open dialogue: caption, panel along the bottom edge, and the current line typed inside a
      // clip that starts at y 160.
      if(scene.active) {
         scene.game.drawCaption(gfx, 0, 111);
         gfx.drawImage(scene.background2, 0, 220 - scene.background2.getHeight(), 0);
         gfx.setClip(0, 160, 176, 73);
         if(scene.dialogLines != null) {
            // Text starts at (12, 160) with a line step of the font height plus 3 pixels.
            scene.game.drawTypedText(gfx, scene.dialogLines[scene.game.level], 12, 160, scene.game.textOffset, scene.game.font.getHeight() + 3);
         }

         // Clip restored to the full screen for the menu and clock drawn after it.
         gfx.setClip(0, 0, 176, 220);
      } else {
         // No dialogue: the canvas's own hudImages[0], not this scene's clock images, sits on the
         // bottom edge.
         gfx.drawImage(scene.game.hudImages[0], 0, 220 - scene.game.hudImages[0].getHeight(), 0);
      }

      if(DialogCanvas.menuVisible) {
         // Menu panel centred horizontally at y 60; the cursor moves 22 pixels per entry, e.g.
         // entry 3 at y 88 + 66 = 154.
         gfx.drawImage(scene.game.menuImages[0], (176 - scene.game.menuImages[0].getWidth()) / 2, 60, 0);
         gfx.drawImage(scene.game.menuImages[2], (176 - scene.game.menuImages[0].getWidth()) / 2 + 20, 88 + scene.game.menuIndex * 22, 0);
         // Extra image drawn only while music is off.
         if(!scene.game.musicOn) {
            gfx.drawImage(scene.game.menuImages[1], (176 - scene.game.menuImages[0].getWidth()) / 2 + 75, 104, 0);
         }

         // Help pages cover the screen on top of the menu.
         if(scene.game.overlay != null) {
            gfx.drawImage(scene.game.overlayImage, 0, 0, 0);
            scene.game.overlay.drawPage(gfx, true);
         }
      }

      // Clock: images 10 and 11 go down first, then a fixed 0 at x 6 and the minutes digit at x
      // 20; minutes start at 5 and only fall, so one digit after the fixed 0 is enough.
      gfx.drawImage(scene.hudImages[10], 0, 0, 0);
      gfx.drawImage(scene.hudImages[11], 34, 14, 0);
      gfx.drawImage(scene.hudImages[0], 6, 10, 0);
      gfx.drawImage(scene.hudImages[scene.minutes], 20, 10, 0);
      // Two-digit seconds, padded with a leading zero
      int value = scene.seconds;
      // Example: 4:07 draws 0, 4, 0, 7, and 4:42 draws 0, 4, 4, 2 through the else branch; for
      // values below 10 the first branch draws the same digits value / 10 and value % 10 would
      // give.
      if(value < 10) {
         gfx.drawImage(scene.hudImages[0], 38, 10, 0);
         gfx.drawImage(scene.hudImages[value], 53, 10, 0);
      } else {
         gfx.drawImage(scene.hudImages[value / 10], 38, 10, 0);
         gfx.drawImage(scene.hudImages[value % 10], 53, 10, 0);
      }
   }

    /**
     * One game tick while no dialogue is open: steps the player 4 pixels in pendingDirection if
     * the four tiles ahead are all 0, moves the camera, checks the room's exits, refreshes and
     * re-sorts the draw list, and runs the countdown. Exit checks run even when the step was
     * blocked, because exit tiles are non-zero and so stop the player right beside them.
     */
    public final void update() {
        if (!active) {
            switch (pendingDirection) {
                case 0:
                    {
                        // move up when the four tiles above are free
                        if (collisionMap[baseY / 4 - 1][baseX / 4] == 0 && collisionMap[baseY / 4 - 1][baseX / 4 + 1] == 0
                                && collisionMap[baseY / 4 - 1][baseX / 4 + 2] == 0
                                && collisionMap[baseY / 4 - 1][baseX / 4 + 3] == 0) {
                            // One step is exactly one tile, which keeps baseY a multiple of 4.
                            baseY -= 4;
                            // The camera moves up only while it is not at the top and the player
                            // is above the bottom stop: with 100 rows (400 pixels) that means
                            // baseY < 290.
                            if (cameraY > 0 && baseY < (mapHeight << 2) - 110) {
                                cameraY -= 4;
                            }
                        }
                        // Map 1's upper exits: tile 3 leads to map 4 and tile 2 to map 3, except
                        // in stage 50, where a one-line dialogue blocks the way.
                        if (eventId == 1) {
                            if (matchesAbove(3)) {
                                if (game.pendingAction == 50) {
                                    dialogLines = new String[]{"{\u6642\u7483}\u4e3b\u4eba\uff01\u8acb\u4e0d\u8981\u4e82\u8dd1\u54e6~"};
                                    dialogLines[game.level] = parseTag(dialogLines[game.level]);
                                    active = true;
                                } else {
                                    // Room codes are the source map id followed by the destination
                                    // map id in decimal: 14 is map 1 to map 4, 1512 is map 15 to
                                    // map 12.
                                    changeRoom(14);
                                }
                                // Pose and direction are reset after the move or the block, so the
                                // player stops walking at the door.
                                controller.setAnimation(2, 0);
                                pendingDirection = NO_DIRECTION;
                                break;
                            }
                            if (matchesAbove(2)) {
                                if (game.pendingAction == 50) {
                                    dialogLines = new String[]{"{\u6642\u7483}\u4e3b\u4eba\uff01\u8acb\u4e0d\u8981\u4e82\u8dd1\u54e6~"};
                                    dialogLines[game.level] = parseTag(dialogLines[game.level]);
                                    active = true;
                                } else {
                                    changeRoom(13);
                                }
                                controller.setAnimation(2, 0);
                                pendingDirection = NO_DIRECTION;
                            }
                            break;
                        }
                        // Map 2's upper exit leads to map 1.
                        if (eventId == 2) {
                            if (matchesAbove(2)) {
                                changeRoom(21);
                            }
                            break;
                        }
                        // Map 4: tile 5 above leads to map 7, tile 6 above to map 9.
                        if (eventId == 4) {
                            if (matchesAbove(5)) {
                                changeRoom(47);
                                break;
                            }
                            if (matchesAbove(6)) {
                                changeRoom(49);
                            }
                            break;
                        }
                        // Map 8's upper exit leads to map 4.
                        if (eventId == 8) {
                            if (matchesAbove(2)) {
                                changeRoom(84);
                            }
                            break;
                        }
                        // Map 14 uses code 142 on all four sides, always into map 2.
                        if (eventId == 14 && matchesAbove(2)) {
                            changeRoom(142);
                        }
                        break;
                    }
                case 1:
                    {
                        // move down when the four tiles below are free
                        if (collisionMap[baseY / 4 + 4][baseX / 4] == 0 && collisionMap[baseY / 4 + 4][baseX / 4 + 1] == 0
                                && collisionMap[baseY / 4 + 4][baseX / 4 + 2] == 0
                                && collisionMap[baseY / 4 + 4][baseX / 4 + 3] == 0) {
                            // One tile down.
                            baseY += 4;
                            // The camera moves down once the player is past the screen's middle (y
                            // 110) and stops at the map bottom: with 100 rows cameraY stops at 400
                            // - 220 = 180.
                            if (baseY > 110 && cameraY < (mapHeight << 2) - 220) {
                                cameraY += 4;
                            }
                        }
                        // Lower exits: map 1 to 2, 3 to 1, 4 to 1 (tile 2) or 8 (tile 4), 5 to 1,
                        // 7 to 4, 9 to 4, 12 to 1, 14 to 2.
                        if (eventId == 1) {
                            if (matchesBelow(6)) {
                                changeRoom(12);
                            }
                            break;
                        }
                        if (eventId == 3) {
                            if (matchesBelow(2)) {
                                changeRoom(31);
                            }
                            break;
                        }
                        if (eventId == 4) {
                            if (matchesBelow(2)) {
                                changeRoom(41);
                                break;
                            }
                            if (matchesBelow(4)) {
                                changeRoom(48);
                            }
                            break;
                        }
                        if (eventId == 5) {
                            if (matchesBelow(4)) {
                                changeRoom(51);
                            }
                            break;
                        }
                        if (eventId == 7) {
                            if (matchesBelow(2)) {
                                changeRoom(74);
                            }
                            break;
                        }
                        if (eventId == 9) {
                            if (matchesBelow(2)) {
                                changeRoom(94);
                            }
                            break;
                        }
                        if (eventId == 12) {
                            if (matchesBelow(2)) {
                                changeRoom(121);
                            }
                            break;
                        }
                        if (eventId == 14 && matchesBelow(2)) {
                            changeRoom(142);
                        }
                        break;
                    }
                case 2:
                    {
                        // move left when the four tiles to the left are free
                        if (collisionMap[baseY / 4][baseX / 4 - 1] == 0 && collisionMap[baseY / 4 + 1][baseX / 4 - 1] == 0
                                && collisionMap[baseY / 4 + 2][baseX / 4 - 1] == 0
                                && collisionMap[baseY / 4 + 3][baseX / 4 - 1] == 0) {
                            // One tile left.
                            baseX -= 4;
                            // Leftward scrolling mirrors upward: with 100 columns the camera moves
                            // while baseX < 400 - 88 = 312 and cameraX is above 0.
                            if (cameraX > 0 && baseX < (mapCols << 2) - 88) {
                                cameraX -= 4;
                            }
                        }
                        // Map 1's left exit goes to map 12 except in stage 50, where a dialogue
                        // blocks it.
                        if (eventId == 1) {
                            if (matchesLeft(4)) {
                                if (game.pendingAction == 50) {
                                    dialogLines = new String[]{"{\u6642\u7483}\u4e3b\u4eba\uff01\u8acb\u4e0d\u8981\u4e82\u8dd1\u54e6~"};
                                    dialogLines[game.level] = parseTag(dialogLines[game.level]);
                                    active = true;
                                    controller.setAnimation(4, 0);
                                    pendingDirection = NO_DIRECTION;
                                    break;
                                }
                                changeRoom(112);
                            }
                            break;
                        }
                        if (eventId == 2) {
                            if (matchesLeft(3)) {
                                // Map 2's left exit to map 14 stays shut with a dialogue in stages
                                // 50 to 52.
                                if (game.pendingAction != 50 && game.pendingAction != 51 && game.pendingAction != 52) {
                                    changeRoom(214);
                                    break;
                                }
                                dialogLines = new String[]{"{\u590f\u6708}\u61c9\u8a72\u4e0d\u5728\u9019\u908a\u5427\u3002\u3002\u3002\u3002"};
                                dialogLines[game.level] = parseTag(dialogLines[game.level]);
                                active = true;
                                controller.setAnimation(4, 0);
                                pendingDirection = NO_DIRECTION;
                            }
                            break;
                        }
                        // Map 6's left exit leads to map 4, map 4's tile 7 on the left to map 10,
                        // and map 11's to map 5.
                        if (eventId == 6) {
                            if (matchesLeft(2)) {
                                changeRoom(64);
                            }
                            break;
                        }
                        if (eventId == 4) {
                            if (matchesLeft(7)) {
                                changeRoom(410);
                            }
                            break;
                        }
                        if (eventId == 11) {
                            if (matchesLeft(2)) {
                                changeRoom(115);
                            }
                            break;
                        }
                        if (eventId == 5) {
                            if (matchesLeft(3)) {
                                // Map 5's left exit to map 13 is locked only in stage 51.
                                if (game.pendingAction == 51) {
                                    dialogLines = new String[]{"\u9580\u88ab\u9396\u4e0a\u4e86\u3002\u3002\u3002\u3002\u3002\u3002"};
                                    dialogLines[game.level] = parseTag(dialogLines[game.level]);
                                    active = true;
                                    controller.setAnimation(4, 0);
                                    pendingDirection = NO_DIRECTION;
                                    break;
                                }
                                changeRoom(513);
                            }
                            break;
                        }
                        if (eventId == 14) {
                            if (matchesLeft(2)) {
                                changeRoom(142);
                            }
                            break;
                        }
                        if (eventId == 15 && matchesLeft(2)) {
                            changeRoom(1512);
                        }
                        break;
                    }
                case 3:
                    {
                        // move right when the four tiles to the right are free
                        if (collisionMap[baseY / 4][baseX / 4 + 4] == 0 && collisionMap[baseY / 4 + 1][baseX / 4 + 4] == 0
                                && collisionMap[baseY / 4 + 2][baseX / 4 + 4] == 0
                                && collisionMap[baseY / 4 + 3][baseX / 4 + 4] == 0) {
                            baseX += 4;
                            // Rightward scrolling starts past x 88 and stops when cameraX reaches
                            // mapCols * 4 - 176, e.g. 224 for 100 columns.
                            if (baseX > 88 && cameraX < (mapCols << 2) - 176) {
                                cameraX += 4;
                            }
                        }
                        // Map 1's right exit goes to map 5 except in stage 50.
                        if (eventId == 1) {
                            if (matchesRight(5)) {
                                if (game.pendingAction == 50) {
                                    dialogLines = new String[]{"{\u6642\u7483}\u4e3b\u4eba\uff01\u8acb\u4e0d\u8981\u4e82\u8dd1\u54e6~"};
                                    dialogLines[game.level] = parseTag(dialogLines[game.level]);
                                    active = true;
                                    controller.setAnimation(6, 0);
                                    pendingDirection = NO_DIRECTION;
                                    break;
                                }
                                changeRoom(15);
                            }
                            break;
                        }
                        // Map 4's tile 3 on the right leads to map 6; further down map 10 leads to
                        // 4, map 5 to 11 and map 13 to 5.
                        if (eventId == 4) {
                            if (matchesRight(3)) {
                                changeRoom(46);
                            }
                            break;
                        }
                        if (eventId == 10) {
                            if (matchesRight(2)) {
                                changeRoom(104);
                            }
                            break;
                        }
                        if (eventId == 5) {
                            if (matchesRight(2)) {
                                changeRoom(511);
                            }
                            break;
                        }
                        if (eventId == 12) {
                            if (matchesRight(3)) {
                                // Map 12's right exit to map 15 is locked in stages 51 to 53.
                                if (game.pendingAction != 51 && game.pendingAction != 52 && game.pendingAction != 53) {
                                    changeRoom(1215);
                                    break;
                                }
                                dialogLines = new String[]{"\u9580\u88ab\u9396\u4e0a\u4e86\u3002\u3002\u3002\u3002\u3002\u3002"};
                                dialogLines[game.level] = parseTag(dialogLines[game.level]);
                                active = true;
                                controller.setAnimation(6, 0);
                                pendingDirection = NO_DIRECTION;
                            }
                            break;
                        }
                        if (eventId == 13) {
                            if (matchesRight(2)) {
                                changeRoom(135);
                            }
                            break;
                        }
                        if (eventId == 14 && matchesRight(2)) {
                            changeRoom(142);
                        }
                        break;
                    }
                default:
                    break;
            }
            // Runs every tick, step or not, so the player's sort key is current before the next
            // paint.
            if (entities != null) {
                // the player entry follows the current y position
                for (int i = 0; i < entities.length; i++) {
                    if (entities[i].first == 0) {
                        entities[i].second = baseY;
                        break;
                    }
                }
                // sort by y so that lower entities are drawn last
                for (int i = 0; i < entities.length; i++) {
                    // A full bubble sort of n passes with n - 1 comparisons each, 42 for seven
                    // entries, even when the list is already in order; the strict > keeps equal-y
                    // entries in their current order.
                    for (int j = 0; j < entities.length - 1; j++) {
                        if (entities[j].second > entities[j + 1].second) {
                            Pair swap = entities[j + 1];
                            entities[j + 1] = entities[j];
                            entities[j] = swap;
                        }
                    }
                }
            }
            // The clock runs only while no menu is shown; an open dialogue already stops this
            // whole method.
            if (!DialogCanvas.menuVisible && !active) {
                frameCounter++;
                // Every 20 ticks one second comes off, and 3:00 becomes 2:59 through the -1 wrap.
                if (frameCounter == 20) {
                    frameCounter = 0;
                    seconds--;
                    if (seconds == -1) {
                        seconds = 59;
                        minutes--;
                    }
                    // Checked right after the decrement, so 0:01 ends the stage on the tick that
                    // reaches 0:00.
                    if (seconds == 0 && minutes == 0) {
                        // time is up
                        game.busy = true;
                        // On timeout each stage code moves to its failure code: 50 to 100, 51 to
                        // 101, 52 to 102, 53 to 104, 54 to 105, 55 to 106; any other code only
                        // gets busy set and the new effect.
                        game.effect = new GridLayout(game.randomIndex(6));
                        if (game.pendingAction == 50) {
                            game.pendingAction = 100;
                            return;
                        }
                        if (game.pendingAction == 51) {
                            game.pendingAction = 101;
                            return;
                        }
                        if (game.pendingAction == 52) {
                            game.pendingAction = 102;
                            return;
                        }
                        if (game.pendingAction == 53) {
                            game.pendingAction = 104;
                            return;
                        }
                        if (game.pendingAction == 54) {
                            game.pendingAction = 105;
                            return;
                        }
                        if (game.pendingAction == 55) {
                            game.pendingAction = 106;
                        }
                    }
                }
            }
        }
    }

    // Takes the speaker name between '{' and '}' off the line and returns the rest.
    private String parseTag(String s) {
        // Cleared first, so a line without a tag shows no speaker name.
        game.speakerName = null;
        // Prints the raw line to standard output.
        System.out.println(new StringBuffer("FString == ").append(s).toString());
        System.out.println(new StringBuffer("BString == ").append(s).toString());
        // Without '{' indexOf gives -1 and start becomes 0, and the tag is taken only when '}'
        // lies after start. "{AB}hi" gives start 1 and end 3, so the span 1 to 3 is the name and
        // "hi" is returned; "{}hi" has end equal to start and comes back unchanged.
        int start = s.indexOf("{") + 1;
        int end;
        if ((end = s.indexOf("}")) > start) {
            // sliceText is given the span between the braces, and everything after '}' is returned
            // as the line to type.
            game.speakerName = DialogCanvas.sliceText(s, start, end);
            s = s.substring(end + 1, s.length());
        }
        return s;
    }

    /**
     * 加载具体关卡资源和数据
     */
    private void changeRoom(int idx) {
        // Cleared while the room is swapped and set again only at the end.
        game.ready = false;

        // Old map data is dropped before loadMap, so the old grid can be reclaimed before the new
        // one is allocated.
        scriptBytes = null;
        collisionMap = null;
        background = null;



        // Switch on the source-and-destination code from update. Each case loads the destination
        // map, sets pose, spawn and camera, then the portrait, props and draw list; an unlisted
        // code loads nothing and leaves the map fields null.
        switch(idx){
            case 12:
                // Map 2 from map 1: the player enters near the top, facing down.
                loadMap(2);
                controller.setAnimation(0, 0);
                pendingDirection = NO_DIRECTION;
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
                // hy0 and hy1 become ids 1 and 2, matching paint case 2.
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
                pendingDirection = NO_DIRECTION;
                baseX = 112;
                baseY = 288;
                cameraX = 0;
                cameraY = 90;

                // 对话框头像和对话框
                bubbleImages = null;
                bubbleAnchors = null;
                // The map 3 character appears only in stage 51, as in enter.
                if (game.pendingAction == 51) {
                    bubbleImages = new Image[1];
                    bubbleImages[0] = DialogCanvas.loadImage("/role/role" + String.valueOf(2) + ".png");
                    bubbleAnchors = new int[][] {{100, 200}};
                } else {
                    // Otherwise a zeroed anchor keeps entities[1] valid, and the character's tile
                    // block is made walkable; it starts at the anchor's tile, (100 / 4, 200 / 4) =
                    // column 25, row 50.
                    bubbleAnchors = new int[1][2];
                    // i % 4 walks rows 50 to 53 and i / 4 columns 25 to 28, a 4 × 4 block. This
                    // edits the freshly loaded grid, so it must follow loadMap, and it is redone
                    // on every entry.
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
                // Two fixed entries plus four props, as in enter's stage 51 room.
                entities = new Pair[0+ spriteImages.length+2];
                entities[0] = new Pair(0, 0, baseY);
                entities[1] = new Pair(1, 1, bubbleAnchors[0][1]);
                for (int i = 0; i < spriteImages.length; ++i) {
                    entities[i + 2] = new Pair(i + 2, i + 2, spritePositions[i][1]);
                }
                break;
            case 84:
                // Map 4 from map 8; the entries from maps 9, 10, 6, 7 and 1 load the same prop and
                // differ only in spawn, camera and pose.
                loadMap(4);
                controller.setAnimation(2, 0);
                pendingDirection = NO_DIRECTION;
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
                pendingDirection = NO_DIRECTION;
                baseX = 96;
                baseY = 288;
                cameraX = 0;
                cameraY = 84;

                // 对话框头像和对话框
                bubbleImages = null;
                bubbleAnchors = null;
                // Map 14's character appears only in stage 53; otherwise its block at (180 / 4, 64
                // / 4) = column 45, row 16 is cleared.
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
                pendingDirection = NO_DIRECTION;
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
                pendingDirection = NO_DIRECTION;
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
                pendingDirection = NO_DIRECTION;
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
                pendingDirection = NO_DIRECTION;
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
            // Map 5 from map 1, with no props; the entries from maps 13 and 11 differ only in
            // spawn and pose.
            case 15:
                loadMap(5);
                controller.setAnimation(2, 0);
                pendingDirection = NO_DIRECTION;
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
            // Map 12 from map 1; the entry from map 15 uses another spawn and faces left.
            case 112:
                loadMap(12);
                controller.setAnimation(2, 0);
                pendingDirection = NO_DIRECTION;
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
                pendingDirection = NO_DIRECTION;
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
                pendingDirection = NO_DIRECTION;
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
                pendingDirection = NO_DIRECTION;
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
            // Map 1 from map 4. Entries into map 1 from maps 4, 5, 12 and 3 always clear the
            // character's block at (360 / 4, 180 / 4) and keep the five props.
            case 41:
                loadMap(1);
                controller.setAnimation(0, 0);
                pendingDirection = NO_DIRECTION;
                baseX = 32;
                baseY = 192;
                cameraX = 0;
                cameraY = 70;
                bubbleImages = null;
                bubbleAnchors = null;
                bubbleAnchors = new int[1][2];
                // 24 cells: i % 4 gives rows 45 to 48 and i / 4 columns 90 to 95, a 4 × 6 block.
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
            // Map 15 from map 12: the character is kept only in stage 54, and otherwise its block
            // at column 21, row 57 is cleared.
            case 1215:
                loadMap(15);
                controller.setAnimation(6, 0);
                pendingDirection = NO_DIRECTION;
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
                // Same prop images as enter's stage 54 room: ct0, then sf0 and sf1.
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
            // Map 1 from map 2, at stage 50's starting spawn; only in stage 50 is the character
            // kept.
            case 21:
                loadMap(1);
                controller.setAnimation(2, 0);
                pendingDirection = NO_DIRECTION;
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
                pendingDirection = NO_DIRECTION;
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
                pendingDirection = NO_DIRECTION;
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
                pendingDirection = NO_DIRECTION;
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
            // Map 9 from map 4: the character is absent in stage 52, its block starting at (16 /
            // 4, 224 / 4) = column 4, row 56.
            case 49:
                loadMap(9);
                controller.setAnimation(2, 0);
                pendingDirection = NO_DIRECTION;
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
                    // Props da0 and da1, then sl2 and sl3, since the sl index is i itself.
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
            // Map 7 from map 4: the character is absent in stage 53, its block starting at column
            // 17, row 61.
            case 47:
                loadMap(7);
                controller.setAnimation(2, 0);
                pendingDirection = NO_DIRECTION;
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
            // Map 8 from map 4: the character is absent in stage 51, its block starting at (108 /
            // 4, 136 / 4) = column 27, row 34.
            case 48:
                loadMap(8);
                controller.setAnimation(0, 0);
                pendingDirection = NO_DIRECTION;
                baseX = 68;
                baseY = 104;
                cameraX = 0;
                cameraY = 0;
                bubbleImages = null;
                bubbleAnchors = null;

                // 判定主线
                if (game.pendingAction == 51) {
                    // Here the block is cleared before the zeroed anchor is made; the two steps
                    // touch different fields, so their order does not matter.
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
            // Map 6 from map 4: player only, matching paint case 6.
            case 46:
                loadMap(6);
                controller.setAnimation(6, 0);
                pendingDirection = NO_DIRECTION;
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
            // Map 2 from map 14, entered on the left facing right.
            case 142:
                loadMap(2);
                controller.setAnimation(6, 0);
                pendingDirection = NO_DIRECTION;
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
                pendingDirection = NO_DIRECTION;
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
            // Map 10 from map 4: the character is absent in stage 54, its block starting at column
            // 5, row 51.
            case 410:
                loadMap(10);
                controller.setAnimation(4, 0);
                pendingDirection = NO_DIRECTION;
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
                    // Props sl0 and sl1, then sl3 for the third.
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
            // Map 11 from map 5: four props ct0 to ct3 with no portrait slot, so they are ids 1 to
            // 4.
            case 511:
                loadMap(11);
                controller.setAnimation(6, 0);
                pendingDirection = NO_DIRECTION;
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
            // Map 13 from map 5: the character is kept only in stage 52, as in enter; otherwise
            // its block at column 21, row 43 is cleared.
            case 513:
                loadMap(13);
                controller.setAnimation(4, 0);
                pendingDirection = NO_DIRECTION;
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
        // Ready again only after every field of the new room is set.
        game.ready = true;
    }

		/**
		 * True only when all four tiles in the row just above the 16 × 16 footprint equal tile.
		 * Example: baseX 232 and baseY 368 check row 368 / 4 - 1 = 91, columns 58 to 61. baseY
		 * must be at least 4, or the row index is -1.
		 */
		private boolean matchesAbove(int tile) {
		boolean found = false;
		if (collisionMap[baseY / 4 - 1][baseX / 4] == tile
			&& collisionMap[baseY / 4 - 1][baseX / 4 + 1] == tile
			&& collisionMap[baseY / 4 - 1][baseX / 4 + 2] == tile
			&& collisionMap[baseY / 4 - 1][baseX / 4 + 3] == tile) {
			found = true;
		}
		return found;
	}

	/**
	 * Same test for the row just below the footprint, baseY / 4 + 4, since the footprint covers
	 * rows baseY / 4 to baseY / 4 + 3.
	 */
	private boolean matchesBelow(int tile) {
		boolean found = false;
		if (collisionMap[baseY / 4 + 4][baseX / 4] == tile
			&& collisionMap[baseY / 4 + 4][baseX / 4 + 1] == tile
			&& collisionMap[baseY / 4 + 4][baseX / 4 + 2] == tile
			&& collisionMap[baseY / 4 + 4][baseX / 4 + 3] == tile) {
			found = true;
		}
		return found;
	}

	/**
	 * Same test for the column just left of the footprint, across its four rows; baseX must be at
	 * least 4.
	 */
	private boolean matchesLeft(int tile) {
		boolean found = false;
		if (collisionMap[baseY / 4][baseX / 4 - 1] == tile
			&& collisionMap[baseY / 4 + 1][baseX / 4 - 1] == tile
			&& collisionMap[baseY / 4 + 2][baseX / 4 - 1] == tile
			&& collisionMap[baseY / 4 + 3][baseX / 4 - 1] == tile) {
			found = true;
		}
		return found;
	}

	/**
	 * Same test for the column just right of the footprint, baseX / 4 + 4.
	 */
	private boolean matchesRight(int tile) {
		boolean found = false;
		if (collisionMap[baseY / 4][baseX / 4 + 4] == tile
			&& collisionMap[baseY / 4 + 1][baseX / 4 + 4] == tile
			&& collisionMap[baseY / 4 + 2][baseX / 4 + 4] == tile
			&& collisionMap[baseY / 4 + 3][baseX / 4 + 4] == tile) {
			found = true;
		}
		return found;
	}
}
