/*
 * Holds TB_NAME, TB_DESC, TB_IMG and CAT_ID as four Strings, set through the constructor and then
 * read or replaced one at a time with no validation.
 */
package com.jalvarix.Models;

public class Cat_List {
    String TB_NAME;
    String TB_DESC;
    String TB_IMG;
    String CAT_ID;

    /**
     * CAT_ID is the last of the four String arguments; a swapped argument still compiles.
     */
    public Cat_List(String TB_NAME, String TB_DESC, String TB_IMG, String CAT_ID) {
        this.TB_NAME = TB_NAME;
        this.TB_DESC = TB_DESC;
        this.TB_IMG = TB_IMG;
        this.CAT_ID = CAT_ID;
    }

    public String getTB_NAME() {
        return TB_NAME;
    }

    public void setTB_NAME(String TB_NAME) {
        this.TB_NAME = TB_NAME;
    }

    public String getTB_DESC() {
        return TB_DESC;
    }

    public void setTB_DESC(String TB_DESC) {
        this.TB_DESC = TB_DESC;
    }

    public String getTB_IMG() {
        return TB_IMG;
    }

    public void setTB_IMG(String TB_IMG) {
        this.TB_IMG = TB_IMG;
    }

    public String getCAT_ID() {
        return CAT_ID;
    }

    public void setCAT_ID(String CAT_ID) {
        this.CAT_ID = CAT_ID;
    }
}
