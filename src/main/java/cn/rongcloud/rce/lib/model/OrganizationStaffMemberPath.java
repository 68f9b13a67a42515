package cn.rongcloud.rce.lib.model;

/**
 * Identifies a staff member's place by id and department path, with an executive flag. equals and
 * hashCode use only id and departPath, so two entries that differ only in isExecutive count as the
 * same key.
 */
public class OrganizationStaffMemberPath {
    private String id;
    private String departPath;
    private boolean isExecutive;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDepartPath() {
        return departPath;
    }

    public void setDepartPath(String departPath) {
        this.departPath = departPath;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OrganizationStaffMemberPath path = (OrganizationStaffMemberPath) o;

        // id is dereferenced directly, so both objects must have a non-null id. departPath may be
        // null, and two null paths match.
        if (!this.id.equals(path.id)) return false;
        return departPath != null ? departPath.equals(path.departPath) : path.departPath == null;

    }

    @Override
    public int hashCode() {
        // Computes 31 times the id hash plus the path hash, with a null path adding 0. For
        // example, id "a" with a null path hashes to 31 * 97 = 3007.
        int result = this.id.hashCode();
        result = 31 * result + (departPath != null ? departPath.hashCode() : 0);
        return result;
    }

    public void setExecutive(boolean executive) {
        isExecutive = executive;
    }

    public boolean isExecutive() {
        return isExecutive;
    }
}
