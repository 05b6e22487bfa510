/*
 * Holds twenty-nine String values for one item, all supplied through one positional constructor
 * and then read or replaced one field at a time by getter/setter pairs. Prices, discounts,
 * quantities, ids and flag-like fields alike are stored as text, unparsed and unchecked, so every
 * conversion or comparison happens in the code that uses an instance. Each instance is independent
 * and mutable, and no field is computed from another.
 */
package com.jalvarix.Models;

/**
 * No equals or hashCode override exists, so collections compare instances by identity, and two
 * objects built from the same values count as different elements.
 */
public class Pro_List {
    /**
     * Package-private fields: other classes in com.jalvarix.Models may assign them directly, and
     * such writes skip the setters.
     */
    String TB_NAME;
    String TB_DESC;
    String TB_UNIT;
    String TB_UNIT_LABEL;
    String TB_UNIT_QTY;
    String TB_UNIT_ID;
    /**
     * SALE_PRICE and SALE_PRICE_LABEL, like SALE_DISCOUNT and its label, are separate fields;
     * nothing here formats a label from its value, so replacing SALE_PRICE with "5" leaves
     * SALE_PRICE_LABEL showing its old text.
     */
    String SALE_PRICE;
    String SALE_PRICE_LABEL;
    String SALE_DISCOUNT;
    String SALE_DISCOUNT_LABEL;
    /**
     * STOCK_LIMIT_QTY is text; a caller comparing it with a requested quantity must parse it, and
     * Integer.parseInt throws NumberFormatException for null or non-digit input.
     */
    String STOCK_LIMIT_QTY;
    String STOCK_STATUS_LABEL;
    String EXP_DAY;
    String SOLD_BY;
    String VENDOR_ID;
    String DELIVERED_BY;
    String TB_IMG;
    String PRO_ID;
    String TB_CATID;
    /**
     * CAN_WRITE, CAN_WRITE_ORDER, TB_SINGLE_LETTER, TB_ORDER_SAVE and TB_FEATURED are Strings, not
     * booleans, so callers test them by text comparison; calling equals on a literal with the
     * field as argument tolerates null, whereas calling equals on a null field throws
     * NullPointerException.
     */
    String CAN_WRITE;
    String WRITE_PRIC;
    String DIM_DETAIL;
    String TB_CATID_SUB;
    String PREPRATION_TIME;
    String TB_KNET;
    String CAN_WRITE_ORDER;
    String TB_SINGLE_LETTER;
    String TB_ORDER_SAVE;
    String TB_FEATURED;

    /**
     * Twenty-nine String parameters are matched by position only, so a swapped pair still compiles
     * and lands in the wrong fields; the order here, with TB_CATID_SUB before PREPRATION_TIME, is
     * not the order Radeem_List uses. No no-argument constructor exists because this one is
     * declared.
     */
    public Pro_List(String TB_NAME, String TB_DESC, String TB_UNIT, String TB_UNIT_LABEL,
                    String TB_UNIT_QTY, String TB_UNIT_ID, String SALE_PRICE,
                    String SALE_PRICE_LABEL, String SALE_DISCOUNT, String SALE_DISCOUNT_LABEL,
                    String STOCK_LIMIT_QTY, String STOCK_STATUS_LABEL, String EXP_DAY,
                    String SOLD_BY, String VENDOR_ID, String DELIVERED_BY, String TB_IMG,
                    String PRO_ID, String TB_CATID, String CAN_WRITE,String WRITE_PRIC,String DIM_DETAIL,
                    String TB_CATID_SUB,String PREPRATION_TIME,String TB_KNET,String CAN_WRITE_ORDER,
                    String TB_SINGLE_LETTER,String TB_ORDER_SAVE,String TB_FEATURED) {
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
        this.CAN_WRITE = CAN_WRITE;
        // The field and its accessors are named WRITE_PRIC, while Radeem_List names its similar
        // value WRITE_PRICE, so code handling both types cannot call one getter name on each.
        this.WRITE_PRIC = WRITE_PRIC;
        this.DIM_DETAIL = DIM_DETAIL;
        this.TB_CATID_SUB = TB_CATID_SUB;
        this.PREPRATION_TIME = PREPRATION_TIME;
        this.TB_KNET = TB_KNET;
        this.CAN_WRITE_ORDER = CAN_WRITE_ORDER;
        this.TB_SINGLE_LETTER = TB_SINGLE_LETTER;
        this.TB_ORDER_SAVE = TB_ORDER_SAVE;
        this.TB_FEATURED = TB_FEATURED;
    }

    /**
     * Accessor order differs from field order; only the constructor's parameter list decides which
     * argument fills which field.
     */
    public String getTB_FEATURED() {
        return TB_FEATURED;
    }

    public void setTB_FEATURED(String TB_FEATURED) {
        this.TB_FEATURED = TB_FEATURED;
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

    public String getTB_IMG() {
        return TB_IMG;
    }

    public void setTB_IMG(String TB_IMG) {
        this.TB_IMG = TB_IMG;
    }

    /**
     * PRO_ID is a plain String; nothing here checks that it is unique or non-null, so two
     * instances may carry the same id.
     */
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

    public String getWRITE_PRIC() {
        return WRITE_PRIC;
    }

    public void setWRITE_PRIC(String WRITE_PRIC) {
        this.WRITE_PRIC = WRITE_PRIC;
    }

    public String getDIM_DETAIL() {
        return DIM_DETAIL;
    }

    public void setDIM_DETAIL(String DIM_DETAIL) {
        this.DIM_DETAIL = DIM_DETAIL;
    }

    public String getTB_CATID_SUB() {
        return TB_CATID_SUB;
    }

    public void setTB_CATID_SUB(String TB_CATID_SUB) {
        this.TB_CATID_SUB = TB_CATID_SUB;
    }

    public String getPREPRATION_TIME() {
        return PREPRATION_TIME;
    }

    public void setPREPRATION_TIME(String PREPRATION_TIME) {
        this.PREPRATION_TIME = PREPRATION_TIME;
    }

    public String getTB_KNET() {
        return TB_KNET;
    }

    public void setTB_KNET(String TB_KNET) {
        this.TB_KNET = TB_KNET;
    }

    public String getCAN_WRITE_ORDER() {
        return CAN_WRITE_ORDER;
    }

    public void setCAN_WRITE_ORDER(String CAN_WRITE_ORDER) {
        this.CAN_WRITE_ORDER = CAN_WRITE_ORDER;
    }

    public String getTB_SINGLE_LETTER() {
        return TB_SINGLE_LETTER;
    }

    public void setTB_SINGLE_LETTER(String TB_SINGLE_LETTER) {
        this.TB_SINGLE_LETTER = TB_SINGLE_LETTER;
    }

    public String getTB_ORDER_SAVE() {
        return TB_ORDER_SAVE;
    }

    /**
     * The setter keeps the given reference, including null; with no shared state, changing one
     * instance never affects another built from the same arguments.
     */
    public void setTB_ORDER_SAVE(String TB_ORDER_SAVE) {
        this.TB_ORDER_SAVE = TB_ORDER_SAVE;
    }
}
