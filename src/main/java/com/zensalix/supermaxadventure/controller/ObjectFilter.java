/*
 * Single-method predicate over any object, usable as a lambda target.
 */
package com.zensalix.supermaxadventure.controller;

/**
 * 对象的过滤条件
 */
public interface ObjectFilter {
    boolean test(Object object);
}
