package com.zensalix.supermaxadventure.data;

import shared.core.SharedObject;

public final class Shared {

    public static SharedObject sharedInstance;

    static {
        sharedInstance = new SharedObject();
    }
}
