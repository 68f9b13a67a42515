package cn.rongcloud.rce.kit.ui.search;

/**
 * SearchBarListener 的空实现，只覆写需要的回调
 */
public class SearchBarAdapter implements SearchBarListener {

    /**
     * Every callback here is empty, so a listener built from this class ignores any callback it
     * does not override.
     */
    @Override
    public void onSearchStart(String text) {
    }

    @Override
    public void onClearButtonClick() {
    }

    @Override
    public void onSoftSearchKeyClick(String text) {
    }
}
