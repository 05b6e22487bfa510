/*
 * Holds thirty String values: five leading gift fields (GIFT_NAME, GIFT_POINTS, TB_COUPON_CODE,
 * TB_GIFTID, GIFT_TYPE) followed by item fields that largely mirror Pro_List. Everything enters
 * through one positional constructor and is then read or replaced field by field; no value is
 * parsed, checked or derived, and no type is shared with Pro_List, so turning one into the other
 * means copying each field by hand.
 */
package com.jalvarix.Models;

/**
 * equals and hashCode come from Object, so a list's contains, indexOf and remove find an entry
 * only by the very same instance.
 */
public class Radeem_List {
    /**
     * Package-private like the other model fields, so same-package code can write them directly
     * without the setters.
     */
    String GIFT_NAME;
    /**
     * GIFT_POINTS is text; comparing it with a points balance needs Integer.parseInt or similar,
     * which throws NumberFormatException for null or non-numeric content.
     */
    String GIFT_POINTS;
    String TB_COUPON_CODE;
    String TB_GIFTID;
    String GIFT_TYPE;
    String TB_NAME;
    String TB_DESC;
    String TB_UNIT;
    String TB_UNIT_LABEL;
    String TB_UNIT_QTY;
    String TB_UNIT_ID;
    String SALE_PRICE;
    String SALE_PRICE_LABEL;
    String SALE_DISCOUNT;
    String SALE_DISCOUNT_LABEL;
    String STOCK_LIMIT_QTY;
    String STOCK_STATUS_LABEL;
    String EXP_DAY;
    String SOLD_BY;
    String VENDOR_ID;
    /**
     * VENDOR_OWNER has no counterpart in Pro_List, which in turn has TB_KNET, CAN_WRITE_ORDER,
     * TB_SINGLE_LETTER, TB_ORDER_SAVE and TB_FEATURED that this class lacks.
     */
    String VENDOR_OWNER;
    String DELIVERED_BY;
    String TB_IMG;
    String PRO_ID;
    String TB_CATID;
    String CAN_WRITE;
    /**
     * Spelled WRITE_PRICE here, so its getter and setter names differ from the Pro_List ones.
     */
    String WRITE_PRICE;
    String DIM_DETAIL;
    String PREPRATION_TIME;
    String TB_CATID_SUB;

    /**
     * Thirty String parameters are bound by position: the five gift values come first,
     * VENDOR_OWNER sits between VENDOR_ID and DELIVERED_BY, and PREPRATION_TIME precedes
     * TB_CATID_SUB, the reverse of Pro_List. Copying arguments over from a Pro_List call in its
     * order therefore compiles but puts the preparation time into TB_CATID_SUB and vice versa.
     */
    public Radeem_List(String GIFT_NAME, String GIFT_POINTS, String TB_COUPON_CODE, String TB_GIFTID,
                       String GIFT_TYPE, String TB_NAME, String TB_DESC, String TB_UNIT,
                       String TB_UNIT_LABEL, String TB_UNIT_QTY, String TB_UNIT_ID,
                       String SALE_PRICE, String SALE_PRICE_LABEL, String SALE_DISCOUNT,
                       String SALE_DISCOUNT_LABEL, String STOCK_LIMIT_QTY, String STOCK_STATUS_LABEL,
                       String EXP_DAY, String SOLD_BY, String VENDOR_ID, String VENDOR_OWNER,
                       String DELIVERED_BY, String TB_IMG, String PRO_ID,String TB_CATID,
                       String CAN_WRITE,String WRITE_PRICE,String DIM_DETAIL,String PREPRATION_TIME,
                       String TB_CATID_SUB) {
        this.GIFT_NAME = GIFT_NAME;
        this.GIFT_POINTS = GIFT_POINTS;
        this.TB_COUPON_CODE = TB_COUPON_CODE;
        this.TB_GIFTID = TB_GIFTID;
        this.GIFT_TYPE = GIFT_TYPE;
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
        this.VENDOR_OWNER = VENDOR_OWNER;
        this.DELIVERED_BY = DELIVERED_BY;
        this.TB_IMG = TB_IMG;
        this.PRO_ID = PRO_ID;
        this.TB_CATID = TB_CATID;
        this.CAN_WRITE = CAN_WRITE;
        this.WRITE_PRICE = WRITE_PRICE;
        this.DIM_DETAIL = DIM_DETAIL;
        this.PREPRATION_TIME = PREPRATION_TIME;
        this.TB_CATID_SUB = TB_CATID_SUB;
    }

    /**
     * Accessor order follows no pattern tied to the constructor; matching an argument to a field
     * must be done against the parameter list, not this layout.
     */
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

    public String getVENDOR_OWNER() {
        return VENDOR_OWNER;
    }

    public void setVENDOR_OWNER(String VENDOR_OWNER) {
        this.VENDOR_OWNER = VENDOR_OWNER;
    }

    public String getDELIVERED_BY() {
        return DELIVERED_BY;
    }

    public void setDELIVERED_BY(String DELIVERED_BY) {
        this.DELIVERED_BY = DELIVERED_BY;
    }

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

    public String getTB_CATID() {
        return TB_CATID;
    }

    public void setTB_CATID(String TB_CATID) {
        this.TB_CATID = TB_CATID;
    }

    public String getCAN_WRITE() {
        return CAN_WRITE;
    }

    public void setCAN_WRITE(String CAN_WRITE) {
        this.CAN_WRITE = CAN_WRITE;
    }

    public String getWRITE_PRICE() {
        return WRITE_PRICE;
    }

    public void setWRITE_PRICE(String WRITE_PRICE) {
        this.WRITE_PRICE = WRITE_PRICE;
    }

    public String getDIM_DETAIL() {
        return DIM_DETAIL;
    }

    public void setDIM_DETAIL(String DIM_DETAIL) {
        this.DIM_DETAIL = DIM_DETAIL;
    }

    public String getPREPRATION_TIME() {
        return PREPRATION_TIME;
    }

    public void setPREPRATION_TIME(String PREPRATION_TIME) {
        this.PREPRATION_TIME = PREPRATION_TIME;
    }

    public String getTB_CATID_SUB() {
        return TB_CATID_SUB;
    }

    public void setTB_CATID_SUB(String TB_CATID_SUB) {
        this.TB_CATID_SUB = TB_CATID_SUB;
    }

    public String getGIFT_NAME() {
        return GIFT_NAME;
    }

    public void setGIFT_NAME(String GIFT_NAME) {
        this.GIFT_NAME = GIFT_NAME;
    }

    public String getGIFT_POINTS() {
        return GIFT_POINTS;
    }

    public void setGIFT_POINTS(String GIFT_POINTS) {
        this.GIFT_POINTS = GIFT_POINTS;
    }

    /**
     * TB_COUPON_CODE is stored as given; nothing here trims it, changes its case or checks it for
     * null, so a caller comparing it with typed text must do any trimming or case folding itself.
     */
    public String getTB_COUPON_CODE() {
        return TB_COUPON_CODE;
    }

    /**
     * Replacing the coupon code leaves TB_GIFTID, GIFT_NAME and GIFT_POINTS untouched, so a caller
     * changing which gift a record describes must update each of them.
     */
    public void setTB_COUPON_CODE(String TB_COUPON_CODE) {
        this.TB_COUPON_CODE = TB_COUPON_CODE;
    }

    public String getTB_GIFTID() {
        return TB_GIFTID;
    }

    public void setTB_GIFTID(String TB_GIFTID) {
        this.TB_GIFTID = TB_GIFTID;
    }

    public String getGIFT_TYPE() {
        return GIFT_TYPE;
    }

    public void setGIFT_TYPE(String GIFT_TYPE) {
        this.GIFT_TYPE = GIFT_TYPE;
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

    public String getSTOCK_LIMIT_QTY() {
        return STOCK_LIMIT_QTY;
    }

    /**
     * STOCK_STATUS_LABEL is independent of STOCK_LIMIT_QTY; setting the quantity to "0" does not
     * change the label text.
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

    public String getEXP_DAY() {
        return EXP_DAY;
    }

    /**
     * Like every setter here, this stores null as readily as text, so getEXP_DAY may return null
     * and should be checked before parsing or display.
     */
    public void setEXP_DAY(String EXP_DAY) {
        this.EXP_DAY = EXP_DAY;
    }
}
