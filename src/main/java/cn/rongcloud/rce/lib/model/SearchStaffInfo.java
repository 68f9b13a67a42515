/*
 * Holds one person hit from search, along with where the query matched in the name, alias and
 * position text. It also carries the person's department name, portrait, organization path,
 * executive flag, a count and a phone number. Each match range is a start and end pair that
 * defaults to -1, so a display layer can highlight only the fields that were actually matched. It
 * is a plain mutable bean; nothing is computed from the fields.
 */
package cn.rongcloud.rce.lib.model;

import java.util.List;

public class SearchStaffInfo {

    private String id;
    private String name;
    private String alias;
    private String departName;
    /**
     * Name and alias have separate bounds, so a hit on the alias can be highlighted while the name
     * stays unmarked at -1; the position pair follows the same default.
     */
    private int nameMatchStart = -1;
    private int nameMatchEnd = -1;
    private int aliasMatchStart = -1;
    private int aliasMatchEnd = -1;
    private String portraitUrl;

    private String position;
    private int positionMatchStart = -1;
    private int positionMatchEnd = -1;

    /**
     * The organization path list starts null and holds whatever list reference the setter was
     * given.
     */
    private List<OrganizationPathInfo> organizationPathInfoList;

    /**
     * Here the executive flag is a plain boolean that defaults to false, unlike the 1/0 int kept
     * in StaffInfo.
     */
    private boolean isExecutive;
    private int count;

    /**
     * phoneNumber starts as an empty string rather than null, so getPhoneNumber returns "" when it
     * was never set, unless setPhoneNumber is later given null.
     */
    private String phoneNumber = "";

    public List<OrganizationPathInfo> getOrganizationPathInfoList() {
        return organizationPathInfoList;
    }

    public void setOrganizationPathInfoList(List<OrganizationPathInfo> organizationPathInfoList) {
        this.organizationPathInfoList = organizationPathInfoList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getDepartName() {
        return departName;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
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

    public int getAliasMatchStart() {
        return aliasMatchStart;
    }

    public void setAliasMatchStart(int aliasMatchStart) {
        this.aliasMatchStart = aliasMatchStart;
    }

    public int getAliasMatchEnd() {
        return aliasMatchEnd;
    }

    public void setAliasMatchEnd(int aliasMatchEnd) {
        this.aliasMatchEnd = aliasMatchEnd;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public boolean isExecutive() {
        return isExecutive;
    }

    public void setExecutive(boolean executive) {
        isExecutive = executive;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getPositionMatchStart() {
        return positionMatchStart;
    }

    public void setPositionMatchStart(int positionMatchStart) {
        this.positionMatchStart = positionMatchStart;
    }

    public int getPositionMatchEnd() {
        return positionMatchEnd;
    }

    public void setPositionMatchEnd(int positionMatchEnd) {
        this.positionMatchEnd = positionMatchEnd;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

}
