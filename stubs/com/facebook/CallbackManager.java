package com.facebook;

/**
 * Stand-in for the Facebook SDK's callback manager, which the Facebook calls hand on. The real one
 * is served only as an Android AAR that this Maven build can't put on its class path.
 */
public interface CallbackManager {

    class Factory {
        public static CallbackManager create() {
            // Gives a manager with no methods, unlike the Facebook SDK, whose manager passes
            // activity results to registered callbacks.
            return new CallbackManager() {
            };
        }
    }
}
