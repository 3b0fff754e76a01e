package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.f.a.b.b_2;
import com.badlogic.gdx.f.a.e;
import com.badlogic.gdx.f.a.f;
import com.badlogic.gdx.j;
import com.badlogic.gdx.utils.aa;
import com.zensalix.supermaxadventure.data.Settings;
import com.zensalix.supermaxadventure.data.SoundManager;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class SettingStage extends StackStage {

    public SettingStage() {
        super(new com.badlogic.gdx.utils.c.a_2(aa.stretch));
        setAttribute(StackStage.SS_HANDLE_INPUT);
        initBackGround();
        initSoundOn();
        initMusicOn();
        initVibrate();
        initFlag();
        initHUDSetting();
        initClose();
    }

    public void initHUDSetting() {
        b_2 hudSet = new b_2(NewAssetsManager.getInstance().getTextureRegion(TexturePath.hudSet));
        hudSet.setPosition(610, 238);
        hudSet.setName("hudset");
        hudSet.setSize(112, 110);
        addActor(hudSet);
        hudSet.addListener(new com.badlogic.gdx.f.a.c.b_2() {
            @Override
            public boolean touchDown(f event, float x, float y, int pointer, int button) {
                return true;
            }
        });
    }

    public void initBackGround() {
        b_2 image = new b_2(NewAssetsManager.getInstance().getTextureRegion(TexturePath.settingBackGround));
        image.setPosition(0, 0);
        image.setSize(800.0f, 480.0f);
        addActor(image);
    }

    private void initSoundOn() {
        b_2 disable;
        e soundOn;
        b_2 on = new b_2(NewAssetsManager.getInstance().getTextureRegion(TexturePath.soundOn));
        disable = new b_2(NewAssetsManager.getInstance().getTextureRegion(TexturePath.disable));
        soundOn = new e();
        soundOn.a(on);
        soundOn.setPosition(101, 238);
        soundOn.setSize(112, 110);
        if (!Settings.getInstance().soundEnabled) {
            soundOn.a(disable);
        }

        soundOn.addListener(new com.badlogic.gdx.f.a.c.b_2() {
            @Override
            public boolean touchDown(f event, float x, float y, int pointer, int button) {
                if (Settings.getInstance().soundEnabled) {
                    soundOn.a(disable);
                    SoundManager.getInstance();
                    Settings.getInstance().setSoundEnabled(false);
                } else {
                    soundOn.b(disable);
                    SoundManager.getInstance();
                    Settings.getInstance().setSoundEnabled(true);
                }
                return true;
            }
        });
        addActor(soundOn);
    }

    private void initMusicOn() {
        b_2 disable;
        e musicOn;
        b_2 on = new b_2(NewAssetsManager.getInstance().getTextureRegion(TexturePath.musicOn));
        disable = new b_2(NewAssetsManager.getInstance().getTextureRegion(TexturePath.disable));
        musicOn = new e();
        musicOn.a(on);
        musicOn.setPosition(278, 238);
        musicOn.setSize(112, 110);
        if (!Settings.getInstance().musicEnabled) {
            musicOn.a(disable);
        }
        musicOn.addListener(new com.badlogic.gdx.f.a.c.b_2() {
            @Override
            public boolean touchDown(f event, float x, float y, int pointer, int button) {
                if (Settings.getInstance().musicEnabled) {
                    musicOn.a(disable);
                    SoundManager.getInstance().pauseAll();
                } else {
                    musicOn.b(disable);
                    SoundManager.getInstance().resumeAll();
                }
                return true;
            }
        });
        addActor(musicOn);
    }

    private void initVibrate() {
        b_2 disable;
        e vibrateOn;
        b_2 vibrate = new b_2(NewAssetsManager.getInstance().getTextureRegion(TexturePath.vibrate));
        disable = new b_2(NewAssetsManager.getInstance().getTextureRegion(TexturePath.disable));
        vibrateOn = new e();
        vibrateOn.a(vibrate);
        vibrateOn.setPosition(449, 238);
        vibrateOn.setSize(112, 110);
        if (!Settings.getInstance().vibrationEnabled) {
            vibrateOn.a(disable);
        }
        vibrateOn.addListener(new com.badlogic.gdx.f.a.c.b_2() {
            @Override
            public boolean touchDown(f event, float x, float y, int pointer, int button) {
                if (Settings.getInstance().vibrationEnabled) {
                    Settings.getInstance().setVibrationEnabled(false);
                    vibrateOn.a(disable);
                    Settings.getInstance().setVibrationEnabled(false);
                } else {
                    Settings.getInstance().setVibrationEnabled(true);
                    vibrateOn.b(disable);
                    Settings.getInstance().setVibrationEnabled(true);
                }
                return true;
            }
        });
        addActor(vibrateOn);
    }

    private void initFlag() {
        b_2 flag = new b_2(NewAssetsManager.getInstance().getTextureRegion(TexturePath.setting_flag));
        flag.setPosition(319, 93);
        flag.setSize(163, 99);
        addActor(flag);

        b_2 flagText = new b_2(NewAssetsManager.getInstance().getTextureRegion(TexturePath.setting_flagText));
        flagText.setPosition(330, 42);
        flagText.setSize(140, 33);
        addActor(flagText);
    }

    private void initLeft() {
        b_2 img = new b_2(NewAssetsManager.getInstance().getTextureRegion(TexturePath.setting_left));
        img.setPosition(241, 101);
        img.setSize(21, 36);
        addActor(img);
    }

    private void initRigth() {
        b_2 img = new b_2(NewAssetsManager.getInstance().getTextureRegion(TexturePath.setting_right));
        img.setPosition(537, 101);
        img.setSize(21, 36);
        addActor(img);
    }

    private j prev;

    public void initClose() {
        b_2 close = new b_2(NewAssetsManager.getInstance().getTextureRegion(TexturePath.setting_close));
        close.setPosition(736, 416);
        close.setSize(64, 64);
        close.addListener(new com.badlogic.gdx.f.a.c.b_2() {
            @Override
            public boolean touchDown(f event, float x, float y, int pointer, int button) {
                SettingStage.this.back();

                return true;
            }
        });
        addActor(close);
    }
}
