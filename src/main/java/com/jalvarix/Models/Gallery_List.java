/*
 * Holds two Strings, TB_IMG then TB_ID, set together by the constructor and then read or replaced
 * singly through getters and setters.
 */
package com.jalvarix.Models;

public class Gallery_List {
    String TB_IMG;
    String TB_ID;
    public Gallery_List(String TB_IMG, String TB_ID) {
        this.TB_IMG = TB_IMG;
        this.TB_ID = TB_ID;
    }
    public String getTB_IMG() {
        return TB_IMG;
    }

    public void setTB_IMG(String TB_IMG) {
        this.TB_IMG = TB_IMG;
    }

    public String getTB_ID() {
        return TB_ID;
    }

    public void setTB_ID(String TB_ID) {
        this.TB_ID = TB_ID;
    }

}
