/*
 * Holds one app entry in search results: its name, target id, portrait and home page URLs, plus
 * where the query text matched inside the name. It is a plain mutable bean that callers fill
 * through setters and read back for display.
 */
package cn.rongcloud.rce.lib.model;

public class SearchAppInfo {

    private String name;
    private String targetId;
    private String portraitUrl;
    private String homePageUrl;
    /**
     * Both match bounds start at -1. A result whose name was never matched reports -1 for each
     * until a setter stores real positions.
     */
    private int nameMatchStart = -1;
    private int nameMatchEnd = -1;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public int getNameMatchStart() {
        return nameMatchStart;
    }

    public void setNameMatchStart(int nameMatchStart) {
        this.nameMatchStart = nameMatchStart;
    }

    public int getNameMatchEnd() {
        return nameMatchEnd;
    }

    public void setNameMatchEnd(int nameMatchEnd) {
        this.nameMatchEnd = nameMatchEnd;
    }

    public String getHomePageUrl() {
        return homePageUrl;
    }

    public void setHomePageUrl(String homePageUrl) {
        this.homePageUrl = homePageUrl;
    }
}
