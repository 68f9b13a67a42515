package cn.rongcloud.rce.lib.model.response;

/**
 * One duty (position) found by a server search, with the keyword that matched and how many staff
 * hold it.
 */
public class SearchPositionRepo {
    private String name;
    private String keyword;
    /**
     * Number of staff holding this duty, as sent by the server. It is 0 when the field is absent.
     */
    private int count;

    public String getName() {
        return name;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getCount() {
        return count;
    }
}
