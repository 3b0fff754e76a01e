package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;

public class DeveloperStage extends StackStage {
    private static final float GRID_SIZE_X = 32;
    private static final float GRID_SIZE_Y = 32;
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
        font = NewAssetsManager.getInstance().getFont("font/level_font.fnt");

        this.setAttribute(1);
        this.setAttribute(2);
    }

    @Override
    public void draw() {
        shapeRenderer.a(ShapeRenderer.ShapeType.Line);
        shapeRenderer.a(0.3f, 0.3f, 0f, 1);
        for (float x = GRID_SIZE_X; x < Gdx.graphics.a(); x += GRID_SIZE_X) {
            shapeRenderer.c(x, 0, x, Gdx.graphics.b());
        }
        for (float y = GRID_SIZE_Y; y < Gdx.graphics.b(); y += GRID_SIZE_Y) {
            shapeRenderer.c(0, y, Gdx.graphics.a(), y);
        }
        shapeRenderer.a();

        batch.a();
        if (Gdx.graphics.f() < 30) {
            font.a(Color.z);
        } else {
            font.a(Color.b);
        }
        String fps_string = String.format("FPS: %04d", Gdx.graphics.f());
        font.a(batch, fps_string, Gdx.graphics.a() - 180, Gdx.graphics.b() - 20);
        String coord_string = String.format("Screen coords (%d %d)", x, y);
        font.a(batch, coord_string, Gdx.graphics.a() - 450, 30);
        batch.b();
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
    public boolean scrolled(int amount) {
        return screen.peekInputProcessor().scrolled(amount);
    }

    @Override
    public boolean keyDown(int keycode) {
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
