/*
 * Displays a horizontally scrolling breadcrumb trail. Each piece is a horizontal row holding a
 * small square marker and a text label, added to one container layout, and the caller's tag is
 * stored both on the row and in tagList. tagList and the container's children are changed together
 * in every method, so index i in one matches child i in the other; popPiece, getPiecePosition and
 * getPieceView rely on this. setRootPiece starts a new trail, addPiece appends to it, popPiece and
 * clearPiece shorten it, and scrollToChildByPosition sums measured piece widths to bring a piece
 * into view.
 */
package cn.rongcloud.rce.kit.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;

import java.util.ArrayList;
import java.util.List;

public class TabCrumbView extends HorizontalScrollView {
    /**
     * Tags in trail order; index i belongs to the container's child i.
     */
    private List<Object> tagList = new ArrayList<>();

    private OnPieceClickListener onPieceClickListener;

    private LinearLayout containerLinearLayout;

    /**
     * Read once in init; getDimension returns pixels, which is why each label applies it with
     * COMPLEX_UNIT_PX.
     */
    private float textSize;

    /**
     * Padding applied to each marker view that addPiece creates.
     */
    private int paddingLeft;

    private int paddingRight;

    /**
     * Kept so getScreenWidth can reach the Activity's window manager; any other kind of context
     * makes that width 0.
     */
    private Context context;


    public TabCrumbView(Context context) {
        super(context);
        this.context = context;
        init(null);
    }

    public TabCrumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);

    }

    private void init(AttributeSet attrs) {
        // Inflates rce_view_crumb as a child of this scroll view; its ll_crumb_container receives
        // every piece.
        inflate(getContext(), R.layout.rce_view_crumb, this);

        setHorizontalScrollBarEnabled(false);
        containerLinearLayout = (LinearLayout) findViewById(R.id.ll_crumb_container);
        textSize = getResources().getDimension(R.dimen.rce_text_size_15);
        paddingLeft = (int) getResources().getDimension(R.dimen.rce_dimen_size_44);
        paddingRight = (int) getResources().getDimension(R.dimen.rce_dimen_size_10);

    }

    /**
     * Starts a new trail: the container and tagList are both emptied before this single piece is
     * added, so earlier pieces are dropped. The root marker uses the primary color and the label
     * the normal text color, unlike appended pieces.
     */
    public void setRootPiece(String text, Object tag) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rootLayoutParams.gravity = Gravity.CENTER_VERTICAL;

        linearLayout.setLayoutParams(rootLayoutParams);

        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        linearLayout.setTag(tag);
        // A click reads the tag back from the clicked row and passes it to the listener set
        // through setOnPieceClickListener.
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPieceClickListener.onPieceClick(v.getTag());
            }
        });
        View w = new View(getContext());
        // The marker is a square of rce_dimen_size_5 on each side, with a top margin and a right
        // margin that spaces it from the label.
        LinearLayout.LayoutParams wp = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.rce_dimen_size_5),
                (int) getResources().getDimension(R.dimen.rce_dimen_size_5));
        wp.setMargins(0, (int) getResources().getDimension(
                R.dimen.rce_dimen_size_9), (int) getResources().getDimension(
                R.dimen.rce_dimen_size_10), 0);
        w.setBackgroundColor(getContext().getResources().getColor(R.color.color_primary));
        w.setLayoutParams(wp);


        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(getResources().getColor(R.color.color_normal_text));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        //添加之前清空
        containerLinearLayout.removeAllViews();


        linearLayout.addView(w);
        linearLayout.addView(textView);
        containerLinearLayout.addView(linearLayout);


        tagList.clear();
        tagList.add(tag);
    }

    /**
     * Appends a piece at the end. Unlike the root piece, its marker has a left margin of
     * rce_dimen_size_44 and the unselected point color, and its label uses the gray text color.
     * Duplicate tags are not checked, so getPiecePosition returns the first match.
     */
    public void addPiece(@NonNull String text, @NonNull Object tag) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rootLayoutParams.gravity = Gravity.CENTER_VERTICAL;

        linearLayout.setLayoutParams(rootLayoutParams);

        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        linearLayout.setTag(tag);
        linearLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPieceClickListener.onPieceClick(v.getTag());
            }
        });
        View w = new View(getContext());
        LinearLayout.LayoutParams wp = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.rce_dimen_size_5),
                (int) getResources().getDimension(R.dimen.rce_dimen_size_5));
        wp.setMargins((int) getResources().getDimension(R.dimen.rce_dimen_size_44), (int) getResources().getDimension(
                R.dimen.rce_dimen_size_9), (int) getResources().getDimension(
                R.dimen.rce_dimen_size_10), 0);
        w.setLayoutParams(wp);
        w.setPadding(paddingLeft, 0, paddingRight, 0);
        w.setBackgroundColor(getContext().getResources().getColor(R.color.rce_tab_crumb_unselected_point_color));

        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(getResources().getColor(R.color.color_gray_text));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        linearLayout.addView(w);
        linearLayout.addView(textView);
        containerLinearLayout.addView(linearLayout);


        tagList.add(tag);
    }

    public void clearPiece() {
        // Children are removed from the end down so that each index stays valid while the count
        // shrinks.
        for (int i = containerLinearLayout.getChildCount() - 1; i >= 0; i--) {
            containerLinearLayout.removeViewAt(i);
        }
        tagList.clear();
    }

    /**
     * The last tag and the piece's view are both removed from the container. Throws
     * IndexOutOfBoundsException when the list is empty.
     */
    public Object popPiece() {
        Object tag = tagList.remove(tagList.size() - 1);
        // After the remove, tagList.size() equals the popped tag's old index: with 3 tags the size
        // becomes 2, so child 2, the last row, is removed.
        containerLinearLayout.removeViewAt(tagList.size());
        return tag;
    }


    public int getPieceCount() {
        return tagList.size();
    }

    public int getPiecePosition(@NonNull Object tag) {

        // Tags are compared with equals; the result is -1 when the tag is absent.
        return tagList.indexOf(tag);

    }

    /**
     * The int argument is used as a container child index, and getChildAt returns null when it is
     * out of range.
     */
    public View getPieceView(int tag) {
        return containerLinearLayout.getChildAt(tag);
    }

    public void setOnPieceClickListener(OnPieceClickListener l) {
        onPieceClickListener = l;
    }


    public interface OnPieceClickListener {
        void onPieceClick(@NonNull Object tag);
    }


    /**
     * 滚动到使指定位置的节点在可见区域内
     *
     * @param position
     */
    public void scrollToChildByPosition(int position) {
        // The width is the summed horizontal extent of pieces 0 to position inclusive, counting
        // marker and label widths plus their left and right margins. A position of 0 or less
        // leaves it at 0, which scrolls to the start.
        int width = 0;
        if (position > 0) {
            for (int i = 0; i <= position; i++) {
                 ViewGroup parent = (ViewGroup) containerLinearLayout.getChildAt(i);
                View point = parent.getChildAt(0);
                int leftMargin = ((ViewGroup.MarginLayoutParams) point.getLayoutParams()).leftMargin;
                int rightMargin = ((ViewGroup.MarginLayoutParams) point.getLayoutParams()).rightMargin;
                // getWidth is the laid-out width, so a piece that has not been laid out yet counts
                // as 0.
                int pointW = point.getWidth();

                TextView textView = (TextView) parent.getChildAt(1);
                int leftMarginText = ((ViewGroup.MarginLayoutParams) textView.getLayoutParams()).leftMargin;
                int rightMarginText = ((ViewGroup.MarginLayoutParams) textView.getLayoutParams()).rightMargin;
                int textW = textView.getWidth();

                width += (pointW + leftMargin + rightMargin + textW + leftMarginText + rightMarginText);
            }

        }
        // Only the part beyond the available width (screen width minus this view's padding) is
        // scrolled. With 900 px available and pieces totalling 1200 px, scroll x becomes 300,
        // which puts the end of the target piece at the right edge. A total that fits gives 0.
        if (width > getScreenWidth() - getPaddingLeft() - getPaddingRight()) {
            width = width - (getScreenWidth() - getPaddingLeft() - getPaddingRight());
        } else {
            width = 0;
        }


        scrollTo(width, getScrollY());
    }

    /**
     * Returns the display width in pixels from the Activity's window manager, or 0 for any other
     * context.
     */
    private int getScreenWidth() {
        if (context instanceof Activity) {
            DisplayMetrics outMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            return outMetrics.widthPixels;
        } else {
            return 0;
        }
    }


    /**
     * A Parcelable pair of a name and an id. writeToParcel and CREATOR must use the same order,
     * the string first and then the int, or the fields come back swapped or corrupted.
     */
    public static class CrumbNode implements Parcelable{
        public String name;
        public int id;

        public CrumbNode(String name, int id){
            this.name=name;
            this.id=id;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeInt(id);
        }

        public static final Parcelable.Creator<CrumbNode> CREATOR = new Parcelable.Creator<CrumbNode>(){
            public CrumbNode createFromParcel(Parcel in){

                CrumbNode crumbNode =  new CrumbNode(in.readString(), in.readInt());
                return crumbNode;
            }

            public CrumbNode[] newArray(int size){
                return new CrumbNode[size];
            }

        };


    }

}
