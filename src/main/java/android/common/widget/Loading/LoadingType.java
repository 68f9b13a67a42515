package android.common.widget.Loading;

/**
 * 加载动画样式
 */
public enum LoadingType {
    /**
     * Two arcs turning opposite ways.
     */
    DOUBLE_CIRCLE
}
