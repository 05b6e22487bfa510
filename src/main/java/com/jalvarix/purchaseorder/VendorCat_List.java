/*
 * Holds one vendor category for VendorCatAdapter: a name, a description, an image path that
 * Picasso loads, a category id and a sub-category string, with getters and setters and no logic of
 * its own.
 */
package com.jalvarix.purchaseorder;

class VendorCat_List {
    String TB_NAME ;
    String TB_DESC ;
    String TB_IMG ;
    String CAT_ID;
    /**
     * JSON array text that VendorCatDetail parses into sub-categories, with TB_ID, TB_NAME and
     * TB_ORDER in each element; it is passed on unchanged as the "Sub_Array" extra.
     */
    String Sub_Arrray;

    public VendorCat_List(String TB_NAME, String TB_DESC, String TB_IMG, String CAT_ID, String Sub_Array) {
        this.TB_NAME = TB_NAME;
        this.TB_DESC = TB_DESC;
        this.TB_IMG = TB_IMG;
        this.CAT_ID = CAT_ID;
        this.Sub_Arrray = Sub_Array;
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

    public String getSub_Arrray() {
        return Sub_Arrray;
    }

    public void setSub_Arrray(String Sub_Arrray) {
        this.Sub_Arrray = Sub_Arrray;
    }
}
