/*
 * One-method callback that delivers a title string for the implementer to show.
 */
package com.jalvarix.Utilities;

public interface SetTitle {
    void Title( String Title);
}
