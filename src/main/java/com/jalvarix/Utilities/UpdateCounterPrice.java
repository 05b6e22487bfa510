/*
 * Callback that delivers a count and a price, both as strings, in one call.
 */
package com.jalvarix.Utilities;

public interface UpdateCounterPrice {
    void Update( String Count ,String Price);
}
