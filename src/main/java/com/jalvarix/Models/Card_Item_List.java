/*
 * A mutable record of thirty-three String values whose names cover product, category, vendor,
 * quantity, price, discount, stock, delivery, message and order fields. The constructor fills
 * every field at once, and each field then has its own getter and setter, with nothing derived,
 * cross-checked or converted between them. Numeric-looking values such as quantities, prices and
 * discounts stay as text, so any arithmetic on them needs parsing first and a plan for text that
 * is not a number.
 */
package com.jalvarix.Models;

public class Card_Item_List {
    String PRO_ID;
    String TB_NAME;
    String TB_DESC;
    String DIM_DETAIL;
    /**
     * TB_CATID and TB_CATID_SUB are held as two independent Strings; nothing here relates one to
     * the other.
     */
    String TB_CATID;
    String TB_CATID_SUB;
    String SOLD_BY;
    String VENDOR_ID;
    /**
     * TB_QTY and STOCK_LIMIT_QTY are separate Strings and nothing here compares them, so any pair
     * of values is stored without complaint; for arithmetic each must be parsed, e.g.
     * Integer.parseInt("3") gives 3, while null or non-numeric text throws NumberFormatException.
     */
    String TB_QTY;
    String TB_CUSTID;
    String TB_IMG;
    String TB_UNIT_LABEL;
    String TB_UNIT_ID;
    /**
     * SALE_PRICE and the SALE_PRICE_LABEL, SALE_PRICE_TOTAL_LABEL and SALE_DISCOUNT_LABEL fields
     * are independent: changing SALE_PRICE or TB_QTY through a setter updates no label or total,
     * so each one has to be set separately to keep them consistent.
     */
    String SALE_PRICE;
    String SALE_PRICE_LABEL;
    String SALE_PRICE_TOTAL_LABEL;
    String SALE_DISCOUNT;
    String SALE_DISCOUNT_LABEL;
    String STOCK_LIMIT_QTY;
    String STOCK_STATUS_LABEL;
    String DELIVERED_BY;
    /**
     * CAN_WRITE_ORDER and CAN_WRITE are Strings, not booleans, so any test of them is a text
     * comparison made by the caller; this class gives them no default, and they are null only if
     * null was passed.
     */
    String CAN_WRITE_ORDER;
    String CAN_WRITE;
    /**
     * WRITE_PRIC is spelled this way in the field, constructor parameter, getter and setter alike;
     * Card_Item_Lists keeps a field named WRITE_PRICE, so code copying between the two classes has
     * to call getWRITE_PRIC here and setWRITE_PRICE there.
     */
    String WRITE_PRIC;
    String WRITE_MSG;
    String CAKE_MSG_DATA;
    String MSG_NOTE;
    String MSG_GREETINGS;
    /**
     * PREPRATION_TIME is kept as text with no unit or format imposed by this class.
     */
    String PREPRATION_TIME;

    /**
     * TB_KNET, TB_SINGLE_LETTER and TB_ORDER_SAVE are stored like every other field, with no type
     * conversion or default.
     */
    String TB_KNET;
    String TB_SINGLE_LETTER;
    String TB_ORDER_SAVE;

    String TB_ID;

    /**
     * Takes all thirty-three values positionally and copies each straight into the field of the
     * same name; because every parameter is a String, a misplaced argument compiles silently.
     * SALE_PRICE_TOTAL_LABEL comes right after SALE_PRICE_LABEL and TB_ID is last, an order that
     * differs from Card_Item_Lists, where TB_ID precedes SALE_PRICE_TOTAL_LABEL.
     */
    public Card_Item_List(String PRO_ID, String TB_NAME, String TB_DESC, String DIM_DETAIL, String TB_CATID, String TB_CATID_SUB, String SOLD_BY, String VENDOR_ID, String TB_QTY, String TB_CUSTID, String TB_IMG, String TB_UNIT_LABEL, String TB_UNIT_ID, String SALE_PRICE, String SALE_PRICE_LABEL, String SALE_PRICE_TOTAL_LABEL, String SALE_DISCOUNT, String SALE_DISCOUNT_LABEL, String STOCK_LIMIT_QTY, String STOCK_STATUS_LABEL, String DELIVERED_BY, String CAN_WRITE_ORDER, String CAN_WRITE, String WRITE_PRIC, String WRITE_MSG, String CAKE_MSG_DATA, String MSG_NOTE, String MSG_GREETINGS, String PREPRATION_TIME, String TB_KNET, String TB_SINGLE_LETTER, String TB_ORDER_SAVE, String TB_ID) {
        this.PRO_ID = PRO_ID;
        this.TB_NAME = TB_NAME;
        this.TB_DESC = TB_DESC;
        this.DIM_DETAIL = DIM_DETAIL;
        this.TB_CATID = TB_CATID;
        this.TB_CATID_SUB = TB_CATID_SUB;
        this.SOLD_BY = SOLD_BY;
        this.VENDOR_ID = VENDOR_ID;
        this.TB_QTY = TB_QTY;
        this.TB_CUSTID = TB_CUSTID;
        this.TB_IMG = TB_IMG;
        this.TB_UNIT_LABEL = TB_UNIT_LABEL;
        this.TB_UNIT_ID = TB_UNIT_ID;
        this.SALE_PRICE = SALE_PRICE;
        this.SALE_PRICE_LABEL = SALE_PRICE_LABEL;
        this.SALE_PRICE_TOTAL_LABEL = SALE_PRICE_TOTAL_LABEL;
        this.SALE_DISCOUNT = SALE_DISCOUNT;
        this.SALE_DISCOUNT_LABEL = SALE_DISCOUNT_LABEL;
        this.STOCK_LIMIT_QTY = STOCK_LIMIT_QTY;
        this.STOCK_STATUS_LABEL = STOCK_STATUS_LABEL;
        this.DELIVERED_BY = DELIVERED_BY;
        this.CAN_WRITE_ORDER = CAN_WRITE_ORDER;
        this.CAN_WRITE = CAN_WRITE;
        this.WRITE_PRIC = WRITE_PRIC;
        this.WRITE_MSG = WRITE_MSG;
        this.CAKE_MSG_DATA = CAKE_MSG_DATA;
        this.MSG_NOTE = MSG_NOTE;
        this.MSG_GREETINGS = MSG_GREETINGS;
        this.PREPRATION_TIME = PREPRATION_TIME;
        this.TB_KNET = TB_KNET;
        this.TB_SINGLE_LETTER = TB_SINGLE_LETTER;
        this.TB_ORDER_SAVE = TB_ORDER_SAVE;
        this.TB_ID = TB_ID;
    }

    /**
     * Getters return the stored reference unchanged and setters overwrite it without validation,
     * so a null passed in comes back out as null.
     */
    public String getPRO_ID() {
        return PRO_ID;
    }

    public void setPRO_ID(String PRO_ID) {
        this.PRO_ID = PRO_ID;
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

    public String getDIM_DETAIL() {
        return DIM_DETAIL;
    }

    public void setDIM_DETAIL(String DIM_DETAIL) {
        this.DIM_DETAIL = DIM_DETAIL;
    }

    public String getTB_CATID() {
        return TB_CATID;
    }

    public void setTB_CATID(String TB_CATID) {
        this.TB_CATID = TB_CATID;
    }

    public String getTB_CATID_SUB() {
        return TB_CATID_SUB;
    }

    public void setTB_CATID_SUB(String TB_CATID_SUB) {
        this.TB_CATID_SUB = TB_CATID_SUB;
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

    public String getTB_QTY() {
        return TB_QTY;
    }

    public void setTB_QTY(String TB_QTY) {
        this.TB_QTY = TB_QTY;
    }

    public String getTB_CUSTID() {
        return TB_CUSTID;
    }

    public void setTB_CUSTID(String TB_CUSTID) {
        this.TB_CUSTID = TB_CUSTID;
    }

    public String getTB_IMG() {
        return TB_IMG;
    }

    public void setTB_IMG(String TB_IMG) {
        this.TB_IMG = TB_IMG;
    }

    public String getTB_UNIT_LABEL() {
        return TB_UNIT_LABEL;
    }

    public void setTB_UNIT_LABEL(String TB_UNIT_LABEL) {
        this.TB_UNIT_LABEL = TB_UNIT_LABEL;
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

    public String getSALE_PRICE_TOTAL_LABEL() {
        return SALE_PRICE_TOTAL_LABEL;
    }

    public void setSALE_PRICE_TOTAL_LABEL(String SALE_PRICE_TOTAL_LABEL) {
        this.SALE_PRICE_TOTAL_LABEL = SALE_PRICE_TOTAL_LABEL;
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

    public String getDELIVERED_BY() {
        return DELIVERED_BY;
    }

    public void setDELIVERED_BY(String DELIVERED_BY) {
        this.DELIVERED_BY = DELIVERED_BY;
    }

    public String getCAN_WRITE_ORDER() {
        return CAN_WRITE_ORDER;
    }

    public void setCAN_WRITE_ORDER(String CAN_WRITE_ORDER) {
        this.CAN_WRITE_ORDER = CAN_WRITE_ORDER;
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

    public String getWRITE_MSG() {
        return WRITE_MSG;
    }

    public void setWRITE_MSG(String WRITE_MSG) {
        this.WRITE_MSG = WRITE_MSG;
    }

    public String getCAKE_MSG_DATA() {
        return CAKE_MSG_DATA;
    }

    public void setCAKE_MSG_DATA(String CAKE_MSG_DATA) {
        this.CAKE_MSG_DATA = CAKE_MSG_DATA;
    }

    public String getMSG_NOTE() {
        return MSG_NOTE;
    }

    public void setMSG_NOTE(String MSG_NOTE) {
        this.MSG_NOTE = MSG_NOTE;
    }

    public String getMSG_GREETINGS() {
        return MSG_GREETINGS;
    }

    public void setMSG_GREETINGS(String MSG_GREETINGS) {
        this.MSG_GREETINGS = MSG_GREETINGS;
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

    public String getTB_SINGLE_LETTER() {
        return TB_SINGLE_LETTER;
    }

    public void setTB_SINGLE_LETTER(String TB_SINGLE_LETTER) {
        this.TB_SINGLE_LETTER = TB_SINGLE_LETTER;
    }

    public String getTB_ORDER_SAVE() {
        return TB_ORDER_SAVE;
    }

    public void setTB_ORDER_SAVE(String TB_ORDER_SAVE) {
        this.TB_ORDER_SAVE = TB_ORDER_SAVE;
    }

    public String getTB_ID() {
        return TB_ID;
    }

    /**
     * TB_ID, like every field here, can be replaced after construction, and nothing prevents two
     * instances from holding the same id.
     */
    public void setTB_ID(String TB_ID) {
        this.TB_ID = TB_ID;
    }
}
