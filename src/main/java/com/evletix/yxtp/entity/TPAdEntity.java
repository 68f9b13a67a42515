/*
 * Plain mutable holder for one ad record: an ID, a URL, a start and end value, several int
 * counters, a skip flag and a local file path. It is filled either field by field through the
 * setters or all at once through the ten-argument constructor. No method reads another field or
 * checks ranges, so a dtEnd below dtStart or a negative count is stored as given.
 */
package com.evletix.yxtp.entity;

public class TPAdEntity {

    /**
     * Boxed Long, so unlike every other numeric field here it can be null; the no-argument
     * constructor leaves it null.
     */
    private Long adID;
    private String url;
    private long dtStart;
    private long dtEnd;
    private int rpt;
    private int intval;

    private boolean skip;
    private int sort;
    private int showedCnt;
    private String filePath;


    public TPAdEntity() {
    }

    /**
     * Arguments are assigned by position in declaration order; swapping dtStart with dtEnd, or rpt
     * with intval, still compiles because each pair shares a type.
     */
    public TPAdEntity(Long adID, String url, long dtStart, long dtEnd, int rpt, int intval, boolean skip, int sort, int showedCnt, String filePath) {
        this.adID = adID;
        this.url = url;
        this.dtStart = dtStart;
        this.dtEnd = dtEnd;
        this.rpt = rpt;
        this.intval = intval;
        this.skip = skip;
        this.sort = sort;
        this.showedCnt = showedCnt;
        this.filePath = filePath;
    }

    public Long getAdID() {
        return adID;
    }

    public void setAdID(Long adID) {
        this.adID = adID;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getDtStart() {
        return dtStart;
    }

    public void setDtStart(long dtStart) {
        this.dtStart = dtStart;
    }

    public long getDtEnd() {
        return dtEnd;
    }

    public void setDtEnd(long dtEnd) {
        this.dtEnd = dtEnd;
    }

    public int getRpt() {
        return rpt;
    }

    public void setRpt(int rpt) {
        this.rpt = rpt;
    }

    public int getIntval() {
        return intval;
    }

    public void setIntval(int intval) {
        this.intval = intval;
    }

    public boolean isSkip() {
        return skip;
    }

    public void setSkip(boolean skip) {
        this.skip = skip;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getShowedCnt() {
        return showedCnt;
    }

    public void setShowedCnt(int showedCnt) {
        this.showedCnt = showedCnt;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        // Renders all ten fields with url and filePath in single quotes; a null string prints as
        // url='null', so null and the literal text "null" look alike.
        return "TPAdEntity{" +
                "adID=" + adID +
                ", url='" + url + '\'' +
                ", dtStart=" + dtStart +
                ", dtEnd=" + dtEnd +
                ", rpt=" + rpt +
                ", intval=" + intval +
                ", skip=" + skip +
                ", sort=" + sort +
                ", showedCnt=" + showedCnt +
                ", filePath='" + filePath + '\'' +
                '}';
    }

    /**
     * Second accessor for skip next to isSkip; both return the same field, so callers may use
     * either.
     */
    public boolean getSkip() {
        return skip;
    }
}
