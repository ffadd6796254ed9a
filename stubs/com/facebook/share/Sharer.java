/*
 * Stand-in for the Facebook SDK (the Facebook app is not here): only the members the app calls.
 */
package com.facebook.share;

public interface Sharer {
    final class Result {
    }
}
