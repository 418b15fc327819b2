// Stand-in for flexbox-layout's FlexDirection, written from the callers.
package com.google.android.flexbox;

/** The main axis of a flex layout. */
public @interface FlexDirection {
    /** Left to right, rows going down. */
    int ROW = 0;
}
