/*
 * One-method callback that lets an implementer react to a back press.
 */
package com.jalvarix.Utilities;

public interface OnbackPress {
    void onBackPress();
}
