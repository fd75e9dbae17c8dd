/*
 * Holds one lesson text record as a mutable bean: an Integer id, then String fields for the unit,
 * title and text, several start and end pairs, read-progress markers and numbered slots. Callers
 * fill it through setters and read it back through getters, with no checking or conversion in
 * between. Its one piece of behaviour is compareTo, which orders records by id from largest to
 * smallest, so sorting a list of them puts the highest id first.
 */
package com.garrorex.haoshengshuohua.ui.ZDEnglish.model;

/**
 * 二级课程  的 课文数据model
 */
public class LearnDataModel implements Comparable<Object> {
    /**
     * The only non-String field and the only one compareTo reads; it is unboxed there, so any
     * record that is sorted must have its id set first.
     */
    private Integer id;//编号
    private String ename;//单元序号
    private String ch;//课文标题
    private String en;//课文英语
    private String yn;//课文汉语
    /**
     * Every position below is kept as text, so a caller that seeks audio or text with it must
     * parse it first; null or empty values are stored as given.
     */
    private String spos;//开始位置
    private String epos;//结束位置
    private String quickspos;//快速开始
    private String quickepos;//快速结束
    private String slowspos;//慢速开始
    private String slowepos;//慢速结束
    private String chinesespos;//汉语句开始
    private String chineseepos;//汉语句结束
    /**
     * Dates here are plain strings with no format enforced, so comparing two of them as text only
     * orders them correctly if both use the same fixed-width layout.
     */
    private String les;//课文对应日期
    private String opdate;//上传日期
    private String prtles;//前一课文
    private String types;//种类
    private String titles;//标题
    /**
     * The read markers are strings, not booleans; nothing in this class defines which values mean
     * read or unread.
     */
    private String isreads;//是否已读
    private String yiisreade;//已读
    private String yibencixiang;//本次项
    /**
     * Start and end times for a session are independent fields; setting one never fills or checks
     * the other.
     */
    private String yibencistattimes;//本次开始时间
    private String yibenciendtimes;//本次结束时间
    private String tingisreade;//听已读
    private String tingbencixiang;//听1本次项
    private String tingbencistattimes;//听1本次开始时间
    private String tingbenciendtimes;//听1本次结束时间

    private String lesc;//课文翻页
    private String v1;//声音0喊音1领读
    private String v2;//2快速3极慢（静慢）
    private String v3;//课文间中文、4、5课文加速快、
    private String v4;//中间间隔速度6、老师每段结束语时间
    private String v5;//7、是否教师
    private String v6;
    /**
     * Each accessor below reads or replaces exactly one field; setters store the reference they
     * receive, including null, and no constructor is declared, so every field starts as null.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getCh() {
        return ch;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getYn() {
        return yn;
    }

    public void setYn(String yn) {
        this.yn = yn;
    }

    public String getSpos() {
        return spos;
    }

    public void setSpos(String spos) {
        this.spos = spos;
    }

    public String getEpos() {
        return epos;
    }

    public void setEpos(String epos) {
        this.epos = epos;
    }

    public String getQuickspos() {
        return quickspos;
    }

    public void setQuickspos(String quickspos) {
        this.quickspos = quickspos;
    }

    public String getQuickepos() {
        return quickepos;
    }

    public void setQuickepos(String quickepos) {
        this.quickepos = quickepos;
    }

    public String getSlowspos() {
        return slowspos;
    }

    public void setSlowspos(String slowspos) {
        this.slowspos = slowspos;
    }

    public String getSlowepos() {
        return slowepos;
    }

    public void setSlowepos(String slowepos) {
        this.slowepos = slowepos;
    }

    public String getChinesespos() {
        return chinesespos;
    }

    public void setChinesespos(String chinesespos) {
        this.chinesespos = chinesespos;
    }

    public String getChineseepos() {
        return chineseepos;
    }

    public void setChineseepos(String chineseepos) {
        this.chineseepos = chineseepos;
    }

    public String getLes() {
        return les;
    }

    public void setLes(String les) {
        this.les = les;
    }

    public String getOpdate() {
        return opdate;
    }

    public void setOpdate(String opdate) {
        this.opdate = opdate;
    }

    public String getPrtles() {
        return prtles;
    }

    public void setPrtles(String prtles) {
        this.prtles = prtles;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getTitles() {
        return titles;
    }

    public String getIsreads() {
        return isreads;
    }

    public void setIsreads(String isreads) {
        this.isreads = isreads;
    }

    public String getYiisreade() {
        return yiisreade;
    }

    public void setYiisreade(String yiisreade) {
        this.yiisreade = yiisreade;
    }

    public String getYibencixiang() {
        return yibencixiang;
    }

    public void setYibencixiang(String yibencixiang) {
        this.yibencixiang = yibencixiang;
    }

    public String getYibencistattimes() {
        return yibencistattimes;
    }

    public void setYibencistattimes(String yibencistattimes) {
        this.yibencistattimes = yibencistattimes;
    }

    public String getYibenciendtimes() {
        return yibenciendtimes;
    }

    public void setYibenciendtimes(String yibenciendtimes) {
        this.yibenciendtimes = yibenciendtimes;
    }

    public String getTingisreade() {
        return tingisreade;
    }

    public void setTingisreade(String tingisreade) {
        this.tingisreade = tingisreade;
    }

    public String getTingbencixiang() {
        return tingbencixiang;
    }

    public void setTingbencixiang(String tingbencixiang) {
        this.tingbencixiang = tingbencixiang;
    }

    public String getTingbencistattimes() {
        return tingbencistattimes;
    }

    public void setTingbencistattimes(String tingbencistattimes) {
        this.tingbencistattimes = tingbencistattimes;
    }

    public String getTingbenciendtimes() {
        return tingbenciendtimes;
    }

    public void setTingbenciendtimes(String tingbenciendtimes) {
        this.tingbenciendtimes = tingbenciendtimes;
    }

    public void setTitles(String titles) {
        this.titles = titles;
    }

    public String getLesc() {
        return lesc;
    }

    public void setLesc(String lesc) {
        this.lesc = lesc;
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

    /**
     * Comparison takes any Object because the class implements Comparable<Object>, so the type
     * check happens at run time inside the method.
     */
    @Override
    public int compareTo(Object obj) {
        // The same instance always compares equal without touching id.
        if (this == obj)
            return 0;
        // A null argument returns -1 instead of throwing, so this record ranks before it.
        if (obj == null) {
            return -1;
        }
        if (obj instanceof LearnDataModel) {
            LearnDataModel t = (LearnDataModel) obj;
            // Returns 1 when this id is less than or equal to the other, placing this record
            // later; for ids 3 and 5 the result is 1, so a sort yields 5 then 3.
            return (this.id <= t.id ? 1 : -1);
        }
        // Objects of any other type get -1, so this record ranks before them.
        return -1;
    }
}
