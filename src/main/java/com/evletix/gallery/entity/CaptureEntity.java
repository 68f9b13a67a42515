/*
 * Holds the settings for a document-photo capture: the maximum number of shots, whether the photo
 * goes on to cropping, whether the tilt angle is checked and the threshold for it, and a tip to
 * show. It is a plain mutable holder, and its setters store values as given with no range or null
 * checks.
 */
package com.evletix.gallery.entity;

public class CaptureEntity {
    /**
     * Only the shot limit is set here, so the edit and tilt flags stay false, the angle stays 0
     * and the tip stays null.
     */
    public CaptureEntity(int maxCount) {
        this.maxCount = maxCount;
    }

    /** 证件照最大拍摄数量 */
    private int maxCount;
    /** 是否需要裁切 */
    private boolean isNeedToEdit;
    /** 是否判断倾斜角度 */
    private boolean isNeedCheckInclinedAngle;
    /** 设置倾斜角度阈值 */
    private int inclinedAngle;
    /** 拍摄提示语 */
    private String tip;

    public CaptureEntity(int maxCount,boolean isNeedToEdit,boolean isNeedCheckInclinedAngle,int inclinedAngle,String tip){
        this.maxCount=maxCount;
        this.isNeedToEdit=isNeedToEdit;
        this.isNeedCheckInclinedAngle=isNeedCheckInclinedAngle;
        this.inclinedAngle=inclinedAngle;
        this.tip=tip;
    }
    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public boolean isNeedToEdit() {
        return isNeedToEdit;
    }

    public void setNeedToEdit(boolean needToEdit) {
        isNeedToEdit = needToEdit;
    }

    public boolean isNeedCheckInclinedAngle() {
        return isNeedCheckInclinedAngle;
    }

    public void setNeedCheckInclinedAngle(boolean needCheckInclinedAngle) {
        isNeedCheckInclinedAngle = needCheckInclinedAngle;
    }

    public int getInclinedAngle() {
        return inclinedAngle;
    }

    /**
     * The threshold is meaningful only when isNeedCheckInclinedAngle is true; this class does not
     * enforce that pairing.
     */
    public void setInclinedAngle(int inclinedAngle) {
        this.inclinedAngle = inclinedAngle;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
