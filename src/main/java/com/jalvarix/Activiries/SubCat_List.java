/*
 * Holds one subcategory row as three strings, its id, name and order value, with plain getters and
 * setters.
 */
package com.jalvarix.Activiries;

public class SubCat_List {

    /**
     * The fields are package-private, so classes in this package can also read them directly.
     */
    String TB_ID,TB_NAME,TB_ORDER;

    public SubCat_List(String TB_ID , String TB_NAME , String TB_ORDER){
        this.TB_ID = TB_ID;
        this.TB_NAME = TB_NAME;
        this.TB_ORDER = TB_ORDER;
    }

    public String getTB_ID() {
        return TB_ID;
    }

    public void setTB_ID(String TB_ID) {
        this.TB_ID = TB_ID;
    }

    public String getTB_NAME() {
        return TB_NAME;
    }

    public void setTB_NAME(String TB_NAME) {
        this.TB_NAME = TB_NAME;
    }

    public String getTB_ORDER() {
        return TB_ORDER;
    }

    public void setTB_ORDER(String TB_ORDER) {
        this.TB_ORDER = TB_ORDER;
    }
}
