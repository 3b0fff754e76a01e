/*
 * Game screen that opens on the title stage and runs the level flow on the stage stack of
 * StackScreen. Starting a level builds the HUD and level stages on the first call and reuses them
 * after, then shows a level banner while the level stage is paused. Retry, reviving the player and
 * game-over handling all reset or reposition state held by the MaxController singleton, so these
 * methods rely on startLevel having run first to create levelStage and hudStage.
 */
package com.zensalix.supermaxadventure.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.zensalix.supermaxadventure.behavior.Player;
import com.zensalix.supermaxadventure.controller.LevelMap;
import com.zensalix.supermaxadventure.controller.MaxController;
import com.zensalix.supermaxadventure.controller.Trajectory;
import com.zensalix.supermaxadventure.data.TimedBannerEffect;
import com.zensalix.supermaxadventure.stage.BoardStage;
import com.zensalix.supermaxadventure.stage.HUDStage;
import com.zensalix.supermaxadventure.stage.NewLevelStage;
import com.zensalix.supermaxadventure.stage.ResultStage;
import com.zensalix.supermaxadventure.stage.TitleStage;

/**
 * Main game flow
 */
public final class GameScreen extends StackScreen {

    public BoardStage boardStage;

    
    public HUDStage hudStage;

    NewLevelStage levelStage;

    /**
     * Created by a field initializer, which runs after the StackScreen constructor has made the
     * stage stack, so createStage can attach it to this screen.
     */
    public ResultStage resultStage = (ResultStage) this.createStage(ResultStage.class);

    public GameScreen() {
        // The back key is caught so the game handles it instead of the system.
        Gdx.input.setCatchBackKey(true);

        // The title stage is the first stage the screen shows.
        this.createStage(TitleStage.class).install();
    }

    public final void startLevel(final int level) {
        // levelStage is null only on the first call; later calls reuse the existing HUD and level
        // stages.
        if (this.levelStage != null) {

            // reset to initial state
            MaxController maxController = MaxController.getInstance();
            // The old level content is cleared and the physics world disposed before the new level
            // loads into the same stage.
            maxController.levelStage.clear();
            maxController.world.dispose();
            maxController.levelStage.load(level);
            maxController.moveState = MaxController.MoveState.STAND_RIGHT;

            hudStage.reset();

            levelStage.install();
            hudStage.install();
        } else {
            // On the first call the HUD is created before the level stage and set up only after
            // the level has loaded.
            hudStage = (HUDStage) this.createStage(HUDStage.class);
            hudStage.setAttribute(7);
            levelStage = (NewLevelStage) this.createStage(NewLevelStage.class);
            // The controller is given the level stage before the level loads into it.
            MaxController.getInstance().levelStage = levelStage;
            levelStage.load(level);
            hudStage.setup();

            levelStage.install();
            hudStage.install();
        }

        // The level stays stopped while the banner shows; the action passed below resumes it.
        levelStage.stopStage();

        TimedBannerEffect.showTimedBanner(this.peekStage(), "Level-" + level,
                0.2f, new Action() {

                    // Returning true ends the action after its single run.
                    @Override
                    public boolean act(float delta) {
                        levelStage.resumeStage();
                        return true;
                    }

                });

        MaxController.getInstance().resetLevel();
    }

    public final void retry() {
        // Overlay stages above the HUD, such as results, are popped until the HUD is on top.
        while (!(this.peekStage() instanceof HUDStage)) {
            this.popStage();
        }

        levelStage.reset();
        hudStage.reset();

        MaxController.getInstance().resetLevel();

    }

    public final void revivePlayer() {
        this.levelStage.revive();
        MaxController maxController = MaxController.getInstance();
        Trajectory trajectory = maxController.respawner;
        trajectory.controller.player.resetStatus();
        trajectory.controller.player.stopMoving();
        trajectory.controller.player.resetBody();
        // The spawn point is applied first; the branch below may move the x to the anchor's
        // position.
        trajectory.controller.player.setPosition(trajectory.spawnPoint);
        trajectory.controller.player.setVelocity(new Vector2(0.0f, 0.0f));
        if (trajectory.controller.player.anchor != null) {
            trajectory.controller.player.setPosition(new Vector2(
                    trajectory.controller.player.anchor.getPosition().x,
                    trajectory.spawnPoint.y));
        } else {
            trajectory.controller.player.setPosition(trajectory.spawnPoint);
        }

        // move the player back to the nearest level point on its left
        LevelMap level = trajectory.controller.levelStage.getLevel();
        if (level.levelPoints != null && level.levelPoints.values().size() > 0) {
            Player player = trajectory.controller.player;
            LevelMap currentLevel = trajectory.controller.levelStage.getLevel();
            float playerX = trajectory.controller.player.getX();
            float playerY = trajectory.controller.player.getY();
            float minDistance = Float.MAX_VALUE;
            Vector2 nearest = new Vector2(playerX, playerY);
            for (String key : currentLevel.levelPoints.keySet()) {
                float distance = Math.abs(currentLevel.levelPoints.get(key).x - playerX);
                if (currentLevel.levelPoints.get(key).x < playerX && distance < minDistance) {
                    nearest = currentLevel.levelPoints.get(key);
                    minDistance = distance;
                }
            }
            player.setPosition(nearest);
        }

        if (trajectory.controller.levelStage.getLevel().hasLevelPoints()) {
            trajectory.controller.levelStage.getLevel().getReviveSpawnPoint(
                    trajectory.controller.player.getX(),
                    trajectory.controller.player.getY());
        }

        trajectory.controller.player.activate();
        // After revival the player is powered down and blinks for one second.
        trajectory.controller.powerDown();
        trajectory.controller.moveState = MaxController.MoveState.STAND_RIGHT;
        trajectory.controller.startBlink(1.0f);
        maxController.updateCamera();
        maxController.scrollVelocity.set(0.0f, 0.0f);
        maxController.levelStage.playerRevive();
        // Invincibility and the dying flag are cleared so the revived player takes damage and
        // input normally.
        maxController.invincibleTimer = 0.0f;
        maxController.dying = false;
        maxController.resetLevel();
    }

    public final void handleGameOver() {
        // A checkpoint x below zero means none was reached, so the whole level and HUD restart.
        if (MaxController.getInstance().getLastCheckpoint().x < 0) {
            this.levelStage.reset();
            this.hudStage.reset();
            
            MaxController.getInstance().resetLevel();
            return;
        } else {
            
            if (!MaxController.getInstance().levelStage.getLevel().hasLevelPoints()) {
                this.levelStage.reset();
                this.hudStage.reset();
                
                // Checkpoint coordinates are divided by 32 before use as the player position; a
                // checkpoint at (320, 64) puts the player at (10, 2).
                MaxController.getInstance().player.setPosition(
                        new Vector2(MaxController.getInstance().getLastCheckpoint().x/32,
                                MaxController.getInstance().getLastCheckpoint().y/32));
                
                MaxController.getInstance().respawn(false);
            } else {
                // Levels with level points use the revive path instead of a reset.
                this.revivePlayer();
                MaxController.getInstance().respawn(true);
            }
        }
    }

    @Override
    public final void pause() {

    }

    @Override
    public final void resize(int width, int height) {

    }

    @Override
    public final void dispose() {
        
    }

    @Override
    public final void hide() {
        System.out.println("GameScreen hide");
    }

    @Override
    public final void resume() {

    }

    @Override
    public final void show() {
        System.out.println("GameScreen show");
    }
}
