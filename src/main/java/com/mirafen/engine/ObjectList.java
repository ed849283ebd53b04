/*
 * Wraps an ArrayList of Object: add appends, and get indexes into the list, so an index outside 0
 * to size minus 1 throws IndexOutOfBoundsException.
 */
package com.mirafen.engine;

import java.util.ArrayList;

/**
 * An untyped list; callers cast what get returns.
 */
public final class ObjectList {
    public final ArrayList<Object> items = new ArrayList<>();

    public void add(Object o) {
        items.add(o);
    }

    public Object get(int i) {
        return items.get(i);
    }
}
