/*
 * Value object pairing a view id with a parent id, where equality and hashing both use the two
 * fields.
 */
package ouzd.injector;

final class ViewInfo {
    public int value;
    public int parentId;

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        ViewInfo viewInfo = (ViewInfo) object;

        if (value != viewInfo.value) return false;
        return parentId == viewInfo.parentId;
    }

    @Override
    public int hashCode() {
        int result = value;
        // For value 5 and parentId 2 the hash is 31*5+2 = 157.
        result = 31 * result + parentId;
        return result;
    }
}
