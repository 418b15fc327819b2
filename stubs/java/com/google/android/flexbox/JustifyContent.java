// Stand-in for flexbox-layout's JustifyContent, written from the callers.
package com.google.android.flexbox;

/** Where the items of a row go along it. */
public @interface JustifyContent {
    /** Packed at the row's start. */
    int FLEX_START = 0;
}
