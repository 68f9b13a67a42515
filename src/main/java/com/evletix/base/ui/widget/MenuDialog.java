/*
 * Shows a menu dialog at the bottom of the screen, set up through a Builder: an optional hint
 * line, one tappable text row per menu string, and a cancel row that appears only when the dialog
 * is cancelable. Tapping a row reports its index to the builder's click listener and then
 * dismisses the dialog; the cancel row cancels it, which reaches the cancel listener. MenuDialog
 * wraps a platform Dialog and passes cancel, dismiss, show and hide through to it.
 */
package com.evletix.base.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletix.base.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MenuDialog implements DialogInterface {

    /**
     * Holds the row text views in the same order as the menus array; getViews returns them so
     * callers can restyle rows after creation.
     */
    private TextView[] views;

    private Dialog mDialog;

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public TextView[] getViews() {
        return views;
    }

    /**
     * All views are built at construction, so builder changes made afterwards do not affect this
     * dialog; menus must be set beforehand because its length is read directly.
     */
    private MenuDialog(final Builder builder) {
        mDialog = new Dialog(builder.context, R.style.MenuDialog);
        mDialog.setContentView(R.layout.dialog_menu);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setWindowAnimations(R.style.MenuDialogAnim);

        // The window spans the full width and is only as tall as its content.
        mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        mDialog.setCancelable(builder.isCancelable);
        mDialog.setCanceledOnTouchOutside(builder.isCancelTouchOutSide);
        mDialog.setOnCancelListener(builder.mOnCancelListener);
        mDialog.setOnDismissListener(builder.mOnDismissListener);

        TextView tvDialogMenu = (TextView) mDialog.findViewById(R.id.tv_dialog_menu_hint);
        View moreLineView = mDialog.findViewById(R.id.more_line_view);
        // The hint row and its divider line are shown together, and only when the hint text is
        // non-empty.
        if (TextUtils.isEmpty(builder.hintText)) {
            tvDialogMenu.setVisibility(View.GONE);
            moreLineView.setVisibility(View.GONE);
        } else {
            tvDialogMenu.setVisibility(View.VISIBLE);
            tvDialogMenu.setText(builder.hintText);
            moreLineView.setVisibility(View.VISIBLE);
        }

        LinearLayout mTypeMenuView = (LinearLayout) mDialog
                .findViewById(R.id.layout_dialog_menu_content);

        views = new TextView[builder.menus.length];
        for (int i = 0; i < builder.menus.length; i++) {
            final String menu = builder.menus[i];
            // The index is captured per row, so the listener receives the position in menus, e.g.
            // 0 for the first row.
            final int finalI = i;
            View itemView = LayoutInflater.from(builder.context).inflate(
                    R.layout.item_dialog_menu, null);
            final TextView itemTextView = (TextView) itemView
                    .findViewById(R.id.tv_item_dialog_menu_content);
            views[i] = itemTextView;

            // Every row starts in the default blue; an entry in textColorMaps keyed by that row
            // index overrides it, and rows without an entry keep the default.
            itemTextView.setTextColor(builder.context.getResources().getColor(R.color.default_light_blue));
            if (null != builder.textColorMaps && builder.textColorMaps.size() > 0) {
                Integer color = builder.textColorMaps.get(i);
                if (null != color) {
                    itemTextView.setTextColor(color);
                }
            }
            itemTextView.setText(menu);
            itemTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (builder.mOnClickListener != null) {
                        builder.mOnClickListener.onClick(MenuDialog.this, finalI);
                    }
                    // Dismiss runs after the listener, so the dialog is still showing while the
                    // listener runs.
                    MenuDialog.this.dismiss();
                }
            });

            mTypeMenuView.addView(itemView);
        }


        // 取消按钮
        TextView tvCancel = (TextView) mDialog.findViewById(R.id.tv_dialog_menu_cancel);
        // -1 is the unset marker, so a color argument equal to -1 leaves the layout's own cancel
        // color.
        if (-1 != builder.cancelTextColor) {
            tvCancel.setTextColor(builder.cancelTextColor);
        }
        // The cancel row appears only for cancelable dialogs; when no custom text is given, it
        // shows the cancel string resource.
        if (builder.isCancelable) {
            mDialog.findViewById(R.id.layout_dialog_menu_cancel).setVisibility(
                    View.VISIBLE);
            if (builder.cancelText == null) {
                tvCancel.setText(R.string.cancel);
            } else {
                tvCancel.setText(builder.cancelText);
            }

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Calls cancel rather than dismiss, so the OnCancelListener runs just as it
                    // does for a back press or an outside touch.
                    mDialog.cancel();
                }
            });
        } else {
            mDialog.findViewById(R.id.layout_dialog_menu_cancel).setVisibility(
                    View.GONE);
        }

    }

    public Dialog getDialog() {
        return mDialog;
    }

    @Override
    public void cancel() {
        getDialog().cancel();
    }

    @Override
    public void dismiss() {
        getDialog().dismiss();
    }

    public void show() {
        getDialog().show();
    }

    public void hide() {
        getDialog().hide();
    }

    public static final class Builder {

        private Context context;
        private String hintText;
        private String[] menus;
        private boolean isCancelable = true;
        private boolean isCancelTouchOutSide = true;
        /**
         * Keys are menu row indexes and values are text colors.
         */
        private Map<Integer, Integer> textColorMaps = new HashMap<>();
        private int cancelTextColor = -1;
        private String cancelText;

        private DialogInterface.OnClickListener mOnClickListener;
        private DialogInterface.OnCancelListener mOnCancelListener;
        private DialogInterface.OnDismissListener mOnDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public Builder setHintText(String text) {
            hintText = text;
            return this;
        }

        public Builder setMenus(String[] menus) {
            this.menus = menus;
            return this;
        }

        public Builder setMenus(List<String> menus) {
            String[] tmp = null;
            // A null list leaves any menus set earlier unchanged.
            if(menus == null){
                return this;
            }
            tmp = new String[menus.size()];
            menus.toArray(tmp);
            this.menus = tmp;
            return this;
        }

        public Builder setMenuTextColor(HashMap<Integer, Integer> colorMaps) {
            textColorMaps = colorMaps;
            return this;
        }

        public Builder setCancelTextColor(int color) {
            cancelTextColor = color;
            return this;
        }

        public Builder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public Builder setOnClickListener(DialogInterface.OnClickListener listener) {
            this.mOnClickListener = listener;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.mOnCancelListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.mOnDismissListener = listener;
            return this;
        }

        public MenuDialog create() {
            return new MenuDialog(this);
        }

        /**
         * Does the same as create.
         */
        public MenuDialog build() {
            return new MenuDialog(this);
        }

        /**
         * Each call builds a new dialog from the builder's current settings and shows it.
         */
        public MenuDialog show() {
            MenuDialog dialog = this.create();
            dialog.show();
            return dialog;
        }
    }

}
