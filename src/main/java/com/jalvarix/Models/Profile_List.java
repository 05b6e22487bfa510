/*
 * Holds two Strings, TB_NAME then TB_ID, fixed in that order by the constructor and later read or
 * replaced singly through getters and setters.
 */
package com.jalvarix.Models;

public class Profile_List {
    String TB_NAME;
    String TB_ID;
    public Profile_List(String TB_NAME, String TB_ID) {
        this.TB_NAME = TB_NAME;
        this.TB_ID = TB_ID;
    }

    public String getTB_NAME() {
        return TB_NAME;
    }

    public void setTB_NAME(String TB_NAME) {
        this.TB_NAME = TB_NAME;
    }

    public String getTB_ID() {
        return TB_ID;
    }

    public void setTB_ID(String TB_ID) {
        this.TB_ID = TB_ID;
    }
}
