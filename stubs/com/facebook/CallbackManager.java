/*
 * Stand-in for the Facebook SDK (the Facebook app is not here): only the members the app calls.
 * Hands an activity result to the callback registered for its request code.
 */
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
