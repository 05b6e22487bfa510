/*
 * Holds eighteen String values for one record, passed all at once to a single positional
 * constructor and afterwards read or replaced singly through getter/setter pairs. Nothing here
 * parses, checks or derives a value: amounts, dates, ids and the status color stay text exactly as
 * given, and any arithmetic or formatting falls to the code that reads them.
 */
package com.jalvarix.Models;

/**
 * equals and hashCode are inherited from Object, so two instances holding identical strings are
 * unequal, and List.remove or contains only match the very same instance.
 */
public class Histroy_List {
    /**
     * With no access modifier, these fields can be read or overwritten directly by any class in
     * com.jalvarix.Models, bypassing the setters.
     */
    String TB_ORDERID;
    String TB_STATUS;
    String TB_STATUS_LABEL;
    String TB_STATUS_COLOR;
    String TB_MOBIL;
    String TB_FULL_ADDRESS;
    String TB_DELIVERY_DATE;
    /**
     * The money fields are text, so summing them needs parsing first; Double.parseDouble throws
     * NullPointerException on null and NumberFormatException on text such as "abc".
     */
    String GRAND_TOTAL;
    String DELIVERY_CHARGES;
    String TB_DELIVERY_GIFT;
    String TB_DATE;
    String TB_DELIVERY_TIME;
    String TOTAL_AMOUNT;
    String TB_ADDRESSID;
    String DELIVERY_SLOTID;
    String TB_PAYMENT;
    String DELIVERY_CHARGES_AMOUNT;
    String GIFT_LABEL;
    /**
     * All parameters are Strings, so arguments given in the wrong order still compile; passing the
     * time where TB_DELIVERY_DATE is expected silently stores it in the date field. Declaring this
     * constructor leaves the class without a no-argument constructor.
     */
    public Histroy_List(String TB_ORDERID, String TB_STATUS, String TB_STATUS_LABEL, String TB_STATUS_COLOR, String TB_MOBIL,
                        String TB_FULL_ADDRESS, String TB_DELIVERY_DATE, String GRAND_TOTAL, String DELIVERY_CHARGES,
                        String TB_DELIVERY_GIFT, String TB_DATE, String TB_DELIVERY_TIME, String TOTAL_AMOUNT,
                        String TB_ADDRESSID,String DELIVERY_SLOTID,String TB_PAYMENT,String DELIVERY_CHARGES_AMOUNT,String GIFT_LABEL) {
        this.TB_ORDERID = TB_ORDERID;
        this.TB_STATUS = TB_STATUS;
        this.TB_STATUS_LABEL = TB_STATUS_LABEL;
        this.TB_STATUS_COLOR = TB_STATUS_COLOR;
        this.TB_MOBIL = TB_MOBIL;
        this.TB_FULL_ADDRESS = TB_FULL_ADDRESS;
        this.TB_DELIVERY_DATE = TB_DELIVERY_DATE;
        this.GRAND_TOTAL = GRAND_TOTAL;
        this.DELIVERY_CHARGES = DELIVERY_CHARGES;
        this.TB_DELIVERY_GIFT = TB_DELIVERY_GIFT;
        this.TB_DATE = TB_DATE;
        this.TB_DELIVERY_TIME = TB_DELIVERY_TIME;
        this.TOTAL_AMOUNT = TOTAL_AMOUNT;
        this.TB_ADDRESSID = TB_ADDRESSID;
        this.DELIVERY_SLOTID = DELIVERY_SLOTID;
        this.TB_PAYMENT = TB_PAYMENT;
        this.DELIVERY_CHARGES_AMOUNT = DELIVERY_CHARGES_AMOUNT;
        this.GIFT_LABEL = GIFT_LABEL;
    }

    public String getTB_ORDERID() {
        return TB_ORDERID;
    }

    public void setTB_ORDERID(String TB_ORDERID) {
        this.TB_ORDERID = TB_ORDERID;
    }

    public String getTB_STATUS() {
        return TB_STATUS;
    }

    /**
     * TB_STATUS, TB_STATUS_LABEL and TB_STATUS_COLOR are independent: changing the status here
     * leaves the label and color as they were, so a caller must set all three to keep them
     * consistent.
     */
    public void setTB_STATUS(String TB_STATUS) {
        this.TB_STATUS = TB_STATUS;
    }

    public String getTB_STATUS_LABEL() {
        return TB_STATUS_LABEL;
    }

    public void setTB_STATUS_LABEL(String TB_STATUS_LABEL) {
        this.TB_STATUS_LABEL = TB_STATUS_LABEL;
    }

    public String getTB_STATUS_COLOR() {
        return TB_STATUS_COLOR;
    }

    public void setTB_STATUS_COLOR(String TB_STATUS_COLOR) {
        this.TB_STATUS_COLOR = TB_STATUS_COLOR;
    }

    public String getTB_MOBIL() {
        return TB_MOBIL;
    }

    public void setTB_MOBIL(String TB_MOBIL) {
        this.TB_MOBIL = TB_MOBIL;
    }

    public String getTB_FULL_ADDRESS() {
        return TB_FULL_ADDRESS;
    }

    public void setTB_FULL_ADDRESS(String TB_FULL_ADDRESS) {
        this.TB_FULL_ADDRESS = TB_FULL_ADDRESS;
    }

    public String getTB_DELIVERY_DATE() {
        return TB_DELIVERY_DATE;
    }

    public void setTB_DELIVERY_DATE(String TB_DELIVERY_DATE) {
        this.TB_DELIVERY_DATE = TB_DELIVERY_DATE;
    }

    public String getGRAND_TOTAL() {
        return GRAND_TOTAL;
    }

    public void setGRAND_TOTAL(String GRAND_TOTAL) {
        this.GRAND_TOTAL = GRAND_TOTAL;
    }

    public String getDELIVERY_CHARGES() {
        return DELIVERY_CHARGES;
    }

    public void setDELIVERY_CHARGES(String DELIVERY_CHARGES) {
        this.DELIVERY_CHARGES = DELIVERY_CHARGES;
    }

    public String getTB_DELIVERY_GIFT() {
        return TB_DELIVERY_GIFT;
    }

    public void setTB_DELIVERY_GIFT(String TB_DELIVERY_GIFT) {
        this.TB_DELIVERY_GIFT = TB_DELIVERY_GIFT;
    }

    public String getTB_DATE() {
        return TB_DATE;
    }

    public void setTB_DATE(String TB_DATE) {
        this.TB_DATE = TB_DATE;
    }

    public String getTB_DELIVERY_TIME() {
        return TB_DELIVERY_TIME;
    }

    public void setTB_DELIVERY_TIME(String TB_DELIVERY_TIME) {
        this.TB_DELIVERY_TIME = TB_DELIVERY_TIME;
    }

    public String getTOTAL_AMOUNT() {
        return TOTAL_AMOUNT;
    }

    /**
     * TOTAL_AMOUNT is not linked to GRAND_TOTAL or the delivery charge fields; calling
     * setTOTAL_AMOUNT("10") on a record whose GRAND_TOTAL is "12" leaves GRAND_TOTAL at "12".
     */
    public void setTOTAL_AMOUNT(String TOTAL_AMOUNT) {
        this.TOTAL_AMOUNT = TOTAL_AMOUNT;
    }

    public String getTB_ADDRESSID() {
        return TB_ADDRESSID;
    }

    public void setTB_ADDRESSID(String TB_ADDRESSID) {
        this.TB_ADDRESSID = TB_ADDRESSID;
    }

    public String getDELIVERY_SLOTID() {
        return DELIVERY_SLOTID;
    }

    public void setDELIVERY_SLOTID(String DELIVERY_SLOTID) {
        this.DELIVERY_SLOTID = DELIVERY_SLOTID;
    }

    public String getTB_PAYMENT() {
        return TB_PAYMENT;
    }

    public void setTB_PAYMENT(String TB_PAYMENT) {
        this.TB_PAYMENT = TB_PAYMENT;
    }

    public String getDELIVERY_CHARGES_AMOUNT() {
        return DELIVERY_CHARGES_AMOUNT;
    }

    public void setDELIVERY_CHARGES_AMOUNT(String DELIVERY_CHARGES_AMOUNT) {
        this.DELIVERY_CHARGES_AMOUNT = DELIVERY_CHARGES_AMOUNT;
    }

    public String getGIFT_LABEL() {
        return GIFT_LABEL;
    }

    /**
     * As with every setter here, the reference is stored as given, null included, so getGIFT_LABEL
     * and the other getters can return null.
     */
    public void setGIFT_LABEL(String GIFT_LABEL) {
        this.GIFT_LABEL = GIFT_LABEL;
    }
}
