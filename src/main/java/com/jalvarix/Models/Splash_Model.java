/*
 * Holds three Strings, TB_IMG, TB_LOGO_ON_OFF and TB_ID, set by one positional constructor and
 * readable or replaceable singly afterwards.
 */
package com.jalvarix.Models;

public class Splash_Model {

    String TB_IMG;
    /**
     * TB_LOGO_ON_OFF is text rather than a boolean; this class never interprets it, so callers
     * decide which values count as which state.
     */
    String TB_LOGO_ON_OFF;
    String TB_ID;

    public Splash_Model(String TB_IMG, String TB_LOGO_ON_OFF, String TB_ID) {
        this.TB_IMG = TB_IMG;
        this.TB_LOGO_ON_OFF = TB_LOGO_ON_OFF;
        this.TB_ID = TB_ID;
    }

    public String getTB_IMG() {
        return TB_IMG;
    }

    public void setTB_IMG(String TB_IMG) {
        this.TB_IMG = TB_IMG;
    }

    public String getTB_LOGO_ON_OFF() {
        return TB_LOGO_ON_OFF;
    }

    public void setTB_LOGO_ON_OFF(String TB_LOGO_ON_OFF) {
        this.TB_LOGO_ON_OFF = TB_LOGO_ON_OFF;
    }

    public String getTB_ID() {
        return TB_ID;
    }

    public void setTB_ID(String TB_ID) {
        this.TB_ID = TB_ID;
    }
}
