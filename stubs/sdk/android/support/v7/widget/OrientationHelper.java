// Stand-in for the support library's OrientationHelper (recyclerview-v7, not served): the orientation constants the callers use.
package android.support.v7.widget;

public abstract class OrientationHelper {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
}
