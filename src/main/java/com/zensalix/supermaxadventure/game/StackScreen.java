/*
 * Screen that manages a stack of StackStages, where opaque stages hide those below and transparent
 * ones let them show through. pushStage and popStage keep firstVisibleIndex on the topmost opaque
 * stage so render draws from there up and acts the visible stages, top first. Stages that handle
 * input take over the input processor on push, and the previous one is saved on a second stack and
 * restored on pop. Stages and dialogs are built by reflection and bound to this screen before use.
 */
package com.zensalix.supermaxadventure.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zensalix.supermaxadventure.resource.WorldMapStage;
import com.zensalix.supermaxadventure.stage.DialogStage;
import com.zensalix.supermaxadventure.stage.StackStage;

import java.lang.reflect.InvocationTargetException;
import java.util.EmptyStackException;
import java.util.Stack;

/**
 * Custom screen suitable for stack wise game
 * 
 */
public abstract class StackScreen implements Screen {

    protected Stack<StackStage> stages;

    /**
     * Index of the topmost opaque stage, or -1 when there is none; render draws only from here to
     * the top.
     */
    private int firstVisibleIndex;

    /**
     * Holds the processor each input-handling stage replaced, in push order, so pops restore them
     * in reverse.
     */
    private Stack<InputProcessor> inputProcessors;

    public StackScreen() {
        this.stages = new Stack<StackStage>();
        this.firstVisibleIndex = -1;
        this.inputProcessors = new Stack<InputProcessor>();
    }

    /**
     * Push a new Stage onto the stack; an opaque stage hides the stage below it.
     */
    public final void pushStage(StackStage stage) {
        this.stages.push(stage);

        stage.showMe();

        if (stage.hasInputHandler()) {
            // keep original input processor
            this.inputProcessors.push(Gdx.input.getInputProcessor());
            Gdx.input.setInputProcessor(stage);

        }

        // A transparent stage leaves the index unchanged, so stages below it keep drawing.
        if (!stage.isTransparent()) {
            this.firstVisibleIndex = this.stages.size() - 1;

            // hide the stage below the new opaque one
            if (this.firstVisibleIndex - 1 >= 0) {
                // Only the stage right below gets beHidden; with [A opaque, B transparent] and an
                // opaque C pushed, the index becomes 2, B is hidden and A is simply no longer
                // drawn.
                this.stages.get(this.firstVisibleIndex - 1).beHidden();
            }
        }
    }

    /**
     * Remove a stage from stages stack.
     */
    public final void popStage() {
        // The bottom stage is never popped, so the stack keeps at least one stage.
        if (this.stages.empty() || this.stages.size() <= 1) {
            return;
        }

        StackStage topStage = this.stages.pop();
        topStage.beHidden();

        if (topStage.hasInputHandler()) {
            // This restores the processor saved when the stage was pushed, relying on pushes and
            // pops being matched.
            Gdx.input
                    .setInputProcessor(this.inputProcessors.pop());
        }

        // Only managed stages are disposed here; others stay alive for reuse.
        if (topStage.isManaged()) {
            topStage.dispose();
        }

        // Removing an opaque stage rescans from the top; for [A opaque, B transparent, C opaque],
        // popping C sets the index to 0.
        if (!topStage.isTransparent()) {
            this.firstVisibleIndex = -1;
            for (int i = this.stages.size() - 1;
                    i >= 0 && this.firstVisibleIndex == -1; i--) {
                if (!this.stages.get(i).isTransparent()) {
                    this.firstVisibleIndex = i;
                }
            }
        }

        try {
            // The newly exposed top stage is shown again.
            this.stages.peek().showMe();
        } catch (EmptyStackException e) {
            Gdx.app.log("StackScreen", "stage stack is empty");
        }
    }

    /**
     * render currently visible stages.
     */
    @Override
    public final void render(float delta) {
        // draw all visible stages
        if (this.firstVisibleIndex != -1) {
            // Drawing runs bottom to top, so the top stage is painted last and appears in front.
            for (int i = this.firstVisibleIndex; i < this.stages.size(); i++) {
                this.stages.get(i).draw();
            }
        }

        // act last stage
        if (!this.stages.empty()) {
            // The top stage acts first, then the rest below it.
            this.stages.peek().act(delta);
        }

        // act all visible stages
        for (int i = this.stages.size() - 2; i >= Math.max(this.firstVisibleIndex, 0); i--) {
            StackStage stage = this.stages.get(i);
            stage.act(delta);
        }
    }

    /**
     * Create new stage instance and register to the current stack screen.
     */
    public final StackStage createStage(Class<?> cls) {
        try {
            // The class needs an accessible no-argument constructor; reflection failures become a
            // RuntimeException naming the class.
            StackStage stage = (StackStage) cls.newInstance();
            stage.setScreen(this);
            return stage;
        } catch (InstantiationException e) {
            throw new RuntimeException(
                    "can not create Stage instance:  " + cls.toString());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(
                    "can not create Stage instance:  " + cls.toString());
        }
    }

    /**
     * Peek the top of the stage stack.
     */
    public final StackStage peekStage() {
        // Returns null instead of throwing when the stack is empty.
        if (this.stages.empty()) {
            return null;
        }
        
        return this.stages.peek();
    }
    
    public final StackStage findWorldMapStage() {
        // The search goes from bottom to top and returns the first match.
        for (StackStage stackStage : this.stages) {
            if (stackStage instanceof WorldMapStage) {
                return stackStage;
            }
        }
        
        return null;
    }
    
    /**
     * Create a new DialogStage instance by dialog class type.
     * @param initPos Starting position of dialog
     */
    public final DialogStage createDialog(Class<?> cls, Vector2 initPos) {
        try {
            // The dialog class must have a public constructor taking the initial position as a
            // Vector2.
            DialogStage stage =
                    (DialogStage) cls.getConstructor(Vector2.class).newInstance(
                            initPos);
            stage.setScreen(this);
            return stage;
        } catch (InvocationTargetException e) {
            throw new RuntimeException(
                    "can not create Stage instance:  " + cls.toString());
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(
                    "can not create Stage instance:  " + cls.toString());
        } catch (InstantiationException e) {
            throw new RuntimeException(
                    "can not create Stage instance:  " + cls.toString());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(
                    "can not create Stage instance:  " + cls.toString());
        }
    }

    /**
     * Dispose stages that are managed by this screen.
     */
    @Override
    public void dispose() {
        
        // Only WorldMapStage instances are disposed here; other stages are left as they are.
        for (Stage stage : this.stages) {
            if (stage instanceof WorldMapStage) {
                ((WorldMapStage)stage).dispose();
            }
        }
    }

    /**
     * Resume previous stages.
     */
    @Override
    public void resume() {
        // Every stage, hidden or not, is restored, from bottom to top.
        for (StackStage stage : this.stages) {
            stage.restore();
        }
    }

    public final InputProcessor peekInputProcessor() {
        // Stack.peek throws EmptyStackException when no processor has been saved.
        return this.inputProcessors.peek();
    }
}
