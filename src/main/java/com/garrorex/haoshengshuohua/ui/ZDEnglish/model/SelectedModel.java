/*
 * Holds one locally stored word record as a mutable bean: an Integer id followed by String fields
 * for the word, its ordering numbers, image and audio paths, example sentence, error score and
 * count, selection flag, lesson, version and numbered slots. No constructor or logic is declared,
 * so every field starts as null and each accessor only reads or replaces one field, passing null
 * or empty values through unchanged. Nothing ties related fields together; for example, setting
 * pathmp3 leaves mp3name and the numbered slots as they were.
 */
package com.garrorex.haoshengshuohua.ui.ZDEnglish.model;

/**
 * Describe: 单词下载  本地数据库
 */
public class SelectedModel {
    private Integer id;//编号
    private String types;//种类
    private String ename;//英文
    /**
     * Sort numbers are held as text, so ordering them with String comparison puts "10" before "9";
     * parse them to integers before sorting.
     */
    private String ages;//单词排序号
    private String imgUrl;//图片路径
    private String danyan;//例句
    private String paixi;//序号
    private String jizic;//程度
    private String titles;//听写标题（回混版显示）
    /**
     * Score and count are strings; adding to them needs a parse and a conversion back, and a null
     * value must be handled before parsing.
     */
    private String cenjingfen;//单词错误分
    private String cenjingtimes;//单词错误次
    private String xieseldanyan;//父(动画...植物基数器皿)
    private String xeijingzi;
    private String xeibaofen;//爆分
    private String xeiselkeshi;//子课时
    private String ceseldanyan;//父(动画...植物基数器皿)
    private String ceselkeshi;//子课时
    private String versions;//版本
    private String times;//时间
    /**
     * The selection flag is a string; this class fixes no values for selected or unselected.
     */
    private String issel;//是否选择
    /**
     * Audio and image paths are stored exactly as set; nothing here checks that the file exists or
     * that the text is a path.
     */
    private String pathmp3;//例句音频路径
    private String mp3m;//制作日期
    private String keshi;//课时
    private String v1;//例句1的音频路径
    private String v2;//例句2的音频路径
    private String v3;//词1的音频路径
    private String v4;//词2的音频路径
    private String v5;//词3的音频路径
    private String v6;
    private String mp3name;
    /**
     * Getters return the stored reference directly and setters overwrite it without validation.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getDanyan() {
        return danyan;
    }

    public void setDanyan(String danyan) {
        this.danyan = danyan;
    }

    public String getPaixi() {
        return paixi;
    }

    public void setPaixi(String paixi) {
        this.paixi = paixi;
    }

    public String getJizic() {
        return jizic;
    }

    public void setJizic(String jizic) {
        this.jizic = jizic;
    }

    public String getTitles() {
        return titles;
    }

    public void setTitles(String titles) {
        this.titles = titles;
    }

    public String getCenjingfen() {
        return cenjingfen;
    }

    public void setCenjingfen(String cenjingfen) {
        this.cenjingfen = cenjingfen;
    }

    public String getCenjingtimes() {
        return cenjingtimes;
    }

    public void setCenjingtimes(String cenjingtimes) {
        this.cenjingtimes = cenjingtimes;
    }

    public String getXieseldanyan() {
        return xieseldanyan;
    }

    public String getXeijingzi() {
        return xeijingzi;
    }

    public void setXeijingzi(String xeijingzi) {
        this.xeijingzi = xeijingzi;
    }

    public String getXeibaofen() {
        return xeibaofen;
    }

    public void setXeibaofen(String xeibaofen) {
        this.xeibaofen = xeibaofen;
    }

    /**
     * The setter for xieseldanyan sits after the xeibaofen accessors rather than beside its
     * getter; the pairing is by name, not by position.
     */
    public void setXieseldanyan(String xieseldanyan) {
        this.xieseldanyan = xieseldanyan;
    }

    public String getXeiselkeshi() {
        return xeiselkeshi;
    }

    public void setXeiselkeshi(String xeiselkeshi) {
        this.xeiselkeshi = xeiselkeshi;
    }

    public String getCeseldanyan() {
        return ceseldanyan;
    }

    /**
     * The mp3name accessors are placed between the getter and setter of ceseldanyan; they touch
     * only mp3name.
     */
    public String getMp3name() {
        return mp3name;
    }

    public void setMp3name(String mp3name) {
        this.mp3name = mp3name;
    }

    public void setCeseldanyan(String ceseldanyan) {
        this.ceseldanyan = ceseldanyan;
    }

    public String getCeselkeshi() {
        return ceselkeshi;
    }

    public void setCeselkeshi(String ceselkeshi) {
        this.ceselkeshi = ceselkeshi;
    }

    public String getAges() {
        return ages;
    }

    public void setAges(String ages) {
        this.ages = ages;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getKeshi() {
        return keshi;
    }

    public void setKeshi(String keshi) {
        this.keshi = keshi;
    }

    public String getVersions() {
        return versions;
    }

    public void setVersions(String versions) {
        this.versions = versions;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getIssel() {
        return issel;
    }

    public void setIssel(String issel) {
        this.issel = issel;
    }

    public String getPathmp3() {
        return pathmp3;
    }

    public void setPathmp3(String pathmp3) {
        this.pathmp3 = pathmp3;
    }

    public String getMp3m() {
        return mp3m;
    }

    public void setMp3m(String mp3m) {
        this.mp3m = mp3m;
    }

    /**
     * Each numbered slot is independent; setting one never changes another or any named field.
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
