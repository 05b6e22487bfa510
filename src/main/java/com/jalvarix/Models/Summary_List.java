/*
 * Plain data holder for one summary row: four strings set through the constructor and exposed
 * through getters and setters, with no validation or conversion.
 */
package com.jalvarix.Models;

public class Summary_List {
    /**
     * Prices are kept as text, so any formatting or arithmetic happens wherever the row is read.
     */
    String TYPE,TB_NAME,TB_PRICE,TB_PRICE_LABEL;


    public Summary_List(String TYPE, String TB_NAME, String TB_PRICE, String TB_PRICE_LABEL){
        this.TYPE=TYPE;
        this.TB_NAME=TB_NAME;
        this.TB_PRICE=TB_PRICE;
        this.TB_PRICE_LABEL=TB_PRICE_LABEL;

    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getTB_NAME() {
        return TB_NAME;
    }

    public void setTB_NAME(String TB_NAME) {
        this.TB_NAME = TB_NAME;
    }

    public String getTB_PRICE() {
        return TB_PRICE;
    }

    public void setTB_PRICE(String TB_PRICE) {
        this.TB_PRICE = TB_PRICE;
    }

    public String getTB_PRICE_LABEL() {
        return TB_PRICE_LABEL;
    }

    public void setTB_PRICE_LABEL(String TB_PRICE_LABEL) {
        this.TB_PRICE_LABEL = TB_PRICE_LABEL;
    }
}
