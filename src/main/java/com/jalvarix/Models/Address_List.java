/*
 * A mutable holder for one address record whose fourteen values are all Strings, set together
 * through the constructor and then read or replaced one at a time through matching getters and
 * setters. Nothing is computed or checked: every value, including null, is stored and returned
 * exactly as passed, so any validation of the parts, or joining them into a full address, happens
 * outside this class.
 */
package com.jalvarix.Models;

public class Address_List {


    /**
     * Fields have package access, so other classes in com.jalvarix.Models can read and write them
     * directly without going through the setters.
     */
    String TB_ADDRESS_NAME;
    String TB_AREAID;
    String AREANAME;
    String TB_BLOCK;
    String TB_STREET;
    String TB_AVENUE;
    String TB_FLOOR;
    String TB_APARTMENT;
    String TB_SPECIAL_INST;
    String TB_CONTACT_MOBILE;
    String TB_CUSTID;
    /**
     * TB_COMPLETE_ADDRESS is stored independently of the block, street, avenue, floor, apartment
     * and house number fields; no method here builds it from them or keeps it in step when one of
     * them is changed through a setter.
     */
    String TB_COMPLETE_ADDRESS;
    String TB_ID;
    String TB_HOUSENO;
    /**
     * All fourteen parameters are Strings, so passing them in the wrong order compiles and
     * silently puts values in the wrong fields; the order here is the contract, with TB_ID
     * thirteenth and TB_HOUSENO last, after TB_COMPLETE_ADDRESS, rather than beside the other
     * address parts.
     */
    public Address_List(String TB_ADDRESS_NAME, String TB_AREAID, String AREANAME, String TB_BLOCK, String TB_STREET, String TB_AVENUE, String TB_FLOOR, String TB_APARTMENT, String TB_SPECIAL_INST, String TB_CONTACT_MOBILE, String TB_CUSTID, String TB_COMPLETE_ADDRESS, String TB_ID, String TB_HOUSENO) {
        this.TB_ADDRESS_NAME = TB_ADDRESS_NAME;
        this.TB_AREAID = TB_AREAID;
        this.AREANAME = AREANAME;
        this.TB_BLOCK = TB_BLOCK;
        this.TB_STREET = TB_STREET;
        this.TB_AVENUE = TB_AVENUE;
        this.TB_FLOOR = TB_FLOOR;
        this.TB_APARTMENT = TB_APARTMENT;
        this.TB_SPECIAL_INST = TB_SPECIAL_INST;
        this.TB_CONTACT_MOBILE = TB_CONTACT_MOBILE;
        this.TB_CUSTID = TB_CUSTID;
        this.TB_COMPLETE_ADDRESS = TB_COMPLETE_ADDRESS;
        this.TB_ID = TB_ID;
        this.TB_HOUSENO = TB_HOUSENO;
    }
    public String getTB_ADDRESS_NAME() {
        return TB_ADDRESS_NAME;
    }

    public void setTB_ADDRESS_NAME(String TB_ADDRESS_NAME) {
        this.TB_ADDRESS_NAME = TB_ADDRESS_NAME;
    }

    public String getTB_AREAID() {
        return TB_AREAID;
    }

    public void setTB_AREAID(String TB_AREAID) {
        this.TB_AREAID = TB_AREAID;
    }

    public String getAREANAME() {
        return AREANAME;
    }

    public void setAREANAME(String AREANAME) {
        this.AREANAME = AREANAME;
    }

    public String getTB_BLOCK() {
        return TB_BLOCK;
    }

    public void setTB_BLOCK(String TB_BLOCK) {
        this.TB_BLOCK = TB_BLOCK;
    }

    public String getTB_STREET() {
        return TB_STREET;
    }

    public void setTB_STREET(String TB_STREET) {
        this.TB_STREET = TB_STREET;
    }

    public String getTB_AVENUE() {
        return TB_AVENUE;
    }

    public void setTB_AVENUE(String TB_AVENUE) {
        this.TB_AVENUE = TB_AVENUE;
    }

    public String getTB_FLOOR() {
        return TB_FLOOR;
    }

    public void setTB_FLOOR(String TB_FLOOR) {
        this.TB_FLOOR = TB_FLOOR;
    }

    public String getTB_APARTMENT() {
        return TB_APARTMENT;
    }

    public void setTB_APARTMENT(String TB_APARTMENT) {
        this.TB_APARTMENT = TB_APARTMENT;
    }

    public String getTB_SPECIAL_INST() {
        return TB_SPECIAL_INST;
    }

    public void setTB_SPECIAL_INST(String TB_SPECIAL_INST) {
        this.TB_SPECIAL_INST = TB_SPECIAL_INST;
    }

    public String getTB_CONTACT_MOBILE() {
        return TB_CONTACT_MOBILE;
    }

    public void setTB_CONTACT_MOBILE(String TB_CONTACT_MOBILE) {
        this.TB_CONTACT_MOBILE = TB_CONTACT_MOBILE;
    }

    public String getTB_CUSTID() {
        return TB_CUSTID;
    }

    public void setTB_CUSTID(String TB_CUSTID) {
        this.TB_CUSTID = TB_CUSTID;
    }

    public String getTB_COMPLETE_ADDRESS() {
        return TB_COMPLETE_ADDRESS;
    }

    public void setTB_COMPLETE_ADDRESS(String TB_COMPLETE_ADDRESS) {
        this.TB_COMPLETE_ADDRESS = TB_COMPLETE_ADDRESS;
    }

    public String getTB_ID() {
        return TB_ID;
    }

    public void setTB_ID(String TB_ID) {
        this.TB_ID = TB_ID;
    }

    public String getTB_HOUSENO() {
        return TB_HOUSENO;
    }

    public void setTB_HOUSENO(String TB_HOUSENO) {
        this.TB_HOUSENO = TB_HOUSENO;
    }
}
