/*
 * Holds nine String values, among them TB_ID, SORT_BY, ROW, TOT_CAT and CAT_ARRAY, set through the
 * constructor and then read or replaced individually with no checks or conversion.
 */
package com.jalvarix.Models;

public class Data_List {
    String TB_ID;
    String SORT_BY;
    /**
     * ROW and TOT_CAT are Strings, so if they carry numbers, String comparison puts "10" before
     * "9"; numeric ordering needs parsing first.
     */
    String ROW;
    String TOT_CAT;
    String TB_NAME;
    String TB_DESC;
    String TB_VENDORID;
    String TB_IMG;
    /**
     * CAT_ARRAY is a single String, not a Java array or list; nothing in this class splits or
     * parses it, so any structure inside it must be handled by whoever reads it.
     */
    String CAT_ARRAY;



    /**
     * TB_ID is the first of nine String arguments and CAT_ARRAY the last; a misordered call
     * compiles silently.
     */
    public Data_List(String TB_ID, String SORT_BY, String ROW, String TOT_CAT, String TB_NAME, String TB_DESC, String TB_VENDORID,
                     String TB_IMG,String CAT_ARRAY) {


        this.TB_ID = TB_ID;
        this.SORT_BY = SORT_BY;
        this.ROW = ROW;
        this.TOT_CAT = TOT_CAT;
        this.TB_NAME = TB_NAME;
        this.TB_DESC = TB_DESC;
        this.TB_VENDORID = TB_VENDORID;
        this.TB_IMG = TB_IMG;
        this.CAT_ARRAY = CAT_ARRAY;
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

    public String getSORT_BY() {
        return SORT_BY;
    }

    public void setSORT_BY(String SORT_BY) {
        this.SORT_BY = SORT_BY;
    }

    public String getROW() {
        return ROW;
    }

    public void setROW(String ROW) {
        this.ROW = ROW;
    }

    public String getTOT_CAT() {
        return TOT_CAT;
    }

    public void setTOT_CAT(String TOT_CAT) {
        this.TOT_CAT = TOT_CAT;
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

    public String getTB_VENDORID() {
        return TB_VENDORID;
    }

    public void setTB_VENDORID(String TB_VENDORID) {
        this.TB_VENDORID = TB_VENDORID;
    }

    public String getCAT_ARRAY() {
        return CAT_ARRAY;
    }

    public void setCAT_ARRAY(String CAT_ARRAY) {
        this.CAT_ARRAY = CAT_ARRAY;
    }


}
