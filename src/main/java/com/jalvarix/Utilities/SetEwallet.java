/*
 * One-method callback that gives the implementer a text label for a wallet display.
 */
package com.jalvarix.Utilities;

public interface SetEwallet {
    void setWalletLabel( String Label);
}
