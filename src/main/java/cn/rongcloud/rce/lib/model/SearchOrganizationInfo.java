/*
 * Describes one organization or department hit in search: its name, id, member and executive
 * counts, portrait, the full pinyin of the name, its type, and its path in the tree both as a list
 * and as a single string. It is a plain mutable bean with getters and setters and no logic tying
 * the fields together.
 */
package cn.rongcloud.rce.lib.model;

import java.util.List;

public class SearchOrganizationInfo {

    private String name;
    private String id;
    private int count;
    private int excutiveCount;
    /**
     * These match bounds have no initializer, so they start at 0, which is also a valid start
     * index. A caller that needs to mark "no match" must set them explicitly.
     */
    private int nameMatchStart;
    private int nameMatchEnd;
    // 头像链接
    private String portraitUrl;
    // 拼音
    private String namePinYinFull;
    private OrganizationType organizationType;
    /**
     * path and pathInfos are stored independently; setting one does not update the other.
     */
    private List<OrganizationPathInfo> path;
    private String pathInfos;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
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

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getNamePinYinFull() {
        return namePinYinFull;
    }

    public void setNamePinYinFull(String namePinYinFull) {
        this.namePinYinFull = namePinYinFull;
    }

    public OrganizationType getOrganizationType() {
        return organizationType;
    }

    public void setOrganizationType(OrganizationType organizationType) {
        this.organizationType = organizationType;
    }

    public int getExcutiveCount() {
        return excutiveCount;
    }

    public void setExcutiveCount(int excutiveCount) {
        this.excutiveCount = excutiveCount;
    }

    public List<OrganizationPathInfo> getPath() {
        return path;
    }

    public void setPath(List<OrganizationPathInfo> path) {
        this.path = path;
    }

    public String getPathInfos() {
        return pathInfos;
    }

    public void setPathInfos(String pathInfos) {
        this.pathInfos = pathInfos;
    }
}
