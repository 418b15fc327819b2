/*
 * Stand-in for the desugar runtime's ThrowableExtension (added by the Android build's desugaring, not
 * served as an artifact), written from the callers.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    /** Prints the throwable and its stack trace to the standard error stream. */
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
