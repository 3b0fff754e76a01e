/*
 * Settings dialog with a music toggle and a sound toggle. Each toggle is four images with equal
 * bounds: on, on-pressed, off and off-pressed. The constructor shows on or off according to
 * Settings and hides both pressed images; because hit skips hidden actors, the visible image
 * decides which name a touch reports. touchDown swaps the visible normal image for its pressed
 * image. On release over that pressed image, touchUp hides both, shows the opposite state and
 * applies the change; the close image acts on release only.
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.zensalix.supermaxadventure.data.Settings;
import com.zensalix.supermaxadventure.data.SoundManager;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

/**
 * setting dialog
 */
public class ConfigStage extends DialogStage {
    /**
     * The music images share the bounds (268, 151, 104, 103), and at rest exactly one of
     * musicOnBtn and musicOffBtn is visible.
     */
    private Image musicOnBtn;
    private Image musicOnBtnPressed;
    private Image musicOffBtn;
    private Image musicOffBtnPressed;
    /**
     * The sound images share the bounds (429, 151, 104, 103) and follow the same
     * one-visible-at-a-time rule as the music images.
     */
    private Image soundOnBtn;
    private Image soundOnBtnPressed;
    private Image soundOffBtn;
    private Image soundOffBtnPressed;

    public ConfigStage(Vector2 origin) {
        super(origin);

        Image background = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.settingBackGround));
        background.setName("SettingBg");
        background.setBounds(192, 93, 417, 295);


        soundOnBtn = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.soundOn));
        soundOnBtn.setName("SoundOn");
        soundOnBtn.setBounds(429, 151, 104, 103);

        soundOnBtnPressed = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.soundOnPressed));
        soundOnBtnPressed.setName("SoundOnPressed");
        soundOnBtnPressed.setBounds(429, 151, 104, 103);
        soundOnBtnPressed.setVisible(false);

        soundOffBtn = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.soundOff));
        soundOffBtn.setName("SoundOff");
        soundOffBtn.setBounds(429, 151, 104, 103);
        // Chooses the starting face from the saved flag: when sound is enabled the off image is
        // hidden and on stays visible, and when disabled it is the reverse.
        if (Settings.getInstance().soundEnabled) {
            soundOffBtn.setVisible(false);
        } else {
            soundOnBtn.setVisible(false);
        }

        soundOffBtnPressed = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.soundOffPressed));
        soundOffBtnPressed.setName("SoundOffPressed");
        soundOffBtnPressed.setBounds(429, 151, 104, 103);
        soundOffBtnPressed.setVisible(false);

        musicOnBtn = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.musicOn));
        musicOnBtn.setName("MusicOn");
        musicOnBtn.setBounds(268, 151, 104, 103);

        musicOnBtnPressed = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.musicOnPressed));
        musicOnBtnPressed.setName("MusicOnPressed");
        musicOnBtnPressed.setBounds(268, 151, 104, 103);
        musicOnBtnPressed.setVisible(false);

        musicOffBtn = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.musicOff));
        musicOffBtn.setName("MusicOff");
        musicOffBtn.setBounds(268, 151, 104, 103);
        if (Settings.getInstance().musicEnabled) {
            musicOffBtn.setVisible(false);
        } else {
            musicOnBtn.setVisible(false);
        }

        musicOffBtnPressed = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.musicOffPressed));
        musicOffBtnPressed.setName("MusicOffPressed");
        musicOffBtnPressed.setBounds(268, 151, 104, 103);
        musicOffBtnPressed.setVisible(false);

        Image close = new Image(NewAssetsManager.getInstance().getTextureRegion(TexturePath.dialogClose));
        close.setName("Close");
        close.setBounds(572, 351, 49, 49);

        // Adding waits until every image exists. The background goes first so it lies under every
        // button, which means a touch on a button never reports SettingBg.
        addActor(background);
        addActor(soundOnBtn);
        addActor(soundOnBtnPressed);
        addActor(soundOffBtn);
        addActor(soundOffBtnPressed);
        addActor(musicOnBtn);
        addActor(musicOnBtnPressed);
        addActor(musicOffBtn);
        addActor(musicOffBtnPressed);
        addActor(close);
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        Vector3 touchPoint = new Vector3(x, y, 0);
        getViewport().getCamera().unproject(touchPoint);
        com.badlogic.gdx.scenes.scene2d.Actor target = hit(touchPoint.x, touchPoint.y, true);
        // touchDown and touchUp repeat the same unproject and hit steps, so a press and its
        // release are linked only through the names the visible images report.
        if (target != null && target instanceof Image) {
            String name = target.getName();

            // A press changes only which image is visible; no setting changes until the release
            // lands on the pressed image.
            if ("MusicOn".equals(name)) {
                musicOnBtn.setVisible(false);
                musicOnBtnPressed.setVisible(true);
            } else if ("MusicOff".equals(name)) {
                musicOffBtn.setVisible(false);
                musicOffBtnPressed.setVisible(true);
            } else if ("SoundOn".equals(name)) {
                soundOnBtn.setVisible(false);
                soundOnBtnPressed.setVisible(true);
            } else if ("SoundOff".equals(name)) {
                soundOffBtn.setVisible(false);
                soundOffBtnPressed.setVisible(true);
            }
        }

        return true;
    }

    @Override
    public boolean touchUp(int x, int y, int pointer, int button) {
        Vector3 touchPoint = new Vector3(x, y, 0);
        getViewport().getCamera().unproject(touchPoint);
        com.badlogic.gdx.scenes.scene2d.Actor target = hit(touchPoint.x, touchPoint.y, true);
        if (target != null && target instanceof Image) {
            String name = target.getName();

            // Example: with music on, a press shows MusicOnPressed, and the release over it shows
            // MusicOff and pauses all audio through SoundManager.
            if ("MusicOnPressed".equals(name)) {
                musicOnBtn.setVisible(false);
                musicOnBtnPressed.setVisible(false);
                musicOffBtn.setVisible(true);
                SoundManager.getInstance().pauseAll();
            } else if ("MusicOffPressed".equals(name)) {
                musicOffBtn.setVisible(false);
                musicOffBtnPressed.setVisible(false);
                musicOnBtn.setVisible(true);
                SoundManager.getInstance().resumeAll();
            } else if ("SoundOnPressed".equals(name)) {
                soundOnBtn.setVisible(false);
                soundOnBtnPressed.setVisible(false);
                soundOffBtn.setVisible(true);
                SoundManager.getInstance();
                Settings.getInstance().setSoundEnabled(false);
            } else if ("SoundOffPressed".equals(name)) {
                soundOffBtn.setVisible(false);
                soundOffBtnPressed.setVisible(false);
                soundOnBtn.setVisible(true);
                SoundManager.getInstance();
                Settings.getInstance().setSoundEnabled(true);
            } else if ("Close".equals(name)) {
                // back() is reached only when the release lands on the close image.
                back();
            }
        }

        return true;
    }
}
