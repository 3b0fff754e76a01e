/*
 * Timer task that prints a line once a second with a cycling row of one to ten asterisks, preceded
 * by a bracketed prefix when a subclass sets one.
 */
package com.zensalix.supermaxadventure.data;

import com.badlogic.gdx.utils.Timer;

public class Heartbeat extends BaseTask {
    private int cnt = -1;

    private String msg = "**********";

    protected String prefix = null;

    @Override
    public void run() {
        cnt++;

        if (prefix != null) {
            System.out.print("[" + prefix + "]");
        }

        // Because cnt starts at -1, the first run prints one star; at cnt 12 it prints 12 % 10 + 1
        // = 3 stars.
        System.out.println("heartbeat " + msg.substring(0, (cnt % 10) + 1));
    }

    @Override
    public void schedule(Timer timer) {
        // The first run comes at once, then one every second.
        timer.scheduleTask(this, 0, 1.0f, -2);
    }

}
