/*
 * Groups staff search hits under one matched position title. It keeps the staff records and their
 * ids in two lists that addSearchStaffInfos appends to together, so index i in one list matches
 * index i in the other.
 */
package cn.rongcloud.rce.lib.model;

import java.util.ArrayList;

public class SearchPositionInfo {
    private String position;
    private int count;
    private int positionMatchStart = -1;
    private int positionMatchEnd = -1;
    private int staffCount;

    /**
     * Both lists are returned live by their getters, so adding to either one directly breaks its
     * pairing with the other.
     */
    ArrayList<SearchStaffInfo> searchStaffInfos = new ArrayList<>();
    ArrayList<String> searchStaffIds = new ArrayList<>();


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

    public int getCount() {
        // The count comes from the size of the staff list, not from the count field, so it grows
        // by one with each addSearchStaffInfos call.
        return searchStaffInfos.size();
    }


    public int getPositionMatchEnd() {
        return positionMatchEnd;
    }

    public void setPositionMatchEnd(int positionMatchEnd) {
        this.positionMatchEnd = positionMatchEnd;
    }

    public void addSearchStaffInfos(SearchStaffInfo searchStaffInfo) {
        searchStaffInfos.add(searchStaffInfo);
        searchStaffIds.add(searchStaffInfo.getId());
    }

    public ArrayList<SearchStaffInfo> getSearchStaffInfos() {
        return searchStaffInfos;
    }

    public ArrayList<String> getSearchStaffIds() {
        return searchStaffIds;
    }

    public int getStaffCount() {
        return staffCount;
    }

    public void setStaffCount(int staffCount) {
        this.staffCount = staffCount;
    }
}
