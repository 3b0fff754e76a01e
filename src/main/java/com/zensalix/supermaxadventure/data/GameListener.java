/*
 * Callback for the two ways a game ends: completion and game over.
 */
package com.zensalix.supermaxadventure.data;

public interface GameListener {
    void onMaxGameComplete();

    void onMaxGameover();
}
