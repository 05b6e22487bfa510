/*
 * One-method callback that passes a position and the proId string to the implementer for a minus
 * action.
 */
package com.jalvarix.Utilities;

public interface MinusInterface {
    void MinusMethod( int pos ,String proId);
}
