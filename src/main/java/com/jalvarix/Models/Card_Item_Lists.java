/*
 * A smaller mutable record of nineteen String values that shares most of its field names with
 * Card_Item_List but has no fields such as TB_DESC, TB_CATID, DELIVERED_BY, CAKE_MSG_DATA or
 * TB_KNET. Values pass once through the constructor and are then read or replaced individually
 * through getters and setters; nothing is derived, converted or validated, so prices and
 * quantities stay as text.
 */
package com.jalvarix.Models;

public class Card_Item_Lists {
    String PRO_ID;
    String TB_NAME;
    String VENDOR_ID;
    String TB_QTY;
    String TB_CUSTID;
    String TB_IMG;
    String TB_UNIT_LABEL;
   String TB_UNIT_ID;
    String SALE_PRICE;
    String SALE_PRICE_LABEL;

    String SALE_DISCOUNT;
    String SALE_DISCOUNT_LABEL;

    String STOCK_LIMIT_QTY;
    String STOCK_STATUS_LABEL;

    /**
     * TB_ID is declared between STOCK_STATUS_LABEL and SALE_PRICE_TOTAL_LABEL, and the constructor
     * takes it in that same position, fifteenth of nineteen.
     */
    String TB_ID;
    /**
     * SALE_PRICE_TOTAL_LABEL is not recalculated when SALE_PRICE or TB_QTY changes through a
     * setter; keeping it consistent is left to whoever sets the values.
     */
    String SALE_PRICE_TOTAL_LABEL;

    String CAN_WRITE;
    /**
     * Spelled WRITE_PRICE, whereas Card_Item_List spells its field WRITE_PRIC; the accessors
     * follow each class's own spelling, so a copy between them must pair getWRITE_PRIC with
     * setWRITE_PRICE.
     */
    String WRITE_PRICE;
    String WRITE_MSG;





    /**
     * Nineteen String parameters are copied positionally into the same-named fields. The order
     * differs from Card_Item_List, since TB_ID comes before SALE_PRICE_TOTAL_LABEL and the last
     * three are CAN_WRITE, WRITE_PRICE and WRITE_MSG, so a call written for one class cannot be
     * reused for the other just by dropping arguments.
     */
    public Card_Item_Lists(String PRO_ID, String TB_NAME, String VENDOR_ID, String TB_QTY, String TB_CUSTID, String TB_IMG, String TB_UNIT_LABEL, String TB_UNIT_ID, String SALE_PRICE, String SALE_PRICE_LABEL, String SALE_DISCOUNT, String SALE_DISCOUNT_LABEL, String STOCK_LIMIT_QTY, String STOCK_STATUS_LABEL, String TB_ID,String SALE_PRICE_TOTAL_LABEL,  String CAN_WRITE,String WRITE_PRICE,String WRITE_MSG) {

        this.PRO_ID = PRO_ID;
        this.TB_NAME = TB_NAME;
        this.VENDOR_ID = VENDOR_ID;
        this.TB_QTY = TB_QTY;
        this.TB_CUSTID = TB_CUSTID;
        this.TB_IMG = TB_IMG;
        this.TB_UNIT_LABEL = TB_UNIT_LABEL;
        this.TB_UNIT_ID = TB_UNIT_ID;
        this.SALE_PRICE = SALE_PRICE;
        this.SALE_PRICE_LABEL = SALE_PRICE_LABEL;
        this.SALE_DISCOUNT = SALE_DISCOUNT;
        this.SALE_DISCOUNT_LABEL = SALE_DISCOUNT_LABEL;
        this.STOCK_LIMIT_QTY = STOCK_LIMIT_QTY;
        this.STOCK_STATUS_LABEL = STOCK_STATUS_LABEL;
        this.TB_ID = TB_ID;
        this.SALE_PRICE_TOTAL_LABEL = SALE_PRICE_TOTAL_LABEL;
        this.CAN_WRITE=CAN_WRITE;
        this.WRITE_PRICE=WRITE_PRICE;
        this.WRITE_MSG=WRITE_MSG;
    }
    /**
     * Each getter returns the field as stored, null included, and each setter replaces it without
     * checks.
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

    public String getVENDOR_ID() {
        return VENDOR_ID;
    }

    public void setVENDOR_ID(String VENDOR_ID) {
        this.VENDOR_ID = VENDOR_ID;
    }


    /**
     * TB_QTY is text; Integer.parseInt("2") gives 2 for arithmetic, while null or non-numeric text
     * throws NumberFormatException.
     */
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

    public String getTB_ID() {
        return TB_ID;
    }

    public void setTB_ID(String TB_ID) {
        this.TB_ID = TB_ID;
    }

    public String getSALE_PRICE_TOTAL_LABEL() {
        return SALE_PRICE_TOTAL_LABEL;
    }

    public void setSALE_PRICE_TOTAL_LABEL(String SALE_PRICE_TOTAL_LABEL) {
        this.SALE_PRICE_TOTAL_LABEL = SALE_PRICE_TOTAL_LABEL;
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

    public String getWRITE_MSG() {
        return WRITE_MSG;
    }

    public void setWRITE_MSG(String WRITE_MSG) {
        this.WRITE_MSG = WRITE_MSG;
    }
}
