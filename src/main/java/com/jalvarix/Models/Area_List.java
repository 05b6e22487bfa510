/*
 * Holds an AREANAME and AREAID together with a CITYNAME and CITYID, all as Strings passed through
 * the constructor and exposed by plain getters and setters with no checks.
 */
package com.jalvarix.Models;

public class Area_List {
    String CITYNAME;
    String CITYID;
    String AREANAME;
    String AREAID;

    /**
     * Order is CITYNAME, CITYID, AREANAME, AREAID, name before id each time; swapping two still
     * compiles because all are Strings.
     */
    public Area_List(String CITYNAME, String CITYID, String AREANAME, String AREAID) {
        this.CITYNAME = CITYNAME;
        this.CITYID = CITYID;
        this.AREANAME = AREANAME;
        this.AREAID = AREAID;
    }



    public String getCITYNAME() {
        return CITYNAME;
    }

    public void setCITYNAME(String CITYNAME) {
        this.CITYNAME = CITYNAME;
    }

    public String getCITYID() {
        return CITYID;
    }

    public void setCITYID(String CITYID) {
        this.CITYID = CITYID;
    }

    public String getAREANAME() {
        return AREANAME;
    }

    public void setAREANAME(String AREANAME) {
        this.AREANAME = AREANAME;
    }

    public String getAREAID() {
        return AREAID;
    }

    public void setAREAID(String AREAID) {
        this.AREAID = AREAID;
    }

}
