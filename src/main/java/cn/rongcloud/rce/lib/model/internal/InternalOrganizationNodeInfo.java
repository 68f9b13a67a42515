/*
 * Gson-mapped node of an organization tree that links a parent to a member, with their types, the
 * member's state, a relation type, create and update times, a path and an order. The type and
 * state codes are stored as raw ints and turned into enums only in their getters. Setters take the
 * raw ints, so a value written through a setter is decoded on the next read.
 */
package cn.rongcloud.rce.lib.model.internal;

import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.OrganizationType;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InternalOrganizationNodeInfo {

    @SerializedName("parent_uid")
    private String  parentUid;
    @SerializedName("parent_type")
    private int     parentType;
    @SerializedName("member_uid")
    private String  memberUid;
    @SerializedName("member_type")
    private int     memberType;
    @SerializedName("member_state")
    private int     memberState;
    @SerializedName("relation_type")
    private int     relationType;
    @SerializedName("create_dt")
    private long    createDt;
    @SerializedName("update_dt")
    private long    updateDt;
    private List<OrganizationPathInfo> path;
    private int                        order;


    public String getParentUid() {
        return parentUid;
    }

    public void setParentUid(String parentUid) {
        this.parentUid = parentUid;
    }

    /**
     * Decodes on every call through OrganizationType.getOrganizationType; what it gives for an
     * unknown code depends on that method.
     */
    public OrganizationType getParentType() {
        return OrganizationType.getOrganizationType(parentType);
    }

    public void setParentType(int parentType) {
        this.parentType = parentType;
    }

    public String getMemberUid() {
        return memberUid;
    }

    public void setMemberUid(String memberUid) {
        this.memberUid = memberUid;
    }

    public OrganizationType getMemberType() {
        return OrganizationType.getOrganizationType(memberType);
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public List<OrganizationPathInfo> getPath() {
        return path;
    }

    public void setPath(List<OrganizationPathInfo> path) {
        this.path = path;
    }

    /**
     * A missing key (0) and an unrecognized code both come back as NORMAL, so this getter cannot
     * tell them apart.
     */
    public MemberState getMemberState() {
        return MemberState.getMemberState(memberState);
    }

    public void setMemberState(int memberState) {
        this.memberState = memberState;
    }

    public long getCreateDt() {
        return createDt;
    }

    public void setCreateDt(long createDt) {
        this.createDt = createDt;
    }

    public long getUpdateDt() {
        return updateDt;
    }

    public void setUpdateDt(long updateDt) {
        this.updateDt = updateDt;
    }

    public void setRelationType(int relationType) {
        this.relationType = relationType;
    }

    /**
     * Unlike the parent, member and state fields, relationType is returned as the raw int with no
     * enum mapping.
     */
    public int getRelationType() {
        return relationType;
    }

    public enum MemberState {
        NORMAL(0), FORBIDDEN(1), DELETED(2);

        int value;

        public int getValue() {
            return value;
        }

        MemberState(int value)
        {
            this.value = value;
        }

        /**
         * Scans values() linearly and compares codes. For example, 2 returns DELETED, while 7 or
         * -1 match nothing and fall back to NORMAL instead of throwing or returning null.
         */
        public static MemberState getMemberState(int value)
        {
            for (MemberState memberState : values()) {
                if (value == memberState.value) {
                    return memberState;
                }
            }
            return NORMAL;
        }
    }
}
