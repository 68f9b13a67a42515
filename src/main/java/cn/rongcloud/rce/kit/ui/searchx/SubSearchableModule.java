/*
 * A SearchableModule that also supplies a title string.
 */
package cn.rongcloud.rce.kit.ui.searchx;

public interface SubSearchableModule<ResultItemType> extends SearchableModule<ResultItemType> {
    String getTitle();
}
