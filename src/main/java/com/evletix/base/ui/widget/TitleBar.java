/*
 * A title bar built on RelativeLayout that inflates view_title_bar, sets the status-bar spacer to
 * the height from StatusBarUtil.getStatusBarHeight, and offers setters for a title, a subtitle, a
 * back button and left and right menus. Each constructor chains into initView, which binds the
 * child views, makes the back button finish the hosting Activity, and then applies the XML
 * attributes through setValue. The back button and the left menu take turns: showing the back
 * button hides the left layout, and a left image or left text hides the back button. Later setter
 * calls override the state left by the attributes.
 */
package com.evletix.base.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.RequiresApi;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evletix.base.R;
import com.evletix.base.util.StatusBarUtil;

public class TitleBar extends RelativeLayout {
    protected View vBackground; // 标题栏背景
    protected View vSeparator; //分割线

    protected LinearLayout layoutTitle; // 标题布局
    protected TextView tvTitle; // 主标题
    protected TextView tvSubtitle; // 副标题

    protected LinearLayout layoutLeft; // 左侧菜单
    protected ImageView ivLeft; // 左侧图标
    protected TextView tvLeft; // 左侧文字
    protected TextView tvBack; // 返回键

    protected LinearLayout layoutRight; // 右侧菜单
    protected ImageView ivRight; // 右侧图标
    protected TextView tvRight; // 右侧文字

    /**
     * Stores the text as given; unlike setSubtitle, an empty title leaves the view visible.
     */
    public void setTitle(String title) {
        this.tvTitle.setText(title);
    }

    public void setTitleTextColor(int color) {
        tvTitle.setTextColor(color);
    }

    /**
     * The resource text goes through toString(), so any styled spans in it are dropped.
     */
    public void setTitle(@StringRes int resId) {
        setTitle(getResources().getText(resId).toString());
    }

    public TextView getTitleTextView() {
        return tvTitle;
    }

    /**
     * A null or empty subtitle both set the text and hide the view, so the title layout shows only
     * the main title.
     */
    public void setSubtitle(String subtitle) {
        tvSubtitle.setText(subtitle);
        if (TextUtils.isEmpty(subtitle)) {
            this.tvSubtitle.setVisibility(View.GONE);
        } else {
            this.tvSubtitle.setVisibility(View.VISIBLE);
        }
    }

    public void setSubtitle(@StringRes int resId) {
        setSubtitle(getResources().getText(resId).toString());
    }

    public void setTitleBarBackgroundColor(int color) {
        if (vBackground != null) {
            vBackground.setBackgroundColor(color);
        }
    }

    public void setTitleBarBackground(Drawable background) {
        if (vBackground != null) {
            vBackground.setBackground(background);
        }
    }

    /**
     * Passing false hides only the back button and does not bring the left layout back; a later
     * setLeftImage or setLeftText call does that.
     */
    public void showBackMenu(boolean show) {
        if (show) {
            this.tvBack.setVisibility(View.VISIBLE);
            layoutLeft.setVisibility(GONE);
        } else {
            this.tvBack.setVisibility(View.GONE);
        }
    }

    /**
     * A null drawable hides only the icon and leaves tvLeft as it is. A non-null one does not hide
     * left text, so an icon and text can both show on the left, while setLeftText hides the icon.
     */
    public void setLeftImage(Drawable iconDrawable) {
        if (iconDrawable != null) {
            this.ivLeft.setImageDrawable(iconDrawable);
            this.ivLeft.setVisibility(View.VISIBLE);
            this.tvBack.setVisibility(View.GONE);
            layoutLeft.setVisibility(VISIBLE);
            this.tvBack.setVisibility(View.GONE);
        } else {
            this.ivLeft.setVisibility(View.GONE);
        }
    }

    public void setLeftImage(@DrawableRes int resId) {
        setLeftImage(getResources().getDrawable(resId));
    }

    /**
     * Non-empty text hides the left icon and the back button and shows the left layout; null or
     * empty text hides only the text view.
     */
    public void setLeftText(String leftText) {
        if (!TextUtils.isEmpty(leftText)) {
            this.tvLeft.setText(leftText);
            this.tvLeft.setVisibility(View.VISIBLE);
            this.ivLeft.setVisibility(View.GONE);
            layoutLeft.setVisibility(VISIBLE);
            this.tvBack.setVisibility(View.GONE);
        } else {
            this.tvLeft.setVisibility(View.GONE);
        }
    }

    public void setLeftText(@StringRes int resId) {
        setLeftText(getResources().getText(resId).toString());
    }

    public void setLeftTextColor(int color) {
        if (tvLeft != null) {
            tvLeft.setTextColor(color);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE and applies it to the
     * whole left layout.
     */
    public void setLeftMenuVisible(int visibility) {
    	layoutLeft.setVisibility(visibility);
    }

    /**
     * Disabling only clears clickable and dims both children to 0.6 alpha. A later
     * setOnLeftMenuClickListener call makes the layout clickable again, because
     * View.setOnClickListener sets clickable to true.
     */
    public void setLeftMenuEnabled(boolean enable) {
        layoutLeft.setClickable(enable);
        if (enable) {
            ivLeft.setAlpha(1f);
            tvLeft.setAlpha(1f);
        } else {
            ivLeft.setAlpha(0.6f);
            tvLeft.setAlpha(0.6f);
        }
    }

    /**
     * On the right side, icon and text replace each other: this call hides tvRight, and
     * setRightText hides ivRight, so whichever is called last is shown.
     */
    public void setRightImage(Drawable iconDrawable) {
        if (iconDrawable != null) {
            this.ivRight.setImageDrawable(iconDrawable);
            this.ivRight.setVisibility(View.VISIBLE);
            this.tvRight.setVisibility(View.GONE);
            layoutRight.setVisibility(VISIBLE);
        } else {
            this.ivRight.setVisibility(View.GONE);
        }
    }

    public void setRightImage(@DrawableRes int resId) {
        setRightImage(getResources().getDrawable(resId));
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setLeftImageTintNull() {
        ivLeft.setImageTintMode(null);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setRightImageTintNull() {
        ivRight.setImageTintMode(null);
    }

    public void setRightText(String rightText) {
        if (!TextUtils.isEmpty(rightText)) {
            this.tvRight.setText(rightText);
            this.tvRight.setVisibility(View.VISIBLE);
            this.ivRight.setVisibility(View.GONE);
            layoutRight.setVisibility(VISIBLE);
        } else {
            this.tvRight.setVisibility(View.GONE);
        }
    }

    public void setRightText(@StringRes int resId) {
        setRightText(getResources().getText(resId).toString());
    }

    public void setRightTextColor(int color) {
        if (tvRight != null) {
            tvRight.setTextColor(color);
        }
    }

    public void setRightMenuVisible(int visibility) {
    	layoutRight.setVisibility(visibility);
    }

    /**
     * Same as setLeftMenuEnabled: clickable off plus 0.6 alpha, and setting a click listener
     * afterwards makes it clickable again.
     */
    public void setRightMenuEnabled(boolean enable) {
        layoutRight.setClickable(enable);
        if (enable) {
            ivRight.setAlpha(1f);
            tvRight.setAlpha(1f);
        } else {
            ivRight.setAlpha(0.6f);
            tvRight.setAlpha(0.6f);
        }
    }

    public TextView getRightMenuTextView() {
        return tvRight;
    }

    public void setBottomLineVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        vSeparator.setVisibility(visibility);
    }

    public void setOnTitleClick(OnClickListener onClickListener) {
        layoutTitle.setOnClickListener(onClickListener);
    }

    /**
     * Replaces the default listener from initView, so the hosting Activity is no longer finished
     * unless the new listener does it.
     */
    public void setBackMenuClickListener(OnClickListener onClickListener) {
        tvBack.setOnClickListener(onClickListener);
    }

    public void setOnLeftMenuClickListener(OnClickListener onClickListener) {
    	layoutLeft.setOnClickListener(onClickListener);
    }

    public void setOnRightMenuClickListener(OnClickListener onClickListener) {
    	layoutRight.setOnClickListener(onClickListener);
    }

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs);
    }

    /**
     * Runs once from the three-argument constructor and must run before any setter, because every
     * field is null until findViewById fills it.
     */
    protected void initView(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_title_bar, this);
        vBackground = findViewById(R.id.v_background);
        vSeparator = findViewById(R.id.separator);
        View statusBar = findViewById(R.id.v_status_bar);
        // Uses RelativeLayout.LayoutParams, so the spacer fills the width and is exactly as tall
        // as the system status bar.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(getContext()));
        statusBar.setLayoutParams(layoutParams);

        layoutTitle = findViewById(R.id.layout_title);
        tvTitle = findViewById(R.id.tv_title);
        tvSubtitle = findViewById(R.id.tv_subtitle);

        layoutLeft = findViewById(R.id.layout_left);
        ivLeft = findViewById(R.id.iv_left_img);
        tvLeft = findViewById(R.id.tv_left_text);

        layoutRight = findViewById(R.id.layout_right);
        ivRight = findViewById(R.id.iv_right_img);
        tvRight = findViewById(R.id.tv_right_text);
        tvBack = findViewById(R.id.tv_back);

        // Finishes the Activity only when getContext() is itself an Activity; for any other
        // Context the tap does nothing.
        tvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = getContext();
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });

        setValue(attrs, R.style.TitleBarDefaultStyle);
    }

    private void setValue(AttributeSet attrs, int defStyle) {
        // defStyleAttr is 0 and TitleBarDefaultStyle is the default style resource, so values come
        // from the XML attributes and then from that style. getIndexCount covers only attributes
        // that actually have a value.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.TitleBar, 0, defStyle);
        int count = a.getIndexCount();
        Drawable leftImg = null;
        Drawable rightImg = null;
        Drawable titleBg = null;
        for (int i = 0; i < count; i++) {
            int mask = a.getIndex(i);
            if (mask == R.styleable.TitleBar_tb_show_back_menu) {
                // Only false acts, hiding the back button; true keeps the visibility from the
                // inflated layout.
                boolean showBackMenu = a.getBoolean(mask, true);
                if (!showBackMenu) {
                    showBackMenu(false);
                }
            } else if (mask == R.styleable.TitleBar_tb_title_text) {
                setTitle(a.getString(mask));
            } else if (mask == R.styleable.TitleBar_tb_subtitle_text) {
                setSubtitle(a.getString(mask));
            } else if (mask == R.styleable.TitleBar_tb_left_action_img) {
                // Drawables are only collected in the loop and applied after it, so the icons are
                // set after any left or right text attribute has been handled.
                leftImg = a.getDrawable(mask);
            } else if (mask == R.styleable.TitleBar_tb_left_action_text) {
                setLeftText(a.getString(mask));
            } else if (mask == R.styleable.TitleBar_tb_right_action_img) {
                rightImg = a.getDrawable(mask);
            } else if (mask == R.styleable.TitleBar_tb_right_action_text) {
                setRightText(a.getString(mask));
            } else if (mask == R.styleable.TitleBar_tb_bottom_line_visible) {
                setBottomLineVisible(a.getBoolean(mask, true));
            } else if (mask == R.styleable.TitleBar_tb_title_bg){
                titleBg = a.getDrawable(mask);
            }
        }
        // Recycled before the drawables are applied; the Drawable objects already read stay usable
        // after recycle.
        a.recycle();

        // Runs even when the attribute was absent: a null drawable hides the icon, and a null
        // background clears vBackground's background. If both left text and left image are set,
        // setLeftText first hides the icon, and this call then shows it again beside the text.
        setLeftImage(leftImg);
        setRightImage(rightImg);
        setTitleBarBackground(titleBg);
    }

    /**
     * Removes every child of the left layout, including ivLeft and tvLeft, so later setLeftImage
     * or setLeftText calls change views that are no longer in the bar.
     */
    public void customLeftMenu(View view) {
        if (view == null || layoutLeft == null) return;
        tvBack.setVisibility(View.GONE);
        layoutLeft.removeAllViews();
        layoutLeft.addView(view);
    }

    /**
     * Unlike customLeftMenu, this leaves the back button as it is. It also removes ivRight and
     * tvRight from the layout, so the right-side setters stop having a visible effect.
     */
    public void customRightMenu(View view) {
        if (view == null || layoutRight == null) return;
        layoutRight.removeAllViews();
        layoutRight.addView(view);
    }
}
