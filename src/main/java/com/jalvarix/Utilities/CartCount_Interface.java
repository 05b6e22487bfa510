/*
 * One-method callback telling the implementer to update its cart, taking no arguments.
 */
package com.jalvarix.Utilities;

public interface CartCount_Interface {
    void Update_Cart();
}
