/*
 * Draws a debug overlay above the stage stack: a grid of lines every 32 pixels, the frame rate and
 * the last touch position. Every input event is first handed to the processor returned by
 * screen.peekInputProcessor(). Touch-down and drag events also save their coordinates into x and
 * y, which the next draw prints.
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.zensalix.supermaxadventure.resource.FontPath;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;

public class DeveloperStage extends StackStage {
    /**
     * Grid spacing in window pixels. Both loops start one step in, so on an 800-wide window the
     * vertical lines fall at 32, 64 up to 768, twenty-four in all.
     */
    private static final float GRID_SIZE_X = 32;
    private static final float GRID_SIZE_Y = 32;
    /**
     * Last touch-down or drag position in the raw coordinates passed to the input callbacks, not
     * unprojected into any world.
     */
    private int x;
    private int y;
    private ShapeRenderer shapeRenderer;
    private long startTime;
    private SpriteBatch batch;
    private BitmapFont font;

    public DeveloperStage() {
        shapeRenderer = new ShapeRenderer();
        startTime = System.nanoTime();
        batch = new SpriteBatch();
        font = NewAssetsManager.getInstance().getFont(FontPath.levelFont);

        this.setAttribute(SS_TRANSPARENT);
        this.setAttribute(SS_HANDLE_INPUT);
    }

    @Override
    public void draw() {
        shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        shapeRenderer.setColor(0.3f, 0.3f, 0f, 1);
        for (float x = GRID_SIZE_X; x < Gdx.graphics.getWidth(); x += GRID_SIZE_X) {
            shapeRenderer.line(x, 0, x, Gdx.graphics.getHeight());
        }
        for (float y = GRID_SIZE_Y; y < Gdx.graphics.getHeight(); y += GRID_SIZE_Y) {
            shapeRenderer.line(0, y, Gdx.graphics.getWidth(), y);
        }
        shapeRenderer.end();

        batch.begin();
        // The text turns red below 30 frames per second and is black otherwise. The %04d format
        // pads the count, so 60 prints as FPS: 0060.
        if (Gdx.graphics.getFramesPerSecond() < 30) {
            font.setColor(Color.RED);
        } else {
            font.setColor(Color.BLACK);
        }
        String fps_string = String.format("FPS: %04d", Gdx.graphics.getFramesPerSecond());
        // Both labels are placed from the window size: the rate sits 180 pixels left of the right
        // edge and 20 below the top, the coordinates 450 left of the right edge and 30 above the
        // bottom.
        font.draw(batch, fps_string, Gdx.graphics.getWidth() - 180, Gdx.graphics.getHeight() - 20);
        String coord_string = String.format("Screen coords (%d %d)", x, y);
        font.draw(batch, coord_string, Gdx.graphics.getWidth() - 450, 30);
        batch.end();
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button) {
        this.x = x;
        this.y = y;
        return screen.peekInputProcessor().touchDown(x, y, pointer, button);
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return screen.peekInputProcessor().touchUp(screenX, screenY, pointer, button);
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer) {
        this.x = x;
        this.y = y;
        return screen.peekInputProcessor().touchDragged(x, y, pointer);
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return screen.peekInputProcessor().mouseMoved(screenX, screenY);
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return screen.peekInputProcessor().scrolled(amountX, amountY);
    }

    @Override
    public boolean keyDown(int keycode) {
        // The forwarded result is dropped and false is returned whatever the underlying processor
        // reports.
        screen.peekInputProcessor().keyDown(keycode);
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return screen.peekInputProcessor().keyUp(keycode);
    }

    @Override
    public boolean keyTyped(char character) {
        return screen.peekInputProcessor().keyTyped(character);
    }

}
