/*
 * Same banner as the fixed one, except that the caller sets how long it holds and no icon is
 * shown. Black bars close in over a shadow while a text label slides in from the left, and each
 * actor's Actions sequence goes 0.5 s in, duration hold, 0.5 s out. Each sequence ends by removing
 * its actor, and the label's last step runs finishAction. The whole effect lasts duration + 1
 * seconds.
 */
package com.zensalix.supermaxadventure.data;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TextLabel;
import com.zensalix.supermaxadventure.resource.TexturePath;

public final class TimedBannerEffect {

    public static void showTimedBanner(Stage stage, final String tip, float duration, final Action finishAction) {
        // With no stage this returns at once, and finishAction is never called.
        if (stage == null) {
            System.out.println("updown  null stage");
            return;
        }

        // A 1x1 black texture stretched by Image gives a solid colour block shared by both bars.
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.BLACK);
        pixmap.fill();
        TextureRegion tr = new TextureRegion(new Texture(pixmap));
        Image blackBarUp = new Image(tr);
        Image blackBarDown = new Image(tr);
        blackBarUp.setName("upmask");
        blackBarDown.setName("downmask");

        blackBarUp.setSize(800 * 3f, 80 * 3f);
        blackBarDown.setSize(800 * 3f, 80 * 3f);

        // The bars span 1200 units either side of the camera's x. They start just outside the open
        // band and each moves 160 inward, framing y 160 to 320.
        blackBarUp.setPosition(stage.getCamera().position.x - 1200f, 480f);
        blackBarDown.setPosition(stage.getCamera().position.x - 1200f, -240f);

        stage.addActor(blackBarUp);
        stage.addActor(blackBarDown);

        final Image shadow = new Image(
                NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2Shadow));
        // The shadow covers y 0 to 500 and is removed by the bottom bar's final step.
        shadow.setPosition(stage.getCamera().position.x - 1200f, 0f);
        shadow.setSize(800 * 3f, 500f);
        stage.addActor(shadow);
        shadow.setName("back");

        blackBarUp.addAction(Actions.sequence(
                Actions.moveBy(0f, -80 * 2f, 0.5f, null),
                Actions.delay(duration),
                Actions.moveBy(0f, 80 * 2f, 0.5f, null),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        blackBarUp.remove();

                        return true;
                    }
                }
        ));

        blackBarDown.addAction(Actions.sequence(
                Actions.moveBy(0f, 80 * 2f, 0.5f, null),
                Actions.delay(duration),
                Actions.moveBy(0f, -80 * 2f, 0.5f, null),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        blackBarDown.remove();
                        shadow.remove();

                        return true;
                    }
                }
        ));

        final TextLabel progressLabel = new TextLabel(tip);
        stage.addActor(progressLabel);
        // The label starts 450 left of camera x and moves +400 twice, so it crosses to camera x +
        // 350 rather than returning.
        progressLabel.setPosition(stage.getCamera().position.x - 400f - 50, stage.getCamera().position.y + 20f);

        progressLabel.addAction(Actions.sequence(
                Actions.moveBy(400f, 0f, 0.5f, null),
                Actions.delay(duration),
                Actions.moveBy(400f, 0f, 0.5f, null),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        // finishAction is called once with this frame's delta, at the moment the
                        // label finishes leaving.
                        if (finishAction != null) {
                            finishAction.act(delta);
                        }

                        progressLabel.remove();

                        return true;
                    }
                }
        ));




    }
}
