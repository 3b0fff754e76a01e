/*
 * Singleton controller holding the player's game, move and size states, and stepping them once per
 * frame through updateMovement. The per-frame pass reads stage input and Player physics, drives a
 * movement state machine, handles hurt, falls, pipes and the flagpole, then either shakes or
 * scrolls the camera in whole-pixel steps. Pause, resume, respawn and resetLevel cancel and
 * reschedule the shared task list on a new Timer. Level completion, failure and penalties are
 * written to ItemStore, WorldMap and SaveManager, reported through PlatformService, and passed to
 * listeners. The methods use levelStage, player, max, camera, world and respawner without null
 * checks, so those fields must be assigned first.
 */
package com.zensalix.supermaxadventure.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.zensalix.supermaxadventure.actor.NewMax;
import com.zensalix.supermaxadventure.actor.PipeSensor;
import com.zensalix.supermaxadventure.actor.projectile.FlyAxe;
import com.zensalix.supermaxadventure.ads.GameEvent;
import com.zensalix.supermaxadventure.behavior.GameWorld;
import com.zensalix.supermaxadventure.behavior.Player;
import com.zensalix.supermaxadventure.camera.CameraTracker;
import com.zensalix.supermaxadventure.data.BaseTask;
import com.zensalix.supermaxadventure.data.GameListener;
import com.zensalix.supermaxadventure.data.ItemStore;
import com.zensalix.supermaxadventure.data.NumericCheck;
import com.zensalix.supermaxadventure.data.PlatformService;
import com.zensalix.supermaxadventure.data.SaveManager;
import com.zensalix.supermaxadventure.data.SoundManager;
import com.zensalix.supermaxadventure.data.WorldMap;
import com.zensalix.supermaxadventure.movement.MovementState;
import com.zensalix.supermaxadventure.resource.LevelMapManager;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;
import com.zensalix.supermaxadventure.stage.NewLevelStage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public final class MaxController {
    private static MaxController instance;
    /**
     * Null until getLastCheckpoint first runs, which fills in (-100, 0) as the default.
     */
    public com.badlogic.gdx.math.Vector2 lastCheckpoint;
    /**
     * May stay null; completeLevel and failLevel skip listener notification in that case.
     */
    public ArrayList<GameListener> listeners;
    /**
     * Only x is used here, as the camera scroll speed in world units per second; multiplying by 32
     * turns it into pixels. respawn zeroes it.
     */
    public com.badlogic.gdx.math.Vector2 scrollVelocity;
    /**
     * 场景抖动
     */
    public RandomMotion shake;
    /**
     * 抖动开始前的相机位置
     */
    public com.badlogic.gdx.math.Vector2 shakeOffset;

    public com.badlogic.gdx.scenes.scene2d.ui.Image level1Background;
    public com.badlogic.gdx.scenes.scene2d.ui.Image level2Background;

    /**
     * The "To" property of the pipe sensor last read in updateMovement; the value "END" marks a
     * level-exit pipe, and it is cleared once the exit walk has started.
     */
    private String pipeTarget;
    /**
     * 游戏暂停时, 保存游戏状态
     */
    private int savedStatus;
    /**
     * Set to true each time the state machine enters RUN_LEFT or RUN_RIGHT from a standing,
     * crouching or ducking state; it is never reset here.
     */
    public boolean startedRunning;
    /**
     * Replaced by a new Timer in resumeGame and resetLevel, and every task in tasks is rescheduled
     * on it.
     */
    private Timer timer;
    public ArrayList<BaseTask> tasks;
    /**
     * Fraction of a pixel of camera scroll not yet applied, carried between frames so whole-pixel
     * steps still add up to the exact distance.
     */
    private float subPixelRemainder;
    public Trajectory respawner;
    /**
     * Cleared by respawn.
     */
    public boolean pendingRespawn;
    public boolean dying;
    /**
     * Counts updateMovement calls spent on the flagpole; reset to 0 when climbing starts.
     */
    private int stateTicks;
    /**
     * Set to the chosen pipe target when a pipe leads to another map, and cleared to null when
     * PIPE_TRANSIT ends.
     */
    public String nextLevelId;
    /**
     * Holds a MoveState code. updateMovement changes it, and the isXxx queries read it to pick
     * animations and facing.
     */
    public int moveState;
    public int gameState;
    public NewMax max;
    public com.badlogic.gdx.graphics.OrthographicCamera camera;
    public CameraTracker cameraTracker;
    public com.badlogic.gdx.scenes.scene2d.Actor rightZoneBox;
    public com.badlogic.gdx.scenes.scene2d.Actor leftZoneBox;
    public Player player;
    /**
     * Positive while the post-hit blink is running; this class only sets it and compares it with
     * zero.
     */
    public float blinkTimer;
    /**
     * Positive while the star-style invincibility lasts; startInvincible sets it to 15 and respawn
     * and resetState clear it.
     */
    public float invincibleTimer;
    public NewLevelStage levelStage;
    public GameWorld world;
    /**
     * Right-hand scroll limit: the camera stops scrolling once its right edge reaches this x.
     */
    public float levelEndX;
    /**
     * Level width in world units; updateCamera keeps the camera 12.5 units from both ends.
     */
    public float levelWidth;
    /**
     * Chooses between speed-matched follow scrolling and a fixed auto-scroll of 2 units per second
     * in updateMovement.
     */
    public boolean cameraFollowsPlayer;
    public int playerState;
    public MovementState movementState;
    /**
     * Coins gained in the current level through addCoins; reportLevelFinish sends it as
     * "levelcoin".
     */
    public int levelCoins;

    /**
     * Integer codes 1 to 7 for gameState, set in the static block and used like enum values;
     * updateMovement branches on them.
     */
    public static final class GameStatus {
        static {
            REACHED_END = 1;
            PIPE_TRANSIT = 2;
            FLAGPOLE = 3;
            GAME_OVER = 4;
            LEVEL_COMPLETE = 5;
            PAUSED = 6;
            PLAYING = 7;
            ALL_STATUSES = new int[]{GameStatus.REACHED_END, GameStatus.PIPE_TRANSIT, GameStatus.FLAGPOLE, GameStatus.GAME_OVER, GameStatus.LEVEL_COMPLETE, GameStatus.PAUSED, GameStatus.PLAYING};
        }

        public static final int REACHED_END;
        public static final int PIPE_TRANSIT;
        public static final int FLAGPOLE;
        public static final int GAME_OVER;
        public static final int LEVEL_COMPLETE;
        public static final int PAUSED;
        public static final int PLAYING;
        private static final int[] ALL_STATUSES; // containing all of the enum constants

        protected GameStatus() {
        }
    }

    /**
     * Size codes for playerState. SMALL, BIG and FIRE decide whether a hit shrinks or kills, and
     * DEAD blocks a second fall death.
     */
    public static final class PlayerState {
        public static final int SMALL;
        public static final int BIG;
        public static final int FIRE;
        public static final int DEAD;
        private static final int[] ALL_PLAYER_STATES; // containing all of the enum constants

        protected PlayerState() {
        }

        static {
            SMALL = 1;
            BIG = 2;
            FIRE = 3;
            DEAD = 4;
            ALL_PLAYER_STATES = new int[]{SMALL, BIG, FIRE, DEAD};
        }
    }

    /**
     * Codes 1 to 14 for moveState. The LEFT and RIGHT variants record facing, and WALK_RIGHT and
     * CROUCH_LEFT are the states entered when the opposite direction is pressed mid-run.
     */
    public static final class MoveState {
        public static final int RUN_LEFT;
        public static final int STAND_LEFT;
        public static final int CROUCH_LEFT;
        public static final int DUCK_LEFT;
        public static final int JUMP_LEFT;
        public static final int SLIDE_LEFT;
        public static final int RUN_RIGHT;
        public static final int STAND_RIGHT;
        public static final int WALK_RIGHT;
        public static final int CROUCH_RIGHT;
        public static final int JUMP_RIGHT;
        public static final int FALL;
        public static final int CLIMB;
        public static final int FLAGPOLE_SLIDE;
        private static final int[] ALL_MOVE_STATES; // containing all of the enum constants

        protected MoveState() {
        }

        static {
            RUN_LEFT = 1;
            STAND_LEFT = 2;
            CROUCH_LEFT = 3;
            DUCK_LEFT = 4;
            JUMP_LEFT = 5;
            SLIDE_LEFT = 6;
            RUN_RIGHT = 7;
            STAND_RIGHT = 8;
            WALK_RIGHT = 9;
            CROUCH_RIGHT = 10;
            JUMP_RIGHT = 11;
            FALL = 12;
            CLIMB = 13;
            FLAGPOLE_SLIDE = 14;
            ALL_MOVE_STATES = new int[]{RUN_LEFT, STAND_LEFT, CROUCH_LEFT, DUCK_LEFT, JUMP_LEFT, SLIDE_LEFT, RUN_RIGHT, STAND_RIGHT, WALK_RIGHT, CROUCH_RIGHT, JUMP_RIGHT, FALL, CLIMB, FLAGPOLE_SLIDE};
        }
    }

    /**
     * Starts the player small, standing right and playing. The two background images are built
     * from NewAssetsManager texture regions when the singleton is first created.
     */
    private MaxController() {
        super();
        this.levelCoins = 0;
        this.moveState = MoveState.STAND_RIGHT;
        this.gameState = GameStatus.PLAYING;
        this.playerState = PlayerState.SMALL;
        this.tasks = new ArrayList<>();
        this.startedRunning = false;
        this.invincibleTimer = 0.0f;
        this.level1Background = new com.badlogic.gdx.scenes.scene2d.ui.Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.level1BG));
        this.level2Background = new com.badlogic.gdx.scenes.scene2d.ui.Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.level2BG));
        this.rightZoneBox = new com.badlogic.gdx.scenes.scene2d.Actor();
        this.leftZoneBox = new com.badlogic.gdx.scenes.scene2d.Actor();
    }

    /**
     * Creates the single instance on first call and returns the same object afterwards.
     */
    public static MaxController getInstance() {
        if (instance == null) {
            instance = new MaxController();
        }
        return instance;
    }

    /**
     * Clears both timers and faces the player right, leaving gameState and playerState as they
     * are.
     */
    public void resetState() {
        this.invincibleTimer = 0f;
        this.blinkTimer = 0f;
        this.moveState = MoveState.STAND_RIGHT;
    }

    /**
     * Stores the current state so resumeGame can restore it, then cancels every pending task and
     * pauses the music. savedStatus is written only here.
     */
    public void pauseGame() {
        this.savedStatus = this.gameState;
        this.gameState = GameStatus.PAUSED;
        for (BaseTask task : this.tasks) {
            task.cancel();
        }
        SoundManager.getInstance().setMusicPaused(true);
    }

    /**
     * Restores the state saved by pauseGame. Before any pause, savedStatus holds the int default
     * 0, which matches no GameStatus code. Each task is cancelled before it is scheduled on the
     * new Timer.
     */
    public void resumeGame() {
        this.gameState = this.savedStatus;
        SoundManager.getInstance().setMusicPaused(false);
        this.timer = new Timer();
        for (BaseTask task : this.tasks) {
            task.cancel();
            task.schedule(this.timer);
        }
    }

    /**
     * Sets invincibility to 15 and restarts the blink effect, then swaps the current music for the
     * invincible track.
     */
    public void startInvincible() {
        this.invincibleTimer = 15.0f;
        this.blinkTimer = 0f;
        this.max.startBlinkEffect();
        SoundManager.getInstance().stopMusic();
        SoundManager.getInstance().playMusic("audio/music/invincible.mp3", false);
    }

    public boolean isInvincible() {
        return this.invincibleTimer > 0f;
    }

    /**
     * A hit counts only when none of invincibility, blinking or a stopped stage is active.
     */
    public boolean canBeHurt() {
        return !(this.isInvincible() || this.isBlinking() || this.levelStage.isStop());
    }

    /**
     * Unlike startInvincible, this leaves the music alone and only sets the blink time and starts
     * the visual effect.
     */
    public void startBlink(float time) {
        this.blinkTimer = time;
        this.max.startBlinkEffect();
    }

    //判断是否已进入闪光灯状态
    public boolean isBlinking() {
        return this.blinkTimer > 0f;
    }

    public boolean isSmall() {
        return (this.playerState == PlayerState.SMALL);
    }

    public boolean isFire() {
        return this.playerState == PlayerState.FIRE;
    }

    public boolean isBig() {
        return playerState == PlayerState.BIG;
    }

    public boolean isDead() {
        return playerState == PlayerState.DEAD;
    }

    /**
     * Adds to both the per-level count and the saved coin total, so num goes into two places.
     */
    public void addCoins(int num) {
        levelCoins += num;
        SaveManager.getInstance().addCoins(num);
    }

    /**
     * Shrinks the physics body and swaps in the small texture before recording SMALL.
     */
    public void powerDown() {
        this.player.shrink();
        this.max.setTextureAsSmallMax();
        playerState = PlayerState.SMALL;
    }

    /**
     * While the boots timer is still running, the method only makes sure the inventory holds at
     * least one "speedboots" item and adds no time. Once the timer has run out, it adds 18 to it
     * instead.
     */
    public void checkSpeedBoots() {
        if (!this.max.isSpeedBootsTimeOut()) {
            if (SaveManager.getInstance().getItemCount("speedboots") == 0) {
                SaveManager.getInstance().addItem("speedboots");
            }
            return;
        }
        this.max.addSpeedBootsTimer(18.0f);
    }

    /**
     * Works through respawner.controller. plusLives also rebuilds the body at the spawn point. The
     * steps then place the player, shrink it to small, blink for 3, snap the camera and end with
     * resetLevel, which sets PLAYING and restarts music and tasks.
     */
    public void respawn(boolean plusLives) {
        Trajectory respawner = this.respawner;
        if (plusLives) {
            respawner.controller.player.enablePhysics();
            respawner.controller.player.reset();
            respawner.controller.player.resetSize();
            respawner.controller.player.setPosition(respawner.spawnPoint);
        }
        respawner.controller.player.setVelocity(new Vector2(0.0f, 0.0f));
        // With level points, the revive point is looked up from the player's current position,
        // which after plusLives is the spawn point. Without them, the stored spawn point is used
        // directly.
        if (respawner.controller.levelStage.getLevel().hasLevelPoints()) {
            Vector2 checkpoint = respawner.controller.levelStage.getLevel().getReviveSpawnPoint(respawner.controller.player.getX(), respawner.controller.player.getY());
            respawner.controller.player.setPosition(checkpoint);
        } else {
            respawner.controller.player.setPosition(respawner.spawnPoint);
        }
        respawner.controller.player.clearHurt();
        respawner.controller.powerDown();
        respawner.controller.moveState = MoveState.STAND_RIGHT;
        respawner.controller.startBlink(3.0f);
        // Snaps the camera to the new position before the scroll speed is zeroed, so no leftover
        // scroll moves it away again.
        updateCamera();
        this.scrollVelocity.set(0.0f, 0.0f);
        this.levelStage.playerRevive();
        this.invincibleTimer = 0.0f;
        this.pendingRespawn = false;
        resetLevel();
    }

    /**
     * Runs one frame. First the branch for gameState moves the state machines, then either the
     * shake is applied or the camera is scrolled. A running shake returns early and skips
     * scrolling for that frame.
     */
    public void updateMovement(float delta) {
        String enterDir = null;
        if (this.gameState == GameStatus.PLAYING) {
            // Standing left: a jump wins over any direction. Left starts a run, right only turns
            // to STAND_RIGHT without moving, and down ducks and shrinks the body through crouch.
            if (this.moveState == MoveState.STAND_LEFT) {
                if (this.player.shouldJump()) {
                    this.moveState = MoveState.JUMP_LEFT;
                    SoundManager.getInstance().playSound("audio/jump.wav", 1.0f);
                } else if (this.levelStage.isLeftPressed()) {
                    this.startedRunning = true;
                    this.moveState = MoveState.RUN_LEFT;
                } else if (this.levelStage.isRightPressed()) {
                    this.moveState = MoveState.STAND_RIGHT;
                } else if (this.levelStage.isDownPressed()) {
                    this.moveState = MoveState.DUCK_LEFT;
                    this.player.crouch();
                }
            } else if ((this.moveState == MoveState.RUN_LEFT)) {
                // Running left needs jump pressed and shouldJump. Right moves to the turning state
                // WALK_RIGHT. With no left held, the run ends only once velocity has slowed above
                // -0.1, so the player can coast.
                if (this.levelStage.isJumpPressed() && this.player.shouldJump()) {
                    this.moveState = MoveState.JUMP_LEFT;
                    SoundManager.getInstance().playSound("audio/jump.wav", 1.0f);
                } else if (this.levelStage.isRightPressed()) {
                    this.moveState = MoveState.WALK_RIGHT;
                } else if (this.levelStage.isDownPressed()) {
                    this.moveState = MoveState.DUCK_LEFT;
                    this.player.crouch();
                } else if (!this.levelStage.isLeftPressed()) {
                    if (this.player.getVelocityX() > -0.1f) {
                        this.moveState = MoveState.STAND_LEFT;
                    }
                }
            } else if (this.moveState == MoveState.STAND_RIGHT) {
                // Mirrors STAND_LEFT, except that down leads to CROUCH_RIGHT.
                if (this.player.shouldJump()) {
                    this.moveState = MoveState.JUMP_RIGHT;
                    SoundManager.getInstance().playSound("audio/jump.wav", 1.0f);
                } else if (this.levelStage.isLeftPressed()) {
                    this.moveState = MoveState.STAND_LEFT;
                } else if (this.levelStage.isRightPressed()) {
                    this.startedRunning = true;
                    this.moveState = MoveState.RUN_RIGHT;
                } else if (this.levelStage.isDownPressed()) {
                    this.moveState = MoveState.CROUCH_RIGHT;
                    this.player.crouch();
                }
            } else if (this.moveState == MoveState.RUN_RIGHT) {
                // Mirror of RUN_LEFT, except that pressing left moves to CROUCH_LEFT as the
                // turning state and the stop test is velocity below 0.1.
                if (this.levelStage.isJumpPressed() && this.player.shouldJump()) {
                    this.moveState = MoveState.JUMP_RIGHT;
                    SoundManager.getInstance().playSound("audio/jump.wav", 1.0f);
                } else if (this.levelStage.isLeftPressed()) {
                    this.moveState = MoveState.CROUCH_LEFT;
                } else if (this.levelStage.isDownPressed()) {
                    this.moveState = MoveState.CROUCH_RIGHT;
                    this.player.crouch();
                } else if (!this.levelStage.isRightPressed()) {
                    if (this.player.getVelocityX() < 0.1f) {
                        this.moveState = MoveState.STAND_RIGHT;
                    }
                }
            } else if (this.moveState == MoveState.CROUCH_LEFT) {
                // Turning state after pressing left during a right run. It becomes STAND_LEFT once
                // velocity turns negative while left is held, or once it settles in [0, 0.1) with
                // no input. Jump here skips the shouldJump check.
                if (this.levelStage.isJumpPressed()) {
                    this.moveState = MoveState.JUMP_LEFT;
                    SoundManager.getInstance().playSound("audio/jump.wav", 1.0f);
                } else if (this.levelStage.isLeftPressed()) {
                    if (this.player.getVelocityX() < 0.0f) {
                        this.moveState = MoveState.STAND_LEFT;
                    }
                } else if (this.levelStage.isRightPressed()) {
                    this.startedRunning = true;
                    this.moveState = MoveState.RUN_RIGHT;
                } else if (this.player.getVelocityX() < 0.1f && this.player.getVelocityX() >= 0.0f) {
                    this.moveState = MoveState.STAND_LEFT;
                }
            } else if (this.moveState == MoveState.WALK_RIGHT) {
                // Turning state after pressing right during a left run, mirroring CROUCH_LEFT: it
                // becomes STAND_RIGHT once velocity turns positive with right held, or settles in
                // (-0.1, 0] with no input.
                if (this.levelStage.isJumpPressed()) {
                    this.moveState = MoveState.JUMP_RIGHT;
                    SoundManager.getInstance().playSound("audio/jump.wav", 1.0f);
                } else if (this.levelStage.isRightPressed()) {
                    if (this.player.getVelocityX() > 0.0f) {
                        this.moveState = MoveState.STAND_RIGHT;
                    }
                } else if (this.levelStage.isLeftPressed()) {
                    this.startedRunning = true;
                    this.moveState = MoveState.RUN_LEFT;
                } else if (this.player.getVelocityX() > -0.1f && this.player.getVelocityX() <= 0.0f) {
                    this.moveState = MoveState.STAND_RIGHT;
                }
            } else if (this.moveState == MoveState.DUCK_LEFT) {
                // Standing back up keeps momentum. At velocity -0.3 it becomes RUN_LEFT, at -0.05
                // it becomes STAND_LEFT. standUp restores the body in both cases.
                if (!this.levelStage.isDownPressed()) {
                    if (this.player.getVelocityX() > -0.1f) {
                        this.moveState = MoveState.STAND_LEFT;
                    } else {
                        startedRunning = true;
                        this.moveState = MoveState.RUN_LEFT;
                    }
                    this.player.standUp();
                }
            } else if (this.moveState == MoveState.CROUCH_RIGHT) {
                // Same exit rule as DUCK_LEFT, mirrored: velocity 0.1 or more resumes RUN_RIGHT.
                if (!this.levelStage.isDownPressed()) {
                    if (this.player.getVelocityX() < 0.1f) {
                        this.moveState = MoveState.STAND_RIGHT;
                    } else {
                        this.startedRunning = true;
                        this.moveState = MoveState.RUN_RIGHT;
                    }
                    this.player.standUp();
                }
            } else if (this.moveState == MoveState.JUMP_LEFT || this.moveState == MoveState.JUMP_RIGHT) {
                // On landing, the jump input is released so it does not fire again. Speed within
                // ±0.1 keeps the jump's facing as a stand; anything faster becomes a run in the
                // direction of travel. Exactly ±0.1 matches no case and stays in the jump state.
                if (this.player.isGrounded()) {
                    this.levelStage.jumpReleased();
                    float velocityX = this.player.getVelocityX();
                    if (velocityX > -0.1f && velocityX < 0.1f && this.moveState == MoveState.JUMP_LEFT) {
                        this.moveState = MoveState.STAND_LEFT;
                    } else if (velocityX < 0.1f && velocityX > -0.1f && this.moveState == MoveState.JUMP_RIGHT) {
                        this.moveState = MoveState.STAND_RIGHT;
                    } else if (velocityX < -0.1f) {
                        this.moveState = MoveState.RUN_LEFT;
                    } else if (velocityX > 0.1f) {
                        this.moveState = MoveState.RUN_RIGHT;
                    }
                }
            }
            // Hurt is checked before pipes, climbing and falls. Big or fire players shrink unless
            // the hit is fatal. Otherwise the respawn point is the body position when standing on
            // a static fixture, or the last safe position, and the player dies.
            if (this.player.hurt) {
                if ((this.isBig() || this.isFire()) && !this.player.fatalHit) {
                    SoundManager.getInstance().playSound("audio/powerup.mp3", 1.0f);
                    this.max.requestSmallMaxAnimation();
                    this.playerState = PlayerState.SMALL;
                    reportPunishment("enemy", 0);
                } else {
                    if (this.player.isGrounded() && this.player.groundSensor.findFront() != null && this.player.groundSensor.findFront().isStatic()) {
                        this.respawner.setSpawnPoint(this.player.getBody().getPosition());
                    } else {
                        this.respawner.setSpawnPoint(this.player.lastSafePosition);
                    }
                    this.player.die();
                    this.playerState = PlayerState.DEAD;
                    this.levelStage.playerFall();
                    SoundManager.getInstance().playSound("audio/die.mp3", 1.0f);
                }
                // A fatal hit is logged as "fall" even when a big player took it, and a non-fatal
                // death is logged as "enemy". The shrink case was already logged with fatal 0
                // above.
                if (this.player.fatalHit) {
                    reportPunishment("fall", 1);
                } else if (this.playerState == PlayerState.DEAD) {
                    reportPunishment("enemy", 1);
                }
                this.player.clearHurt();
            } else if (this.player.onPipe) {
                // Pipe sensors carry a "Dir" property and a "To" target. Entry happens only when
                // the direction worked out below equals Dir. A null target leaves enterDir null,
                // which the later pipeTarget check guards.
                PipeSensor pipeSensor = this.player.pipeContact.sensor;
                String dir = pipeSensor.get("Dir");
                this.pipeTarget = pipeSensor.get("To");
                // "END" switches to REACHED_END at once, whatever Dir holds.
                if (this.pipeTarget != null) {
                    if (this.pipeTarget.equals("END")) {
                        this.gameState = GameStatus.REACHED_END;
                        enterDir = "END";
                    } else if (this.player.pipePressTime >= this.player.pipeEnterDelay && this.player.getX() > pipeSensor.getBodyLeft() && this.player.getX() < pipeSensor.getBodyRight()) {
                        // Holding down long enough while within the pipe's left and right edges
                        // counts as a downward entry. The effect is drawn at the pipe centre in
                        // pixels: edges at 10 and 12 give (22 × 0.5) × 32 = 352.
                        this.max.startInPipeEffect((this.player.pipeContact.sensor.getBodyRight() + this.player.pipeContact.sensor.getBodyLeft()) * 0.5f * 32.0f, this.max.getY());
                        enterDir = "DOWN";
                    } else {
                        // Otherwise the direction comes from motion and input: moving down at or
                        // below the pipe top means DOWN, then right or left as pressed, and UP
                        // when nothing else applies.
                        if (this.player.getVelocityY() < 0.0f && this.player.getY() <= pipeSensor.getBodyTop()) {
                            enterDir = "DOWN";
                        } else if (this.levelStage.isRightPressed()) {
                            enterDir = "RIGHT";
                        } else if (this.levelStage.isLeftPressed()) {
                            enterDir = "LEFT";
                        } else {
                            enterDir = "UP";
                        }
                    }
                }

                // Entering a pipe turns off physics and moves the body at a constant 1.5 along
                // Dir. The state becomes REACHED_END and the actor is drawn behind the pipe.
                if (this.pipeTarget != null && enterDir.equals(dir)) {
                    this.player.disablePhysics();
                    if (dir.equals("UP")) {
                        SoundManager.getInstance().playSound("audio/powerup.mp3", 1.0f);
                        this.player.getBody().setLinearVelocity(0f, 1.5f);
                    } else if (dir.equals("DOWN")) {
                        SoundManager.getInstance().playSound("audio/powerup.mp3", 1.0f);
                        this.player.getBody().setLinearVelocity(0f, -1.5f);
                    } else if (dir.equals("RIGHT")) {
                        // For sideways pipes, the body is first lifted to 0.6 of its height above
                        // the pipe bottom so it lines up with the opening, then pushed into it.
                        this.player.getBody().setTransform(this.player.getX(), (pipeSensor.getBodyBottom() + this.player.getHeight() * 0.6f), 0.0f);
                        SoundManager.getInstance().playSound("audio/powerup.mp3", 1.0f);
                        this.player.getBody().setLinearVelocity(1.5f, 0f);
                        this.moveState = MoveState.RUN_RIGHT;
                        this.player.motionState = Player.MotionState.NORMAL;

                    } else if (dir.equals("LEFT")) {
                        SoundManager.getInstance().playSound("audio/powerup.mp3", 1.0f);
                        this.player.getBody().setTransform(this.player.getX(), pipeSensor.getBodyBottom() + this.player.getHeight() * 0.6f, 0.0f);
                        this.player.getBody().setLinearVelocity(-1.5f, 0f);
                        this.moveState = MoveState.RUN_LEFT;
                        this.player.motionState = Player.MotionState.NORMAL;
                    }

                    this.gameState = GameStatus.REACHED_END;
                    this.max.setZIndexBelowPipe();
                }
            } else if (this.player.climbable != null) {
                // Touching a climbable starts the flagpole slide and resets the tick count used
                // for the jump-off delay.
                this.player.disablePhysics();
                this.player.startClimbing();
                this.moveState = MoveState.FLAGPOLE_SLIDE;
                this.gameState = GameStatus.FLAGPOLE;
                this.stateTicks = 0;
            } else if (this.player.getY() < -4f) {
                // Checked before the -1 test, so a player who already died at -1 and keeps falling
                // reaches this branch and ends the game. playerState is set back to SMALL.
                this.player.fallOut();
                this.failLevel();
                this.playerState = PlayerState.SMALL;
            } else if ((this.player.getY() < -1f && this.player.isAlive())
                    && this.playerState != PlayerState.DEAD) {
                // First frame below -1 while alive: log a fall, respawn at the last safe position
                // and mark DEAD. The DEAD check keeps this from repeating on later frames.
                reportPunishment("fall", 1);
                this.respawner.setSpawnPoint(this.player.lastSafePosition);
                SoundManager.getInstance().playSound("audio/die.mp3", 1.0f);
                this.player.active = false;
                this.player.motionState = Player.MotionState.FALLING;
                this.playerState = PlayerState.DEAD;
                this.levelStage.playerFall();
            }
        } else if ((this.gameState == GameStatus.REACHED_END)) {
            // Exit pipes ("END") wait until the player is grounded, then fade the actor to alpha 0
            // over one second and walk it right without physics. Clearing pipeTarget makes this
            // start only once.
            this.max.setZIndex(0);
            if (this.pipeTarget != null && this.pipeTarget.equals("END") && this.player.isGrounded()) {
                com.badlogic.gdx.scenes.scene2d.actions.AlphaAction alphaAction = new com.badlogic.gdx.scenes.scene2d.actions.AlphaAction();
                alphaAction.setAlpha(0f);
                alphaAction.setDuration(1f);
                this.max.addAction(alphaAction);
                this.player.disablePhysics();
                this.player.getBody().setLinearVelocity(1.5f, 0f);
                this.moveState = MoveState.RUN_RIGHT;
                this.player.motionState = Player.MotionState.NORMAL;
                this.pipeTarget = null;
            }
            if ((this.player.getVelocityY() < 0.0f && this.player.getY() < this.player.pipeContact.sensor.getBodyBottom())
                    || (this.player.getVelocityY() > 0.0f && this.player.getY() > this.player.pipeContact.sensor.getBodyTop())
                    || (this.player.getVelocityX() < 0.0f && this.player.getX() < this.player.pipeContact.sensor.getBodyLeft())
                    || (this.player.getVelocityX() > 0.0f) && this.player.getX() > this.player.pipeContact.sensor.getBodyRight()) {
                // Reached once the body has passed the sensor edge in the direction it is moving.
                // The body is parked at the origin, then the level is either completed or a new
                // map is loaded.
                String target = this.player.pipeContact.sensor.get("To");
                String levelPath = this.player.pipeContact.sensor.get("mapPath");
                this.player.getBody().setLinearVelocity(0.0f, 0.0f);
                this.player.getBody().setTransform(0.0f, 0.0f, 0.0f);
                if (target != null && target.equals("END")) {
                    this.completeLevel();
                } else {
                    if (target != null) {
                        // Several comma-separated targets select one at random: "3,5,7" splits
                        // into three entries and random(0, 2) picks one index, both ends included.
                        if (target.contains(",")) {
                            String[] levels = target.split("\\,");
                            target = levels[com.badlogic.gdx.math.MathUtils.random(0, levels.length - 1)];
                        }
                        this.nextLevelId = target;
                        // The id passed to load comes from the level loaded now, while the chosen
                        // target goes only into nextLevelId. The stage is cleared and the world
                        // disposed before loading.
                        int levelId = this.getLevelId();
                        levelStage.clear();
                        this.world.dispose();
                        this.levelStage.load(levelId, levelPath);
                    }
                }
                this.max.stopInPipeEffect();
            }
        } else if ((this.gameState == GameStatus.PIPE_TRANSIT)) {
            // Ends the transit only when the body is fully past the sensor edge. Half the body's
            // height or width is added as a margin, unlike the REACHED_END test. Then physics is
            // restored and resetLevel returns to PLAYING.
            this.max.setZIndex(0);

            if ((this.player.getVelocityY() < 0.0f && this.player.getY() < this.player.pipeContact.sensor.getBodyBottom())
                    || (this.player.getVelocityY() > 0.0f && ((this.player.getY() - this.player.getHeight() * 0.5f) > this.player.pipeContact.sensor.getBodyTop())
                    || ((this.player.getVelocityX() < 0.0f
                    && this.player.getX() + this.player.getWidth() * 0.5f < this.player.pipeContact.sensor.getBodyLeft())
                    || this.player.getVelocityX() > 0.0f
                    && this.player.getX() - this.player.getWidth() * 0.5f > this.player.pipeContact.sensor.getBodyRight()))) {
                this.player.getBody().setLinearVelocity(0.0f, 0.0f);
                this.nextLevelId = null;
                this.player.enablePhysics();
                this.player.onPipe = false;
                this.max.setZIndexAbovePipe();
                this.resetLevel();
            }
        } else if ((this.gameState == GameStatus.FLAGPOLE)) {
            // stateTicks counts frames, not time. Left or right starts a jump off the pole only
            // from the 20th call onward. At 60 calls per second that is about a third of a second.
            ++this.stateTicks;
            if (this.stateTicks >= 20.0f) {
                if (this.levelStage.isLeftPressed()) {
                    this.player.stopClimbing();
                    this.moveState = MoveState.JUMP_LEFT;
                    this.gameState = GameStatus.PLAYING;
                } else if (this.levelStage.isRightPressed()) {
                    this.player.stopClimbing();
                    this.moveState = MoveState.JUMP_RIGHT;
                    this.gameState = GameStatus.PLAYING;
                }
            }
            // Climbing above y = 15 ends the climb on its own, facing left.
            if (this.player.getY() > 15f) {
                this.player.stopClimbing();
                this.moveState = MoveState.STAND_LEFT;
                this.gameState = GameStatus.PLAYING;
            }
        } else if (this.gameState == GameStatus.LEVEL_COMPLETE) {
            // Logs a Level_Finish event on every call while the level is complete.
            reportLevelFinish();
        } else if (this.gameState != GameStatus.GAME_OVER) {
            if ((this.gameState == GameStatus.PAUSED)) {
            }
        }
        // The shake runs while the elapsed shakeTime is at most the remaining timeLeft. One grows
        // and the other shrinks each frame, so a shake started at 2.0 ends after about 1.0 of
        // elapsed time.
        if (this.shake != null && this.shake.timeLeft > 0.0f) {
            RandomMotion shake = this.shake;
            if (shake.shakeTime <= shake.timeLeft) {
                // 随机方向偏移相机, 角度换算为弧度
                float angle = com.badlogic.gdx.math.MathUtils.random(0.0f, 720.0f) % 360.0f * com.badlogic.gdx.math.MathUtils.degreesToRadians;
                // The camera returns to the saved rest point each frame before it is shifted, so
                // offsets never add up. The angle is random and the offset length always equals
                // the amplitude.
                float offsetX = com.badlogic.gdx.math.MathUtils.sin(angle) * shake.amplitude;
                float offsetY = com.badlogic.gdx.math.MathUtils.cos(angle) * shake.amplitude;
                this.camera.position.x = this.shakeOffset.x;
                this.camera.position.y = this.shakeOffset.y;
                this.camera.update();
                this.camera.translate(offsetX, offsetY);
                this.camera.update();
                shake.shakeTime += delta;
                shake.timeLeft -= delta;
                return;
            }
            // After the shake ends, updateCamera snaps the view back to the player's position.
            shake.timeLeft = 0.0f;
            updateCamera();
            return;
        }
        // Scrolling stops at the right limit, or when the camera is within about half a viewport
        // of the left edge while the player heads left.
        boolean cameraEdgeReached = (this.camera.position.x + (this.camera.viewportWidth * 0.5f) >= levelEndX) || ((this.camera.position.x < (this.camera.viewportWidth * 0.51f)) && (this.player.getDirectionX() < 0.0f));
        boolean scrollLocked = false;
        if ((player.motionState == Player.MotionState.LOCKED)) {
            scrollLocked = true;
        }
        // A locked motion state, death or falling below -1 also freezes the scroll.
        if (cameraEdgeReached || scrollLocked || (this.playerState == PlayerState.DEAD) || (this.player.getY() < -1f)) {
            scrollVelocity.x = 0.0f;
        } else {
            if (cameraFollowsPlayer) {
                // Gap between the world camera's x and the player's x, in pixels. When moving
                // right, a large gap slows the scroll and a small gap speeds it past the player.
                float destinationX = (this.world.camera.position.x - this.player.getX()) * 32.0f;
                if (this.player.getSpeedX() > 0.001f) {
                    if (destinationX > 200.0f) {
                        scrollVelocity.x = 0.0f;
                    } else {
                        // Player speed 3 with gap 150 gives max(2.4, 1) = 2.4, gap 100 gives
                        // max(2.7, 2) = 2.7, and gap 30 gives 3.6. A gap over 200 stops the
                        // scroll.
                        if (destinationX > 120.00001f) {
                            scrollVelocity.x = Math.max(this.player.getSpeedX() * 0.8f, 1.0f);
                        } else if (destinationX > 40.0f) {
                            scrollVelocity.x = Math.max(this.player.getSpeedX() * 0.9f, 2.0f);
                        } else {
                            if (Math.abs(this.player.getSpeedX()) < 0.01f) {
                                scrollVelocity.x = 0.0f;
                            } else {
                                scrollVelocity.x = this.player.getSpeedX() * 1.2f;
                            }
                        }
                    }
                } else {
                    // Mirror of the right-moving case, using negative gaps and min with -1 and -2.
                    // Speeds between -0.001 and 0.001 give no scroll.
                    if (this.player.getSpeedX() < -0.001f) {
                        if (destinationX < -200.0f) {
                            scrollVelocity.x = 0.0f;
                        } else {
                            if (destinationX < -120.00001f) {
                                scrollVelocity.x = Math.min(this.player.getSpeedX() * 0.8f, -1.0f);
                            } else if (destinationX < -40.0f) {
                                scrollVelocity.x = Math.min(this.player.getSpeedX() * 0.9f, -2.0f);
                            } else {
                                if (Math.abs(this.player.getSpeedX()) < 0.01f) {
                                    scrollVelocity.x = 0.0f;
                                } else {
                                    scrollVelocity.x = this.player.getSpeedX() * 1.2f;
                                }
                            }
                        }
                    } else {
                        scrollVelocity.x = 0.0f;
                    }
                }
                // 移动距离
                float distance = delta * scrollVelocity.x * 32.0f;
                // Only whole pixels are moved; the fraction is kept. Speed 2 at delta 1/60 gives
                // 1.0667 pixels, so step 1 and remainder +0.0667 each frame.
                float step = com.badlogic.gdx.math.MathUtils.floor(Math.abs(distance)) * (scrollVelocity.x <= 0.0f ? -1.0f : 1.0f);
                // 累积不足一像素的滚动量
                this.subPixelRemainder += (distance - step);
                // Once the remainder passes one pixel, one extra pixel is added in the remainder's
                // sign. In the example that happens on the 16th frame (about 1.067), which gives a
                // step of 2 and leaves about 0.067.
                if (Math.abs(this.subPixelRemainder) > 1.0f) {
                    float correction = -1.0f;
                    if (!(com.badlogic.gdx.math.MathUtils.floor(Math.abs(this.subPixelRemainder)) * this.subPixelRemainder <= 0.0f)) {
                        correction = 1.0f;
                    }
                    step += correction;
                    this.subPixelRemainder -= correction;
                }
                // Camera pixels and world units are moved together, with step / 32 going to the
                // world, and the parallax background gets the same step.
                this.camera.position.x += step;
                this.camera.update();
                this.world.scrollBy(step / 32.0f);
                this.levelStage.updateParallaxBackground(step, (this.camera.position.x - 400.0f));
            } else {
                // Auto-scroll mode: fixed speed 2, using the same whole-pixel stepping and
                // remainder as follow mode.
                this.scrollVelocity.set(2.0f, 0.0f);
                float distance = scrollVelocity.x * delta * 32.0f;
                float step = com.badlogic.gdx.math.MathUtils.floor(Math.abs(distance)) * (scrollVelocity.x <= 0.0f ? -1.0f : 1.0f);
                this.subPixelRemainder += (distance - step);
                if (Math.abs(this.subPixelRemainder) > 1.0f) {
                    float correction = -1.0f;
                    if (!(com.badlogic.gdx.math.MathUtils.floor(Math.abs(this.subPixelRemainder)) * this.subPixelRemainder <= 0.0f)) {
                        correction = 1.0f;
                    }
                    step += correction;
                    this.subPixelRemainder -= correction;
                }
                this.camera.position.x += step;
                this.camera.update();
                this.world.scrollBy(step / 32.0f);
                this.levelStage.updateParallaxBackground(step, this.camera.position.x - 400f);
            }
        }
    }

    /**
     * True only during the flagpole slide state.
     */
    public boolean isOnFlagpole() {
        return this.moveState == MoveState.FLAGPOLE_SLIDE;
    }

    /**
     * Returns -1 when no stage has been attached yet.
     */
    public int getLevelId() {
        if (this.levelStage != null) {
            return this.levelStage.getLevel().levelId;
        } else {
            return -1;
        }
    }

    /**
     * Uses the theme's LevelTime, or 180 when the level has no theme.
     */
    public int getTimeLimit() {
        LevelMap level = this.levelStage.getLevel();
        if (level.theme != null) {
            return level.theme.LevelTime;
        } else {
            return 180;
        }
    }

    /**
     * Does nothing while paused or already complete, so repeat calls from the pipe exit do not
     * double-count. The event is logged before the state changes, then listeners are notified.
     */
    public void completeLevel() {
        if (this.gameState != GameStatus.LEVEL_COMPLETE && this.gameState != GameStatus.PAUSED) {
            reportLevelFinish();
            if (this.gameState != GameStatus.LEVEL_COMPLETE) {
                this.gameState = GameStatus.LEVEL_COMPLETE;
                if (this.listeners != null) {
                    Gdx.app.log("NewMaxController", "gameOver");
                    for (GameListener listener : this.listeners) {
                        listener.onMaxGameComplete();
                    }
                }
            }
            // Per-level completion count starts at 1 and goes up on each later completion. The
            // time is stored as epoch milliseconds.
            ItemStore levelRecord = ItemStore.getInstance();
            int levelId = levelStage.getLevel().levelId;
            // Level 0 also marks the tutorial as done in the play record.
            if (levelId == 0) SaveManager.getInstance().playRecord.tutorialDone = true;
            if (levelRecord.completeCounts.containsKey(levelId)) {
                Integer levelCount = levelRecord.completeCounts.get(levelId);
                levelRecord.completeCounts.put(levelId, levelCount + 1);
            } else {
                levelRecord.completeCounts.put(levelId, 1);
            }

            long currentTimeMillis = System.currentTimeMillis();
            levelRecord.completeTimes.put(levelId, currentTimeMillis);
            WorldMap worldMapData = WorldMap.getInstance();
            Integer worldLevelId = levelStage.getLevel().levelId;
            // Every completion records 3 stars for this level, stored as strings.
            Integer starCount = 3;
            worldMapData.saveData.levelStarMap.put(String.valueOf(worldLevelId), String.valueOf(starCount));
            // userLevel is raised only when it parses as a number lower than this level; otherwise
            // it is left unchanged.
            if (NumericCheck.isNumeric(worldMapData.saveData.userLevel) && Integer.parseInt(worldMapData.saveData.userLevel) < worldLevelId) {
                worldMapData.saveData.userLevel = String.valueOf(worldLevelId);
            }
            // Unlocks the next id in both WorldMap and LevelMapManager, unless WorldMap's
            // unlockLevels already contains it.
            int nextLevelId = worldLevelId + 1;
            if (!worldMapData.saveData.unlockLevels.contains(nextLevelId)) {
                worldMapData.unlockLevel(nextLevelId);
                LevelMapManager.getInstance().unlockLevel(nextLevelId);
                System.out.println("unlock:" + nextLevelId);
            }
            // Saves WorldMap data after all the updates above.
            worldMapData.save();
        }
    }

    /**
     * The GAME_OVER guard makes this run only once, so listeners hear onMaxGameover a single time
     * per failure.
     */
    public void failLevel() {
        if (this.gameState != GameStatus.GAME_OVER) {
            this.gameState = GameStatus.GAME_OVER;
            if (this.listeners != null) {
                Gdx.app.log("NewMaxController", "gameOver");
                for (GameListener listener : this.listeners) {
                    listener.onMaxGameover();
                }
            }
        }
    }

    /**
     * Throws only when the actor exists, the player has the fire state and play is running.
     * ActorPool rate-limits throws and caps how many axes exist at once.
     */
    public void tryThrowAxe() {
        if (this.max != null && this.isFire()
                && (this.gameState == GameStatus.PLAYING)) {
            boolean thrown = false;
            ActorPool actorPool = ActorPool.getInstance();
            // The lock set by the last throw is lifted once more than limit milliseconds have
            // passed since it.
            if (((System.currentTimeMillis() - actorPool.lastThrowTime) > actorPool.limit)) {
                actorPool.locked = false;
            }
            if ((actorPool.pool.size() < actorPool.capacity) && !actorPool.locked) {
                float playerX = MaxController.getInstance().player.getX();
                float spawnY = MaxController.getInstance().player.getY() + 0.6F;
                // The axe spawns 0.8 body widths ahead of the player on the facing side and 0.6
                // above its y.
                float spawnX = MaxController.getInstance().isFacingLeft()
                        ? playerX - MaxController.getInstance().player.getWidth() * 0.8f
                        : playerX + MaxController.getInstance().player.getWidth() * 0.8f;
                FlyAxe projectile = new FlyAxe(spawnX, spawnY);
                float maxSpeedX = actorPool.maxSpeed;
                boolean facingLeft = MaxController.getInstance().isFacingLeft();
                // The axe takes the player's horizontal velocity on top of its own speed. With
                // maxSpeed 6 and player velocity 2, facing right gives 8 and facing left gives -4.
                // Spin is -20 going right and 20 going left.
                if (!facingLeft) {
                    projectile.body.getBody().setLinearVelocity(maxSpeedX + MaxController.getInstance().player.getVelocityX(), 0.0f);
                    projectile.body.getBody().setAngularVelocity(-20.0f);
                } else {
                    projectile.body.getBody().setLinearVelocity(-1.0f * maxSpeedX + MaxController.getInstance().player.getVelocityX(), 0.0f);
                    projectile.body.getBody().setAngularVelocity(20.0f);
                }
                projectile.flipX = facingLeft;
                actorPool.pool.add(projectile);
                SoundManager.getInstance().playSound("audio/shot.mp3",
                        1.0f);

                // Locks further throws and stamps the time; the throw animation plays only after
                // an axe was really created.
                actorPool.locked = true;
                actorPool.lastThrowTime = System.currentTimeMillis();
                thrown = true;
            }
            if (thrown) {
                this.max.requestThrowAxe();
            }
        }
    }

    /**
     * Saves the camera's current position as the rest point the shake offsets from, and sets
     * amplitude 2 and timeLeft 2. Calling it again restarts the shake from the new camera
     * position.
     */
    public void startShake() {
        if (this.shake == null) {
            this.shake = new RandomMotion();
        }
        if (this.shakeOffset == null) {
            this.shakeOffset = new Vector2();
        }
        this.shakeOffset.set(this.camera.position.x, this.camera.position.y);
        RandomMotion shake = this.shake;
        shake.random = new Random();
        shake.amplitude = 2.0f;
        shake.timeLeft = 2.0f;
        shake.shakeTime = 0.0f;
        SoundManager.getInstance().playSound("audio/crash.mp3", 1.0f);
    }

    /**
     * Left-facing states include WALK_RIGHT, the state entered from RUN_LEFT when right is
     * pressed. This decides the axe direction.
     */
    public boolean isFacingLeft() {
        return this.moveState == MoveState.STAND_LEFT
                || this.moveState == MoveState.RUN_LEFT
                || this.moveState == MoveState.JUMP_LEFT
                || this.moveState == MoveState.DUCK_LEFT
                || this.moveState == MoveState.WALK_RIGHT
                || this.moveState == MoveState.SLIDE_LEFT;
    }

    /**
     * True while moving down inside a pipe, meaning REACHED_END with negative vertical velocity.
     */
    public boolean isGoingDownPipe() {
        return (((this.gameState == GameStatus.REACHED_END) && (this.player.getVelocityY() < 0.0f)));
    }

    public boolean isIdleLeft() {
        return (this.moveState == MoveState.STAND_LEFT);
    }

    public boolean isIdleRight() {
        return (this.moveState == MoveState.STAND_RIGHT);
    }

    public boolean isRunningLeft() {
        return (this.moveState == MoveState.RUN_LEFT);
    }

    public boolean isRunningRight() {
        return (this.moveState == MoveState.RUN_RIGHT);
    }

    public boolean isCrouchLeft() {
        return (this.moveState == MoveState.CROUCH_LEFT);
    }

    public boolean isWalkRight() {
        return (this.moveState == MoveState.WALK_RIGHT);
    }

    public boolean isDucking() {
        return (this.moveState == MoveState.DUCK_LEFT);
    }

    public boolean isCrouchRight() {
        return (this.moveState == MoveState.CROUCH_RIGHT);
    }

    public boolean isJumpLeft() {
        return this.moveState == MoveState.JUMP_LEFT;
    }

    public boolean isJumpingRight() {
        return this.moveState == MoveState.JUMP_RIGHT;
    }

    public boolean isRunningOnGround() {
        return (isRunning() && (this.player.airTime != 0.0f));
    }

    public boolean isRunning() {
        return this.moveState == MoveState.SLIDE_LEFT || this.moveState == MoveState.FALL;
    }

    public void updateActors(float delta) {
        this.max.act(delta);
    }

    /**
     * Centres the camera on the player plus 2 units, rounded down to whole pixels, and keeps the
     * world scroll at the same x. Example: x = 20 gives floor(22 × 32) = 704 pixels and world 22.
     */
    public void updateCamera() {
        if (this.player.getX() > 12.5f && ((this.player.getX() + 12.5f) < this.levelWidth)) {
            float cameraX = com.badlogic.gdx.math.MathUtils.floor((this.player.getX() + 2.0f) * 32.0f);
            this.camera.position.set(cameraX, (this.camera.viewportHeight * 0.5f), 0.0f);
            this.camera.update();
            this.world.scrollTo(cameraX / 32.0f);
            return;
        } else {
            // Near either end the view is pinned 12.5 units from that end instead. Exactly 12.5
            // counts as the left end.
            float edgeX = this.player.getX() > 12.5f ? this.levelWidth - 12.5f : 12.5f;
            this.world.scrollTo(edgeX);
            this.camera.position.set(edgeX * 32.0f, (this.camera.viewportHeight * 0.5f), 0.0f);
            this.camera.update();
        }
    }

    /**
     * Puts play back to PLAYING, drops any running shake and restarts the theme music when it is
     * set and not empty.
     */
    public void resetLevel() {
        this.gameState = GameStatus.PLAYING;
        this.shake = null;
        // A level or theme that is null throws here; the exception is caught and printed, so the
        // reset still goes on.
        try {
            String backgroundMusic = this.levelStage.getLevel().theme.Music;
            if ((backgroundMusic != null) && (!backgroundMusic.equals(""))) {
                SoundManager.getInstance().playMusic(backgroundMusic, true);
            }
        } catch (NullPointerException ex) {
            System.out.println("play NullPointerException : " + ex);
        }
        // The tasks restart on a fresh Timer, each cancelled first so none runs twice.
        this.timer = new Timer();
        for (BaseTask task : this.tasks) {
            task.cancel();
            task.schedule(this.timer);
        }
        // Releases every direction and jump input and the HUD buttons, so input held before the
        // reset does not carry over.
        this.levelStage.leftReleased();
        this.levelStage.downReleased();
        this.levelStage.rightReleased();
        this.levelStage.jumpReleased();
        if (this.levelStage.getHUDStage() != null) {
            this.levelStage.getHUDStage().releaseButtons();
        }
    }

    public Vector2 getLastCheckpoint() {
        if (this.lastCheckpoint == null) {
            this.lastCheckpoint = new Vector2(-100.0f, 0.0f);
        }
        return this.lastCheckpoint;
    }

    /**
     * Sends the level id, remaining lives as a whole number, saved coin total, coins from this
     * level and WorldMap's maximum level, as strings, in a Level_Finish event.
     */
    private void reportLevelFinish() {
        NewLevelStage currentLevelStage = this.levelStage;
        int currentLevel = currentLevelStage.getLevel().levelId;
        int lifeInt = (int) SaveManager.getInstance().playRecord.life;
        int coins = SaveManager.getInstance().saveData.coins;
        HashMap<String, String> eventMetaData = new HashMap<String, String>();
        eventMetaData.put("level", String.valueOf(currentLevel));
        eventMetaData.put("life", String.valueOf(lifeInt));
        eventMetaData.put("coin", String.valueOf(coins));
        eventMetaData.put("levelcoin", String.valueOf(this.levelCoins));
        WorldMap.getInstance();
        eventMetaData.put("maxlv", Integer.toString(WorldMap.getMaxLevel()));
        PlatformService.getInstance().logEvent(GameEvent.Level_Finish.name(), eventMetaData);
    }

    /**
     * Sends a Level_Punished event. dead is 1 for a death and 0 for a shrink. Position is the HUD
     * progress as a whole percent, cut down, so 0.437 becomes "43".
     */
    public void reportPunishment(String type, int dead) {
        int levelId = this.levelStage.getLevel().levelId;
        float position = this.levelStage.getHUDStage().getLevelProgressPercentage();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("level", String.valueOf(levelId));
        params.put("life", String.valueOf((int) SaveManager.getInstance().playRecord.life));
        params.put("position", String.valueOf((int) ((position * 100.0f))));
        params.put("fatal", String.valueOf(dead));
        params.put("type", type);
        PlatformService.getInstance().logEvent(GameEvent.Level_Punished.name(), params);
    }
}
