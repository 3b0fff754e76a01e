/*
 * Timer task base whose schedule and run both do nothing, so subclasses choose their own timing
 * and work.
 */
package com.zensalix.supermaxadventure.data;

import com.badlogic.gdx.utils.Timer;

public class BaseTask extends Timer.Task {

    public void schedule(Timer timer) {
    }

    @Override
    public void run() {
    }

}
