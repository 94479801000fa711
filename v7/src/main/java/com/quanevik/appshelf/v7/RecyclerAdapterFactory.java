/*
 * Holds only an empty nested static class, with no fields or methods.
 */
package com.quanevik.appshelf.v7;

public final class RecyclerAdapterFactory {

    public static class RecyclerAdapterDelegate {
    }
}
