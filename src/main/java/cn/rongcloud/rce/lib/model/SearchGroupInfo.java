/*
 * Carries one group hit from a search. It records where the query matched the group name and, when
 * the hit came through a member, which member matched and where in that member's name or alias.
 * Every match bound defaults to -1 until a setter fills it, so readers can tell an unmatched field
 * from one matched at index 0. Identity rests on id alone: equals and hashCode ignore names,
 * counts and match data, so the same group found twice collapses to one entry in a hash set or
 * map.
 */
package cn.rongcloud.rce.lib.model;

import java.util.List;

public class SearchGroupInfo {

    private String id;
    private String groupName;
    private int groupNameMatchStart = -1;
    private int groupNameMatchEnd = -1;
    /**
     * memberCnt starts at 0 and changes only through setMemberCnt; it is not derived from
     * matchMemberList.
     */
    private int memberCnt = 0;

    // 成员匹配展示的群
    private List<SearchStaffInfo> matchMemberList;

    /**
     * The first matched member's name and alias each have their own pair of bounds, and a pair
     * left at -1 means that text was not marked as matched.
     */
    private String firstMatchMemberName;
    private int firstMatchMemberNameMatchStart = -1;
    private int firstMatchMemberNameMatchEnd = -1;
    private String firstMatchMemberAlias;
    private int firstMatchMemberAliasMatchStart = -1;
    private int firstMatchMemberAliasMatchEnd = -1;
    private String groupPortraitUrl;
    private int type;


    public List<SearchStaffInfo> getMatchMemberList() {
        return matchMemberList;
    }

    public void setMatchMemberList(List<SearchStaffInfo> matchMemberList) {
        this.matchMemberList = matchMemberList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupNameMatchStart() {
        return groupNameMatchStart;
    }

    public void setGroupNameMatchStart(int groupNameMatchStart) {
        this.groupNameMatchStart = groupNameMatchStart;
    }

    public int getGroupNameMatchEnd() {
        return groupNameMatchEnd;
    }

    public void setGroupNameMatchEnd(int groupNameMatchEnd) {
        this.groupNameMatchEnd = groupNameMatchEnd;
    }

    public String getFirstMatchMemberName() {
        return firstMatchMemberName;
    }

    public void setFirstMatchMemberName(String firstMatchMemberName) {
        this.firstMatchMemberName = firstMatchMemberName;
    }

    public int getFirstMatchMemberNameMatchStart() {
        return firstMatchMemberNameMatchStart;
    }

    public void setFirstMatchMemberNameMatchStart(int firstMatchMemberNameMatchStart) {
        this.firstMatchMemberNameMatchStart = firstMatchMemberNameMatchStart;
    }

    public int getFirstMatchMemberNameMatchEnd() {
        return firstMatchMemberNameMatchEnd;
    }

    public void setFirstMatchMemberNameMatchEnd(int firstMatchMemberNameMatchEnd) {
        this.firstMatchMemberNameMatchEnd = firstMatchMemberNameMatchEnd;
    }

    public String getFirstMatchMemberAlias() {
        return firstMatchMemberAlias;
    }

    public void setFirstMatchMemberAlias(String firstMatchMemberAlias) {
        this.firstMatchMemberAlias = firstMatchMemberAlias;
    }

    public int getFirstMatchMemberAliasMatchStart() {
        return firstMatchMemberAliasMatchStart;
    }

    public void setFirstMatchMemberAliasMatchStart(int firstMatchMemberAliasMatchStart) {
        this.firstMatchMemberAliasMatchStart = firstMatchMemberAliasMatchStart;
    }

    public int getFirstMatchMemberAliasMatchEnd() {
        return firstMatchMemberAliasMatchEnd;
    }

    public void setFirstMatchMemberAliasMatchEnd(int firstMatchMemberAliasMatchEnd) {
        this.firstMatchMemberAliasMatchEnd = firstMatchMemberAliasMatchEnd;
    }


    public String getGroupPortraitUrl() {
        return groupPortraitUrl;
    }

    public void setGroupPortraitUrl(String groupPortraitUrl) {
        this.groupPortraitUrl = groupPortraitUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMemberCnt() {
        return memberCnt;
    }

    public void setMemberCnt(int memberCnt) {
        this.memberCnt = memberCnt;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // Because this compares getClass instead of using instanceof, an instance of any subclass
        // is never equal to a SearchGroupInfo, even when both share the same id.
        if ((o == null) || (getClass() != o.getClass()))
            return false;

        SearchGroupInfo holder =  (SearchGroupInfo)o;
        // Only id is compared, and it is dereferenced directly, so id must be set on this instance
        // before equals is called.
        return id.equals(holder.id);

    }

    @Override
    public int hashCode() {
        // Hashes id alone to stay consistent with equals; like equals, it needs a non-null id.
        return id.hashCode();
    }

}
