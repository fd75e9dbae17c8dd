/*
 * Holds one practice record as a mutable bean: an Integer id plus String fields for name, lesson
 * identifiers, totals, attempt number, version, unit and lesson numbers, publish time, exercise
 * number and title, and six numbered slots. There is no logic; each getter returns one field, each
 * setter replaces it, and with no constructor declared every field is null until set.
 */
package com.garrorex.haoshengshuohua.ui.ZDEnglish.model;

public class XiexijiluModel {
    private Integer id;//ID
    private String names;//名字
    private String kaid;//中级课KAID
    private String xiexutype;//类型
    private String xeibaofen;//爆分
    /**
     * Totals are text, so arithmetic on them needs a parse and a guard for null or empty strings
     * first.
     */
    private String keshigong;//课总
    private String danyun;//单词总
    private String keshi;//课时
    /**
     * The attempt number is also a string; incrementing it means parsing, adding one and storing
     * the result back through setDijicu.
     */
    private String dijicu;//第几次
    private String banben;//版本
    /**
     * Unit and lesson each have a number field and a separate sequence field; the two are set
     * independently, so a caller must keep each pair consistent itself.
     */
    private String bendanyuan;//本单元编号
    private String bendanyuanj;//本单元序号
    private String benkeshi;//本课时编号
    private String benkeshij;//本课时序号
    /**
     * Publish time is unformatted text; no parsing or range check happens here.
     */
    private String fatime;//发布时间
    private String benid;//本练习编号
    private String bentimu;//本练习题目
    private String v1;
    private String v2;
    private String v3;
    private String v4;
    private String v5;
    private String v6;
    /**
     * The accessors below pass values straight through, storing whatever reference they receive,
     * null included.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public String getKaid() {
        return kaid;
    }

    public void setKaid(String kaid) {
        this.kaid = kaid;
    }

    public String getXiexutype() {
        return xiexutype;
    }

    public String getKeshigong() {
        return keshigong;
    }

    public void setKeshigong(String keshigong) {
        this.keshigong = keshigong;
    }

    public String getXeibaofen() {
        return xeibaofen;
    }

    public void setXeibaofen(String xeibaofen) {
        this.xeibaofen = xeibaofen;
    }

    /**
     * The xiexutype setter sits apart from its getter, after the xeibaofen accessors; both touch
     * only xiexutype.
     */
    public void setXiexutype(String xiexutype) {
        this.xiexutype = xiexutype;
    }

    public String getDanyun() {
        return danyun;
    }

    public void setDanyun(String danyun) {
        this.danyun = danyun;
    }

    public String getKeshi() {
        return keshi;
    }

    public void setKeshi(String keshi) {
        this.keshi = keshi;
    }

    public String getDijicu() {
        return dijicu;
    }

    public void setDijicu(String dijicu) {
        this.dijicu = dijicu;
    }

    public String getBanben() {
        return banben;
    }

    public void setBanben(String banben) {
        this.banben = banben;
    }

    public String getBendanyuan() {
        return bendanyuan;
    }

    public void setBendanyuan(String bendanyuan) {
        this.bendanyuan = bendanyuan;
    }

    public String getBendanyuanj() {
        return bendanyuanj;
    }

    public void setBendanyuanj(String bendanyuanj) {
        this.bendanyuanj = bendanyuanj;
    }

    public String getBenkeshi() {
        return benkeshi;
    }

    public void setBenkeshi(String benkeshi) {
        this.benkeshi = benkeshi;
    }

    public String getBenkeshij() {
        return benkeshij;
    }

    public void setBenkeshij(String benkeshij) {
        this.benkeshij = benkeshij;
    }

    public String getFatime() {
        return fatime;
    }

    public void setFatime(String fatime) {
        this.fatime = fatime;
    }

    public String getBenid() {
        return benid;
    }

    public void setBenid(String benid) {
        this.benid = benid;
    }

    public String getBentimu() {
        return bentimu;
    }

    public void setBentimu(String bentimu) {
        this.bentimu = bentimu;
    }

    /**
     * The numbered slots have plain accessors with no link to each other or to the named fields.
     */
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
