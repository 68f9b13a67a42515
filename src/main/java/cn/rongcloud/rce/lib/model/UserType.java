package cn.rongcloud.rce.lib.model;

/**
 * Kind of an account; the number is the user_type value of the server and of t_staff.
 */
public enum UserType {
    STAFF(0),
    VISITOR(1),
    ROBOT(2),
    APPLICATION(3);

    private int value;

    UserType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns null for a code outside 0 to 3.
     */
    public static UserType valueOf(int value) {
        for (UserType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
