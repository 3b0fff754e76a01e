/*
 * Base for modal dialogs drawn over a fixed 800x480 world stretched across the window. When built
 * with an origin, content goes into a group that grows from 0.2 to full scale around that point
 * and shrinks again before the stage closes. Without an origin, content sits directly on the root.
 * Closing, animated or not, ends by calling the inherited back and then the listener's onClose.
 */
package com.zensalix.supermaxadventure.stage;

import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.zensalix.supermaxadventure.resource.NewAssetsManager;
import com.zensalix.supermaxadventure.resource.TexturePath;

public class DialogStage extends StackStage
{

    protected OrthographicCamera camera;

    private static final float duration = .2f;
    private Group dialogContainer;
    private int value;

    enum RESULT
    {
        UNKNOWN, YES, NO
    }

    private RESULT result;
    private boolean isClosed;
    private DialogListener listener;

    public DialogStage()
    {
        this(null);
    }

    public DialogStage(Vector2 origin)
    {
        setAttribute(SS_TRANSPARENT);
        setAttribute(SS_HANDLE_INPUT);
        setupCamera();

        // The shadow is added before dialogContainer exists, so the overridden addActor puts it on
        // the root, where it stays unscaled behind the animated content.
        Image shadow = new Image(
                NewAssetsManager.getInstance().getTextureRegion(TexturePath.hud2Shadow));
        shadow.setName("shadow");
        shadow.setSize(820, 500);
        shadow.setPosition(-10, -10);
        addActor(shadow);

        if (origin != null)
        {
            dialogContainer = new Group();
            dialogContainer.setOrigin(origin.x, origin.y);

            // bypass the overriding addActor below
            super.addActor(dialogContainer);

            // The group shrinks to 0.2 at once, then scales back to 1 over 0.2 seconds, pivoting
            // on the origin given in world units.
            dialogContainer.setScale(.2f);
            dialogContainer.addAction(Actions.scaleTo(1f, 1f, duration, null));
        }

        result = RESULT.UNKNOWN;
        isClosed = false;
    }

    /**
     * Centres the camera at (400, 240) so world coordinates run from 0 to 800 and 0 to 480 from
     * the bottom-left corner. Because the constructor calls it, an override runs before the
     * subclass's own field initialisers.
     */
    protected void setupCamera()
    {
        camera = new OrthographicCamera(800, 480);
        camera.position.set(camera.viewportWidth / 2, camera.viewportHeight / 2, 0);
        camera.update();

        // stretch the 800x480 world over the whole screen
        com.badlogic.gdx.utils.viewport.ScalingViewport vp = new com.badlogic.gdx.utils.viewport.ScalingViewport(Scaling.stretch, 800, 480, camera);

        setViewport(vp);
    }

    @Override
    public void addActor(Actor actor)
    {
        if (dialogContainer != null)
        {
            dialogContainer.addActor(actor);
        }
        else
        {
            super.addActor(actor);
        }
    }

    /**
     * Mirrors the routing in addActor, since an actor added while the container exists is the
     * container's child and would not be found on the root.
     */
    public void removeActor(Actor actor)
    {
        if (dialogContainer != null)
        {
            dialogContainer.removeActor(actor);
        }
        else
        {
            getRoot().removeActor(actor);
        }
    }

    @Override
    public void back()
    {
        if (dialogContainer != null)
        {
            // The target scale and the time both use duration, so the group shrinks from 1 to 0.2
            // over 0.2 seconds before the runnable closes the stage.
            ScaleToAction scaleOut = Actions.scaleTo(duration, duration,
                    duration, null);
            dialogContainer.setScale(1f);
            dialogContainer.addAction(Actions.sequence(scaleOut, new RunnableAction()
            {
                @Override
                public void run()
                {
                    DialogStage.super.back();

                    if (listener != null)
                    {
                        listener.onClose();
                    }
                }
            }));
        }
        else
        {
            super.back();

            if (listener != null)
            {
                listener.onClose();
            }
        }
    }

    public RESULT getResult()
    {
        return result;
    }

    protected void setResult(RESULT result)
    {
        this.result = result;
    }

    public void setValue(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }

    protected DialogListener getDialogListener()
    {
        return listener;
    }

    /**
     * back calls onClose, and subclasses can reach the listener through getDialogListener to
     * report confirm or cancel.
     */
    public interface DialogListener
    {
        void onConfirm(boolean resumeNow);

        void onCancel();

        void onClose();
    }

    public void setDialogListener(DialogListener listener)
    {
        this.listener = listener;
    }
}
