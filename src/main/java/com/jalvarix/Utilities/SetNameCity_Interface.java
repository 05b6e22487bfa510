/*
 * One-method callback that delivers a single name string to the implementer.
 */
package com.jalvarix.Utilities;

public interface SetNameCity_Interface {
    void Name( String Name);


}
