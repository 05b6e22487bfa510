/*
 * Holds three Strings, TB_NAME, TB_IMG and TB_VENDORID, given in that order to the constructor and
 * afterwards read or replaced through getters and setters.
 */
package com.jalvarix.Models;

public class Store_List {

    String TB_NAME;
    String TB_IMG;
    /**
     * TB_VENDORID is kept as plain text with no check for null or for duplicates across instances.
     */
    String TB_VENDORID;
    public Store_List(String TB_NAME, String TB_IMG, String TB_VENDORID) {
        this.TB_NAME = TB_NAME;
        this.TB_IMG = TB_IMG;
        this.TB_VENDORID = TB_VENDORID;
    }

    public String getTB_NAME() {
        return TB_NAME;
    }

    public void setTB_NAME(String TB_NAME) {
        this.TB_NAME = TB_NAME;
    }

    public String getTB_IMG() {
        return TB_IMG;
    }

    public void setTB_IMG(String TB_IMG) {
        this.TB_IMG = TB_IMG;
    }

    public String getTB_VENDORID() {
        return TB_VENDORID;
    }

    public void setTB_VENDORID(String TB_VENDORID) {
        this.TB_VENDORID = TB_VENDORID;
    }
}
