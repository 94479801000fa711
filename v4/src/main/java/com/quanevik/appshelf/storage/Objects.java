package com.quanevik.appshelf.storage;

/**
 * Object helpers that also run below API 19, where java.util.Objects is missing.
 */
public final class Objects {

    private Objects() {
    }

    /**
     * Null-safe equality: two nulls are equal, a null never equals a non-null.
     */
    public static boolean equals(Object a, Object b) {
        // a == b covers two nulls and the same instance without calling equals.
        return a == b || (a != null && a.equals(b));
    }
}
