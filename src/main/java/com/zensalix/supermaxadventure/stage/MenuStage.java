/*
 * Builds the home menu on a stretched 800x480 world: background, play, settings and exit buttons,
 * and a leaf animation. On the first act after a screen is attached, it opens the new-game ad
 * dialog once. The buttons react on touch-down: play installs the world map stage and settings
 * installs the settings stage, both through the GameScreen, while exit quits the application. The
 * back key also quits.
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.zensalix.supermaxadventure.actor.LeafGenerator;
import com.zensalix.supermaxadventure.game.GameScreen;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;
import com.zensalix.supermaxadventure.resource.WorldMapStage;

public class MenuStage extends StackStage {

    float topMargin = 100;
    float panelHeight = 500;
    float bottomMargin = 60;

    /**
     * Set on the first act that sees a screen, so the ad dialog is created once per menu instance
     * even though act runs every frame.
     */
    boolean adShown = false;

    public MenuStage() {
        super(new com.badlogic.gdx.utils.viewport.ScalingViewport(Scaling.stretch, 800, 480));
        this.setAttribute(SS_HANDLE_INPUT);
        // Order matters for drawing: the background is added first so it lies beneath everything,
        // and the leaf generator last so it is drawn over the buttons.
        initBackGround();
        initPlayButton();
        initSettingButton();
        initExitButton();
        initLeafAnimation();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (this.screen != null && !adShown) {
            adShown = true;
            // (400, 240) is the centre of the 800x480 world, so the dialog grows out from the
            // middle of the screen.
            screen.createDialog(NewGameAdStage.class, new Vector2(400, 240)).install();
        }
    }

    @Override
    public void draw() {
        super.draw();
    }

    public void initBackGround() {
        Image background = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.homeMenuBackGround));
        background.setPosition(0, 0);
        background.setSize(800, 480);
        addActor(background);
    }

    public void initPlayButton() {
        Image playButton = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.playButton));
        // The three buttons share x 421 and width 232 and stack downward: play covers y 183 to
        // 295, settings 112 to 190 and exit 42 to 113.
        playButton.setPosition(421, 183);
        playButton.setSize(232, 112);
        playButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The world map stage gets SS_HANDLE_INPUT set before install. getScreen() must
                // return a GameScreen, or the cast throws ClassCastException.
                System.out.println("PlayButton is down");
                ((GameScreen)(getScreen())).createStage(WorldMapStage.class).setAttribute(SS_HANDLE_INPUT).install();
                return true;
            }
        });
        addActor(playButton);
    }

    public void initExitButton() {
        Image exitButton = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.exitButton));
        exitButton.setPosition(421, 42);
        exitButton.setSize(232, 71);
        exitButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                Gdx.app.exit();
                return true;
            }
        });
        addActor(exitButton);
    }

    public void initSettingButton() {
        Image settingButton = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.settingButton));
        settingButton.setPosition(421, 112);
        settingButton.setSize(232, 78);
        settingButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Unlike the play button, this handler installs the settings stage without setting
                // SS_HANDLE_INPUT.
                System.out.println("click setting");
                ((GameScreen)(getScreen())).createStage(SettingStage.class).install();

                return true;
            }
        });
        addActor(settingButton);
    }

    private void initLeafAnimation() {
        LeafGenerator leaf = new LeafGenerator();
        leaf.setName("leaf");
        addActor(leaf);
    }

    @Override
    public boolean keyDown(int keycode) {
        // Only the back key is handled. Every other key returns false without calling
        // super.keyDown.
        if (keycode == Input.Keys.BACK) {
            Gdx.app.exit();
            return true;
        }

        return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        return super.touchDown(x, y, pointer, button);
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        return super.touchDragged(x, y, pointer);
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        return super.touchUp(x, y, pointer, button);
    }

    @Override
    public void dispose() {
    }

    @Override
    public void restore() {
    }
}
