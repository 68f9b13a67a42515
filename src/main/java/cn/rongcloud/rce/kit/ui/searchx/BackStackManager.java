package cn.rongcloud.rce.kit.ui.searchx;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 在一个容器里叠放搜索页面：push 显示新页并隐藏下面的，pop 移除顶页并显示下一页（最底一页不出栈）
 */
public class BackStackManager {

    private final FragmentManager fragmentManager;
    /**
     * fragments and tags are parallel lists: index i in one matches index i in the other, so every
     * add or remove must touch both.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> tags = new ArrayList<>();
    /**
     * Listeners are called after every push, pop and insertAt, not by the FragmentManager's own
     * back stack.
     */
    private final List<FragmentManager.OnBackStackChangedListener> listeners = new ArrayList<>();

    public BackStackManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void addOnBackStackChangedListener(FragmentManager.OnBackStackChangedListener listener) {
        listeners.add(listener);
    }

    public Fragment top() {
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    /**
     * 把页面放到栈顶；已在栈中的同一页面先移出原位置
     */
    public void push(int containerViewId, Fragment fragment, String tag) {
        // Pushing a fragment that is already stacked moves it to the top instead of adding a
        // duplicate entry.
        int index = fragments.indexOf(fragment);
        if (index >= 0) {
            fragments.remove(index);
            tags.remove(index);
        }
        // The top is read after any removal above, so a re-pushed former top hides the page
        // beneath it.
        Fragment previous = top();
        android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (previous != null) {
            transaction.hide(previous);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerViewId, fragment, tag);
        }
        // The lists are updated right away, whether the transaction runs now or later; commits
        // after the state is saved may be lost.
        transaction.commitAllowingStateLoss();
        fragments.add(fragment);
        tags.add(tag);
        notifyChanged();
    }

    /**
     * @return 是否移除了一页（只剩一页时不移除）
     */
    public boolean pop() {
        if (fragments.size() <= 1) {
            return false;
        }
        Fragment top = fragments.remove(fragments.size() - 1);
        tags.remove(tags.size() - 1);
        // At least two pages remain before the removal, so top() is not null here.
        fragmentManager.beginTransaction().remove(top).show(top()).commitAllowingStateLoss();
        notifyChanged();
        return true;
    }

    /**
     * 栈中已有标签为 anchorTag 的页面时回到它（removeAbove 时移除其上各页），否则把页面 push 到栈顶
     */
    public void insertAt(String anchorTag, int containerViewId, String tag, Fragment fragment, boolean removeAbove) {
        // If the anchor is found, tag and fragment are not used; only a missing anchor pushes
        // them.
        int index = tags.indexOf(anchorTag);
        if (index < 0) {
            push(containerViewId, fragment, tag);
            return;
        }
        android.support.v4.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Pages above the anchor leave the lists either way. Without removeAbove they stay added
        // but hidden, so pushing the same instance later shows it again instead of adding it.
        while (fragments.size() > index + 1) {
            Fragment above = fragments.remove(fragments.size() - 1);
            tags.remove(tags.size() - 1);
            if (removeAbove) {
                transaction.remove(above);
            } else {
                transaction.hide(above);
            }
        }
        transaction.show(fragments.get(index)).commitAllowingStateLoss();
        notifyChanged();
    }

    private void notifyChanged() {
        // Iterates over a copy so a listener may add or remove listeners while being notified.
        for (FragmentManager.OnBackStackChangedListener listener : new ArrayList<>(listeners)) {
            listener.onBackStackChanged();
        }
    }
}
