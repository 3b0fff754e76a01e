/*
 * Splash screen that loads the logo atlas at once in its constructor, draws the logo's first frame
 * centred on an 800 by 480 view for 1.5 seconds, then plays the logo animation. Once more than 5
 * seconds have passed, it disposes its asset manager and batch and switches the game to a new
 * GameScreen. Asset load failures are logged through the error callback.
 */
package com.zensalix.supermaxadventure.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.zensalix.supermaxadventure.MainGame;

import java.util.Iterator;

public final class LogoScreen implements AssetErrorListener, Screen {
    private Animation<TextureRegion> animation;

    private float animTime;

    private AssetManager assets;

    private SpriteBatch batch;

    private OrthographicCamera camera;

    private float elapsedTime;

    private MainGame game;

    private Vector2 logoPosition;

    private Vector2 logoSize;

    private TextureRegion firstFrame;

    public LogoScreen(MainGame mainGame) {

        // Store the reference to our main Game class
        this.game = mainGame;

        // Create asset loader
        this.assets = new AssetManager();
        // Load errors are reported to error below instead of being dropped.
        this.assets.setErrorListener(this);

        // Ask asset loader to load our logo texture atlas
        this.assets.load("logo/LogoAtlas.txt",
                TextureAtlas.class);
        // finishLoading blocks until the atlas is ready, so the get below cannot find it missing.
        this.assets.finishLoading();

        // Pull loaded logo atlas from asset loader
        TextureAtlas atlas = (TextureAtlas) this.assets
                .get("logo/LogoAtlas.txt");

        // Prepare the logo atlas to display
        Iterator<Texture> iter = atlas.getTextures().iterator();
        // Linear filtering smooths the logo when it is drawn scaled.
        while (iter.hasNext()) {
            iter.next().setFilter(Texture.TextureFilter.Linear,
                    Texture.TextureFilter.Linear);
        }

        // Create batch for rendering
        this.batch = new SpriteBatch();

        // Create camera
        this.camera = new OrthographicCamera();
        this.camera.up.set(0.0f, 1.0f, 0.0f);
        this.camera.direction.set(0.0f, 0.0f, -1.0f);
        // With the default zoom of 1 this centres the camera at (400, 240), so world coordinates
        // match the 800 by 480 viewport.
        this.camera.position.set(this.camera.zoom * 800.0f / 2,
                this.camera.zoom * 480.0f / 2, 0.0f);
        this.camera.viewportWidth = 800.0f;
        this.camera.viewportHeight = 480.0f;
        this.camera.update();
        this.camera.update();
        
        // prepare the logo animation
        this.animation = new Animation(0.06f,
                atlas.findRegions("logo"));
        // The frame at time zero is kept to show still during the first 1.5 seconds.
        this.firstFrame = this.animation.getKeyFrame(0.0f);
        this.elapsedTime = 0.0f;

        // Determine logo size
        this.logoSize = new Vector2(
                this.animation.getKeyFrame(1.0f).getRegionWidth(), this.animation.getKeyFrame(1.0f).getRegionHeight());
        // Centring on (400, 240): a 200 by 100 logo is drawn at (300, 190).
        this.logoPosition = new Vector2(400.0f - (this.logoSize.x / 2),
                240.0f - (this.logoSize.y / 2));
    }

    
    @Override
    public void error(AssetDescriptor descriptor, Throwable throwable) {
        Gdx.app.log("Logo", "Can't load asset" + descriptor.fileName + "'",
                throwable);
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final void hide() {
    }

    @Override
    public final void render(float delta) {

        // Clear the screen
        Gdx.gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Update our camera and set it to the SpriteBatch
        this.camera.update();
        this.batch.setProjectionMatrix(this.camera.combined);

        // Draw the logo
        this.batch.begin();
        this.elapsedTime += delta;
        // done is computed before drawing, so the frame that crosses 5 seconds is still drawn
        // before the switch.
        boolean done = this.elapsedTime > 5.0f;

        // animTime only starts counting after the 1.5 s still phase, so the animation begins at
        // its first frame and in normal mode holds its last frame once finished.
        if (this.elapsedTime > 1.5f) {
            this.batch.draw(this.animation.getKeyFrame(this.animTime),
                    this.logoPosition.x, this.logoPosition.y);
            this.animTime += delta;
        } else {
            this.batch.draw(this.firstFrame,
                    this.logoPosition.x, this.logoPosition.y);
        }

        this.batch.end();

        // Advance to next game screen once the splash screen has been presented
        if (done) {
            // Clean up
            this.assets.dispose();
            this.batch.dispose();

            this.game.setScreen(new GameScreen());
        }
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void resize(int width, int height) {
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void show() {
    }
}
