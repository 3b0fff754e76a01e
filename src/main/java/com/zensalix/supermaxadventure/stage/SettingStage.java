/*
 * Full-screen settings page on a stretched 800×480 virtual area, with toggles for sound, music and
 * vibration, a HUD settings icon, a flag picture and a close button. Each toggle is a Group
 * holding its icon plus a "disable" overlay image that is present while the option is shown as
 * off. The constructor adds the overlay when the stored setting is already off, and each touchDown
 * adds or removes it. Input goes through scene2d listeners on the actors, and the stage marks
 * itself as an input handler for the owning screen.
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.utils.Scaling;
import com.zensalix.supermaxadventure.data.Settings;
import com.zensalix.supermaxadventure.data.SoundManager;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class SettingStage extends StackStage {

    public SettingStage() {
        // Scaling.stretch maps 800×480 onto any window without keeping the aspect ratio, so every
        // position below is in these virtual units.
        super(new com.badlogic.gdx.utils.viewport.ScalingViewport(Scaling.stretch, 800, 480));
        // Tells the owning screen that this stage wants input.
        setAttribute(StackStage.SS_HANDLE_INPUT);
        initBackGround();
        initSoundOn();
        initMusicOn();
        initVibrate();
        initFlag();
        // The four icons in the row share y 238 and size 112×110, at x 101, 278, 449 and 610.
        initHUDSetting();
        initClose();
    }

    public void initHUDSetting() {
        Image hudSet = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.hudSet));
        hudSet.setPosition(610, 238);
        hudSet.setName("hudset");
        hudSet.setSize(112, 110);
        addActor(hudSet);
        hudSet.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true from touchDown claims the touch for this actor, so the rest of
                // that touch is sent to this listener.
                return true;
            }
        });
    }

    public void initBackGround() {
        Image image = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.settingBackGround));
        image.setPosition(0, 0);
        // Covers the whole 800×480 area and is added first, so everything added later draws above
        // it.
        image.setSize(800.0f, 480.0f);
        addActor(image);
    }

    private void initSoundOn() {
        Image disable;
        Group soundOn;
        Image on = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.soundOn));
        disable = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.disable));
        soundOn = new Group();
        soundOn.addActor(on);
        soundOn.setPosition(101, 238);
        soundOn.setSize(112, 110);
        // Reflects the stored state at build time: the overlay is present exactly when sound is
        // off.
        if (!Settings.getInstance().soundEnabled) {
            soundOn.addActor(disable);
        }

        // The listener sits on the group, so a touch on either the icon or its overlay toggles it.
        soundOn.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Decides from the stored setting rather than from the overlay, then flips both,
                // so the overlay and soundEnabled change together.
                if (Settings.getInstance().soundEnabled) {
                    soundOn.addActor(disable);
                    SoundManager.getInstance();
                    Settings.getInstance().setSoundEnabled(false);
                } else {
                    soundOn.removeActor(disable);
                    SoundManager.getInstance();
                    Settings.getInstance().setSoundEnabled(true);
                }
                return true;
            }
        });
        addActor(soundOn);
    }

    private void initMusicOn() {
        Image disable;
        Group musicOn;
        Image on = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.musicOn));
        disable = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.disable));
        musicOn = new Group();
        musicOn.addActor(on);
        musicOn.setPosition(278, 238);
        musicOn.setSize(112, 110);
        if (!Settings.getInstance().musicEnabled) {
            musicOn.addActor(disable);
        }
        musicOn.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Settings.musicEnabled picks the branch; the overlay follows the branch, and
                // SoundManager pauses or resumes all playback.
                if (Settings.getInstance().musicEnabled) {
                    musicOn.addActor(disable);
                    SoundManager.getInstance().pauseAll();
                } else {
                    musicOn.removeActor(disable);
                    SoundManager.getInstance().resumeAll();
                }
                return true;
            }
        });
        addActor(musicOn);
    }

    private void initVibrate() {
        Image disable;
        Group vibrateOn;
        Image vibrate = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.vibrate));
        disable = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.disable));
        vibrateOn = new Group();
        vibrateOn.addActor(vibrate);
        vibrateOn.setPosition(449, 238);
        vibrateOn.setSize(112, 110);
        if (!Settings.getInstance().vibrationEnabled) {
            vibrateOn.addActor(disable);
        }
        vibrateOn.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Currently on means turn off and add the overlay; currently off means turn on and
                // remove it.
                if (Settings.getInstance().vibrationEnabled) {
                    Settings.getInstance().setVibrationEnabled(false);
                    vibrateOn.addActor(disable);
                    Settings.getInstance().setVibrationEnabled(false);
                } else {
                    Settings.getInstance().setVibrationEnabled(true);
                    vibrateOn.removeActor(disable);
                    Settings.getInstance().setVibrationEnabled(true);
                }
                return true;
            }
        });
        addActor(vibrateOn);
    }

    private void initFlag() {
        Image flag = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.setting_flag));
        // A decorative flag and caption with no listener, both centred near x 400: 319 + 163/2 and
        // 330 + 140/2.
        flag.setPosition(319, 93);
        flag.setSize(163, 99);
        addActor(flag);

        Image flagText = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.setting_flagText));
        flagText.setPosition(330, 42);
        flagText.setSize(140, 33);
        addActor(flagText);
    }

    private void initLeft() {
        Image img = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.setting_left));
        img.setPosition(241, 101);
        img.setSize(21, 36);
        addActor(img);
    }

    private void initRight() {
        Image img = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.setting_right));
        img.setPosition(537, 101);
        img.setSize(21, 36);
        addActor(img);
    }

    private InputProcessor prev;

    public void initClose() {
        Image close = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.setting_close));
        close.setPosition(736, 416);
        close.setSize(64, 64);
        close.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // back() pops this stage from the owning screen's stack and does nothing if no
                // screen was set.
                SettingStage.this.back();

                return true;
            }
        });
        addActor(close);
    }
}
