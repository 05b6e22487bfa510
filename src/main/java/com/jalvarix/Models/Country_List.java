/*
 * Stores five String values named TB_NAME, TB_IMG, TB_CODE, TB_CURRENCY and TB_ID, passed in once
 * and then exposed through unchecked getters and setters that return exactly what was stored.
 */
package com.jalvarix.Models;

public class Country_List {
    String TB_NAME;
    String TB_IMG;
    String TB_CODE;
    String TB_CURRENCY;
    String TB_ID;

    /**
     * Arguments run TB_NAME, TB_IMG, TB_CODE, TB_CURRENCY, TB_ID; because all are Strings,
     * swapping TB_CODE and TB_CURRENCY compiles and shows up only when the values are read back.
     */
    public Country_List(String TB_NAME, String TB_IMG, String TB_CODE, String TB_CURRENCY, String TB_ID) {

        this.TB_NAME = TB_NAME;
        this.TB_IMG = TB_IMG;
        this.TB_CODE = TB_CODE;
        this.TB_CURRENCY = TB_CURRENCY;
        this.TB_ID = TB_ID;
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

    public String getTB_CODE() {
        return TB_CODE;
    }

    public void setTB_CODE(String TB_CODE) {
        this.TB_CODE = TB_CODE;
    }

    public String getTB_CURRENCY() {
        return TB_CURRENCY;
    }

    public void setTB_CURRENCY(String TB_CURRENCY) {
        this.TB_CURRENCY = TB_CURRENCY;
    }

    public String getTB_ID() {
        return TB_ID;
    }

    public void setTB_ID(String TB_ID) {
        this.TB_ID = TB_ID;
    }
}
