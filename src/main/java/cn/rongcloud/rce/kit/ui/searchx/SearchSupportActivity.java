/*
 * Lets search screens ask the host activity to update its action bar close and back texts and
 * search hint, and optionally reset the search.
 */
package cn.rongcloud.rce.kit.ui.searchx;

public interface SearchSupportActivity {
    void updateActionBar(boolean resetSearch, String closeText, String backText, String searchHint);
}
