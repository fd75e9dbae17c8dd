/*
 * Plain mutable record of a boxed id and string fields, each with a getter and setter. It holds
 * exactly what was set, with no validation or derived values.
 */
package com.garrorex.haoshengshuohua.ui.ZDEnglish.model;

public class PersonsModel {

    /**
     * Boxed Integer, so an unset id is null. Assigning getId() to an int unboxes it and throws
     * NullPointerException in that case.
     */
    private Integer id;
    private String beiid;
    private String beizhu;
    private String kaid;
    private String muversion;
    private String name;
    private String tiems;
    /**
     * v1 to v6 are free text that nothing in this class reads or relates to the other fields.
     */
    private String v1;
    private String v2;
    private String v3;
    private String v4;
    private String v5;
    private String v6;

    public Integer getId() {
        return id;
    }

    /**
     * Accepts null, which puts the id back into the unset state.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public String getBeiid() {
        return beiid;
    }

    public void setBeiid(String beiid) {
        this.beiid = beiid;
    }

    public String getBeizhu() {
        return beizhu;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public String getKaid() {
        return kaid;
    }

    public void setKaid(String kaid) {
        this.kaid = kaid;
    }

    public String getMuversion() {
        return muversion;
    }

    public void setMuversion(String muversion) {
        this.muversion = muversion;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTiems() {
        return tiems;
    }

    /**
     * Stored as given; no format is checked on this string.
     */
    public void setTiems(String tiems) {
        this.tiems = tiems;
    }

    public String getV1() {
        return v1;
    }

    public void setV1(String v1) {
        this.v1 = v1;
    }

    public String getV2() {
        return v2;
    }

    public void setV2(String v2) {
        this.v2 = v2;
    }

    public String getV3() {
        return v3;
    }

    public void setV3(String v3) {
        this.v3 = v3;
    }

    public String getV4() {
        return v4;
    }

    public void setV4(String v4) {
        this.v4 = v4;
    }

    public String getV5() {
        return v5;
    }

    public void setV5(String v5) {
        this.v5 = v5;
    }

    public String getV6() {
        return v6;
    }

    public void setV6(String v6) {
        this.v6 = v6;
    }
}
