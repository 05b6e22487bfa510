/*
 * Holds three Strings, TB_NAME, TB_ADDRESS and TB_ID, supplied positionally to the constructor and
 * then read or replaced singly through getter/setter pairs.
 */
package com.jalvarix.Models;

public class Shop_List {

    String TB_NAME;
    String TB_ADDRESS;
    String TB_ID;
    /**
     * Name and address are both text, so swapping those arguments compiles and silently exchanges
     * them.
     */
    public Shop_List(String TB_NAME, String TB_ADDRESS,String TB_ID) {
        this.TB_NAME = TB_NAME;
        this.TB_ADDRESS = TB_ADDRESS;
        this.TB_ID = TB_ID;
    }

    public String getTB_NAME() {
        return TB_NAME;
    }

    public void setTB_NAME(String TB_NAME) {
        this.TB_NAME = TB_NAME;
    }

    public String getTB_ADDRESS() {
        return TB_ADDRESS;
    }

    public void setTB_ADDRESS(String TB_ADDRESS) {
        this.TB_ADDRESS = TB_ADDRESS;
    }

    public String getTB_ID() {
        return TB_ID;
    }

    public void setTB_ID(String TB_ID) {
        this.TB_ID = TB_ID;
    }
}
