// Stand-in for the support library's SimpleItemAnimator (recyclerview-v7, not served): holds the change-animation switch.
package android.support.v7.widget;

public abstract class SimpleItemAnimator extends RecyclerView.ItemAnimator {
    boolean mSupportsChangeAnimations = true;

    public boolean getSupportsChangeAnimations() {
        return mSupportsChangeAnimations;
    }

    public void setSupportsChangeAnimations(boolean supportsChangeAnimations) {
        // Only stored; the library also reads it when deciding whether a view holder can be
        // reused.
        mSupportsChangeAnimations = supportsChangeAnimations;
    }
}
