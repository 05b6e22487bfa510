/*
 * Pairs a TB_MESSAGE text with a TB_ID, both Strings stored and returned unchanged, null included.
 */
package com.jalvarix.Models;

public class Cake_List {
    String TB_MESSAGE;
    String TB_ID;

    /**
     * TB_MESSAGE is the first argument and TB_ID the second; both are Strings, so swapping them
     * compiles.
     */
    public Cake_List(String TB_MESSAGE, String TB_ID) {
        this.TB_MESSAGE = TB_MESSAGE;
        this.TB_ID = TB_ID;
    }
    public String getTB_MESSAGE() {
        return TB_MESSAGE;
    }

    public void setTB_MESSAGE(String TB_MESSAGE) {
        this.TB_MESSAGE = TB_MESSAGE;
    }

    public String getTB_ID() {
        return TB_ID;
    }
    public void setTB_ID(String TB_ID) {
        this.TB_ID = TB_ID;
    }
}
