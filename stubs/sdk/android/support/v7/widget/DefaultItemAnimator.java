// Stand-in for the support library's DefaultItemAnimator (recyclerview-v7, not served): the RecyclerView's default animator; changes show at once.
package android.support.v7.widget;

public class DefaultItemAnimator extends SimpleItemAnimator {
}
