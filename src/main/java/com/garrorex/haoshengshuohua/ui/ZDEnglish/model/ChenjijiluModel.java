/*
 * Mutable record of one int id and many string fields, read and written through plain accessors.
 * Nothing here parses, checks or derives a value, so every field holds exactly what was last set,
 * null included.
 */
package com.garrorex.haoshengshuohua.ui.ZDEnglish.model;

public class ChenjijiluModel {

    /**
     * Primitive int, so an id that was never set reads 0 instead of null. A real id of 0 therefore
     * looks the same as a missing one.
     */
    private int id;
    private String bendaan;
    private String bendadu;
    /**
     * Like every field except id, this is text. Any arithmetic on it needs the caller to parse it
     * and to handle non-numeric or null values.
     */
    private String bendefen;
    private String benzuodacushu;
    private String ceshitype;
    private String daan;
    private String danyuan;
    private String defen;
    /**
     * Stored as an unparsed string. No format is enforced, and nothing here compares it with
     * startime.
     */
    private String endtime;
    private String haoshi;
    private String kaid;
    private String kebennames;
    private String keshi;
    private String names;
    private String startime;
    private String timu;
    /**
     * v1 to v6 are free text fields that no code in this class reads or relates to each other.
     */
    private String v1;
    private String v2;
    private String v3;
    private String v4;
    private String v5;
    private String v6;
    private String zuodacushu;

    public int getId() {
        return id;
    }

    /**
     * No range check: zero or negative values are stored as given.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getBendaan() {
        return bendaan;
    }

    /**
     * Setters store the reference unchanged, with no trimming or null check, and getters hand back
     * that same reference.
     */
    public void setBendaan(String bendaan) {
        this.bendaan = bendaan;
    }

    public String getBendadu() {
        return bendadu;
    }

    public void setBendadu(String bendadu) {
        this.bendadu = bendadu;
    }

    public String getBendefen() {
        return bendefen;
    }

    public void setBendefen(String bendefen) {
        this.bendefen = bendefen;
    }

    public String getBenzuodacushu() {
        return benzuodacushu;
    }

    public void setBenzuodacushu(String benzuodacushu) {
        this.benzuodacushu = benzuodacushu;
    }

    public String getCeshitype() {
        return ceshitype;
    }

    public void setCeshitype(String ceshitype) {
        this.ceshitype = ceshitype;
    }

    public String getDaan() {
        return daan;
    }

    public void setDaan(String daan) {
        this.daan = daan;
    }

    public String getDanyuan() {
        return danyuan;
    }

    public void setDanyuan(String danyuan) {
        this.danyuan = danyuan;
    }

    public void setDefen(String defen) {
        this.defen = defen;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getHaoshi() {
        return haoshi;
    }

    public void setHaoshi(String haoshi) {
        this.haoshi = haoshi;
    }

    public String getKaid() {
        return kaid;
    }

    public void setKaid(String kaid) {
        this.kaid = kaid;
    }

    public String getKebennames() {
        return kebennames;
    }

    public void setKebennames(String kebennames) {
        this.kebennames = kebennames;
    }

    public String getKeshi() {
        return keshi;
    }

    public void setKeshi(String keshi) {
        this.keshi = keshi;
    }

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }

    /**
     * Returns whatever string was set, or null when the record was filled without it.
     */
    public String getStartime() {
        return startime;
    }

    public void setStartime(String startime) {
        this.startime = startime;
    }

    public String getTimu() {
        return timu;
    }

    public void setTimu(String timu) {
        this.timu = timu;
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

    public String getZuodacushu() {
        return zuodacushu;
    }

    public void setZuodacushu(String zuodacushu) {
        this.zuodacushu = zuodacushu;
    }
}
