package com.quanevik.appshelf.v4;

/**
 * The fragment as a {@link FragmentSnap} sees it.
 */
public interface FragmentApi {
}
