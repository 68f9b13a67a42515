package com.garsadex.sandbox.base.mirror;

/**
 * 隐藏接口android.content.IContentProvider
 */
public final class IContentProvider {
    /**
     * Resolved once when this class loads; null if the class cannot be found.
     */
    public static final Class<?> TYPE = Ref.findClass("android.content.IContentProvider");

    private IContentProvider() {
    }
}
