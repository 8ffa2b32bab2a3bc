import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Stage drawing code and the pending-action handling that advances to the next stage.
// It uses members declared in other parts of the class.
public final class StageScene {

   private DialogCanvas game;

   private AnimationPlayer controller;

   private int dummy;

   private int baseX;

   private int baseY;

   private int cameraX;

   private int cameraY;

   private Image[] bubbleImages;

   private int[][] bubbleAnchors;

   private Image[] spriteImages;

   private int[][] spritePositions;

   private Pair[] entities;

   private boolean active;

   private Image background2;

   private String[] dialogLines;

   private Image[] hudImages;

   private int hudIndex;

   private int score;

   private Image background;

   private int eventId;

   // Maps the pending stage codes 50..55 to the action each stage starts with.
   private void advanceStage() {
      game.cgIndex = 0;
      DialogCanvas.dialogVisible = false;
      game.effect = new GridLayout(game.randomIndex(6));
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

   public final void paint(Graphics graphics) {
      graphics.setColor(0, 0, 0);
      graphics.fillRect(0, 0, 176, 220);
      Graphics gfx = graphics;
      StageScene scene = this;
      gfx.drawImage(scene.background, 0 - scene.cameraX, 0 - scene.cameraY, 0);
      if(scene.entities != null) {
         int idx;
         switch(scene.eventId) {
         case 1:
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
                  gfx.drawImage(scene.spriteImages[4], scene.spritePositions[4][0] - scene.cameraX, scene.spritePositions[4][1] - 158 - scene.cameraY, 0);
               }
            }
            break;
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
         case 5:
            for(idx = 0; idx < scene.entities.length; ++idx) {
               switch(scene.entities[idx].first) {
               case 0:
                  scene.controller.draw(gfx, scene.baseX + 8 - scene.cameraX, scene.baseY - 10 - scene.cameraY);
                  scene.controller.advance();
               }
            }
            break;
         case 6:
            for(idx = 0; idx < scene.entities.length; ++idx) {
               switch(scene.entities[idx].first) {
               case 0:
                  scene.controller.draw(gfx, scene.baseX + 8 - scene.cameraX, scene.baseY - 10 - scene.cameraY);
                  scene.controller.advance();
               }
            }
            break;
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
         case 12:
            for(idx = 0; idx < scene.entities.length; ++idx) {
               switch(scene.entities[idx].first) {
               case 0:
                  scene.controller.draw(gfx, scene.baseX + 8 - scene.cameraX, scene.baseY - 10 - scene.cameraY);
                  scene.controller.advance();
               }
            }
            break;
         case 13:
            for(idx = 0; idx < scene.entities.length; ++idx) {
               switch(scene.entities[idx].first) {
               case 0:
                  scene.controller.draw(gfx, scene.baseX + 8 - scene.cameraX, scene.baseY - 10 - scene.cameraY);
                  scene.controller.advance();
                  break;
               case 1:
                  if(scene.bubbleImages != null) {
                     gfx.drawImage(scene.bubbleImages[0], scene.bubbleAnchors[0][0] - 12 - scene.cameraX, scene.bubbleAnchors[0][1] - 38 - scene.cameraY, 0);
                  }
                  break;
               case 2:
                  gfx.drawImage(scene.spriteImages[0], scene.spritePositions[0][0] - scene.cameraX, scene.spritePositions[0][1] - scene.cameraY, 0);
                  break;
               case 3:
                  gfx.drawImage(scene.spriteImages[1], scene.spritePositions[1][0] - scene.cameraX, scene.spritePositions[1][1] - scene.cameraY - 40, 0);
               }
            }
            break;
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

      if(scene.active) {
         scene.game.drawCaption(gfx, 0, 111);
         gfx.drawImage(scene.background2, 0, 220 - scene.background2.getHeight(), 0);
         gfx.setClip(0, 160, 176, 73);
         if(scene.dialogLines != null) {
            scene.game.drawTypedText(gfx, scene.dialogLines[scene.game.level], 12, 160, scene.game.textOffset, scene.game.font.getHeight() + 3);
         }

         gfx.setClip(0, 0, 176, 220);
      } else {
         gfx.drawImage(scene.game.hudImages[0], 0, 220 - scene.game.hudImages[0].getHeight(), 0);
      }

      if(DialogCanvas.dialogVisible) {
         gfx.drawImage(scene.game.dialogImages[0], (176 - scene.game.dialogImages[0].getWidth()) / 2, 60, 0);
         gfx.drawImage(scene.game.dialogImages[2], (176 - scene.game.dialogImages[0].getWidth()) / 2 + 20, 88 + scene.game.cgIndex * 22, 0);
         if(!scene.game.loaded) {
            gfx.drawImage(scene.game.dialogImages[1], (176 - scene.game.dialogImages[0].getWidth()) / 2 + 75, 104, 0);
         }

         if(scene.game.overlay != null) {
            gfx.drawImage(scene.game.overlayImage, 0, 0, 0);
            scene.game.overlay.drawPage(gfx, true);
         }
      }

      gfx.drawImage(scene.hudImages[10], 0, 0, 0);
      gfx.drawImage(scene.hudImages[11], 34, 14, 0);
      gfx.drawImage(scene.hudImages[0], 6, 10, 0);
      gfx.drawImage(scene.hudImages[scene.hudIndex], 20, 10, 0);
      // Two-digit score, padded with a leading zero
      int shownScore;
      int value = shownScore = scene.score;
      if(value < 10) {
         gfx.drawImage(scene.hudImages[0], 38, 10, 0);
         gfx.drawImage(scene.hudImages[value], 53, 10, 0);
      } else {
         gfx.drawImage(scene.hudImages[value / 10], 38, 10, 0);
         gfx.drawImage(scene.hudImages[shownScore % 10], 53, 10, 0);
      }
   }
}
