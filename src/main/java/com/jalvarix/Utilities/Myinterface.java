/*
 * One-method callback that hands the implementer a position for a plus action.
 */
package com.jalvarix.Utilities;

public interface Myinterface {
    void PlusMethod( int pos );
}
