/*
 * Holds one vendor product as twenty String fields: display labels, raw prices and quantities,
 * ids, vendor names and the image source. The constructor fills every field. VendorProAdapter
 * reads them through the getters, and reads TB_NAME directly, both when it binds a row and when it
 * builds the detail Intent. Nothing is parsed or validated here, so number handling falls to
 * callers, such as the Integer.parseInt of STOCK_LIMIT_QTY during binding.
 */
package com.jalvarix.purchaseorder;

class VendorPro_List {

    /**
     * The fields are package-private, so the adapter can read them directly. Prices and quantities
     * are kept as text, and each *_LABEL string is stored apart from its raw counterpart, so the
     * two can disagree.
     */
    String TB_NAME, TB_DESC, TB_UNIT, TB_UNIT_LABEL, TB_UNIT_QTY, TB_UNIT_ID, SALE_PRICE, SALE_PRICE_LABEL, SALE_DISCOUNT, SALE_DISCOUNT_LABEL, STOCK_LIMIT_QTY, STOCK_STATUS_LABEL, EXP_DAY, SOLD_BY, VENDOR_ID, DELIVERED_BY, TB_IMG, PRO_ID, TB_CATID, TB_CATID_SUB;

    /**
     * All arguments are positional Strings, so swapping two, such as SALE_PRICE and
     * SALE_PRICE_LABEL, compiles but shows the wrong text; callers must follow the parameter order
     * exactly. Null is accepted for any field.
     */
    public VendorPro_List(String TB_NAME, String TB_DESC, String TB_UNIT, String TB_UNIT_LABEL, String TB_UNIT_QTY, String TB_UNIT_ID, String SALE_PRICE, String SALE_PRICE_LABEL, String SALE_DISCOUNT, String SALE_DISCOUNT_LABEL,
                          String STOCK_LIMIT_QTY, String STOCK_STATUS_LABEL, String EXP_DAY, String SOLD_BY, String VENDOR_ID, String DELIVERED_BY, String TB_IMG, String PRO_ID, String TB_CATID, String TB_CATID_SUB) {

        this.TB_NAME = TB_NAME;
        this.TB_DESC = TB_DESC;
        this.TB_UNIT = TB_UNIT;
        this.TB_UNIT_LABEL = TB_UNIT_LABEL;
        this.TB_UNIT_QTY = TB_UNIT_QTY;
        this.TB_UNIT_ID = TB_UNIT_ID;
        this.SALE_PRICE = SALE_PRICE;
        this.SALE_PRICE_LABEL = SALE_PRICE_LABEL;
        this.SALE_DISCOUNT = SALE_DISCOUNT;
        this.SALE_DISCOUNT_LABEL = SALE_DISCOUNT_LABEL;
        this.STOCK_LIMIT_QTY = STOCK_LIMIT_QTY;
        this.STOCK_STATUS_LABEL = STOCK_STATUS_LABEL;
        this.EXP_DAY = EXP_DAY;
        this.SOLD_BY = SOLD_BY;
        this.VENDOR_ID = VENDOR_ID;
        this.DELIVERED_BY = DELIVERED_BY;
        this.TB_IMG = TB_IMG;
        this.PRO_ID = PRO_ID;
        this.TB_CATID = TB_CATID;
        this.TB_CATID_SUB = TB_CATID_SUB;


    }

    /**
     * Shown as the row title and sent as the Pro_Name extra.
     */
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

    public String getTB_UNIT() {
        return TB_UNIT;
    }

    public void setTB_UNIT(String TB_UNIT) {
        this.TB_UNIT = TB_UNIT;
    }

    public String getTB_UNIT_LABEL() {
        return TB_UNIT_LABEL;
    }

    public void setTB_UNIT_LABEL(String TB_UNIT_LABEL) {
        this.TB_UNIT_LABEL = TB_UNIT_LABEL;
    }

    public String getTB_UNIT_QTY() {
        return TB_UNIT_QTY;
    }

    public void setTB_UNIT_QTY(String TB_UNIT_QTY) {
        this.TB_UNIT_QTY = TB_UNIT_QTY;
    }

    public String getTB_UNIT_ID() {
        return TB_UNIT_ID;
    }

    public void setTB_UNIT_ID(String TB_UNIT_ID) {
        this.TB_UNIT_ID = TB_UNIT_ID;
    }

    /**
     * The raw price, sent as the SALEP extra; the list row shows SALE_PRICE_LABEL instead.
     */
    public String getSALE_PRICE() {
        return SALE_PRICE;
    }

    public void setSALE_PRICE(String SALE_PRICE) {
        this.SALE_PRICE = SALE_PRICE;
    }

    public String getSALE_PRICE_LABEL() {
        return SALE_PRICE_LABEL;
    }

    public void setSALE_PRICE_LABEL(String SALE_PRICE_LABEL) {
        this.SALE_PRICE_LABEL = SALE_PRICE_LABEL;
    }

    /**
     * The raw discount, sent as DISP; the row shows SALE_DISCOUNT_LABEL crossed out.
     */
    public String getSALE_DISCOUNT() {
        return SALE_DISCOUNT;
    }

    public void setSALE_DISCOUNT(String SALE_DISCOUNT) {
        this.SALE_DISCOUNT = SALE_DISCOUNT;
    }

    public String getSALE_DISCOUNT_LABEL() {
        return SALE_DISCOUNT_LABEL;
    }

    public void setSALE_DISCOUNT_LABEL(String SALE_DISCOUNT_LABEL) {
        this.SALE_DISCOUNT_LABEL = SALE_DISCOUNT_LABEL;
    }

    /**
     * The adapter treats exactly "0" as out of stock and also parses this value as an int, so a
     * value such as "" or "n/a" makes the bind throw.
     */
    public String getSTOCK_LIMIT_QTY() {
        return STOCK_LIMIT_QTY;
    }

    /**
     * A new value appears only after the row is rebound, because the adapter reads it at bind
     * time.
     */
    public void setSTOCK_LIMIT_QTY(String STOCK_LIMIT_QTY) {
        this.STOCK_LIMIT_QTY = STOCK_LIMIT_QTY;
    }

    public String getSTOCK_STATUS_LABEL() {
        return STOCK_STATUS_LABEL;
    }

    public void setSTOCK_STATUS_LABEL(String STOCK_STATUS_LABEL) {
        this.STOCK_STATUS_LABEL = STOCK_STATUS_LABEL;
    }

    /**
     * Neither the adapter's row binding nor its detail Intent reads EXP_DAY.
     */
    public String getEXP_DAY() {
        return EXP_DAY;
    }

    public void setEXP_DAY(String EXP_DAY) {
        this.EXP_DAY = EXP_DAY;
    }

    public String getSOLD_BY() {
        return SOLD_BY;
    }

    public void setSOLD_BY(String SOLD_BY) {
        this.SOLD_BY = SOLD_BY;
    }

    public String getVENDOR_ID() {
        return VENDOR_ID;
    }

    public void setVENDOR_ID(String VENDOR_ID) {
        this.VENDOR_ID = VENDOR_ID;
    }

    public String getDELIVERED_BY() {
        return DELIVERED_BY;
    }

    public void setDELIVERED_BY(String DELIVERED_BY) {
        this.DELIVERED_BY = DELIVERED_BY;
    }

    /**
     * Passed straight to Glide's load as a String, so it can be any string source Glide accepts,
     * such as a URL or a file path.
     */
    public String getTB_IMG() {
        return TB_IMG;
    }

    public void setTB_IMG(String TB_IMG) {
        this.TB_IMG = TB_IMG;
    }

    public String getPRO_ID() {
        return PRO_ID;
    }

    public void setPRO_ID(String PRO_ID) {
        this.PRO_ID = PRO_ID;
    }

    /**
     * The adapter sends TB_CATID_SUB as Subcat_id but never reads TB_CATID.
     */
    public String getTB_CATID() {
        return TB_CATID;
    }

    public void setTB_CATID(String TB_CATID) {
        this.TB_CATID = TB_CATID;
    }

    /**
     * Sent as the Subcat_id extra when the detail screen is opened.
     */
    public String getTB_CATID_SUB() {
        return TB_CATID_SUB;
    }

    public void setTB_CATID_SUB(String TB_CATID_SUB) {
        this.TB_CATID_SUB = TB_CATID_SUB;
    }



}
