/*
 * Stateless listener object passed when opening the store page.
 */
package com.zensalix.supermaxadventure.dialog;

public final class EmptyListener {

}
