/*
 * Serializable name and count pair, read through the RecordUtils accessors.
 */
package com.zensalix.supermaxadventure.data;

import java.io.Serializable;

public final class TagRecord implements Serializable {
    public String name;
    public int count;
}
