package com.garsadex.sdk.utils.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garsadex.sangforsdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选项列表, 通过SheetDialog.a构建
 */
public class SheetDialog extends BaseDialogFragment {

    public interface OnItemSelectedListener {
        void onItemSelected(Dialog dialog, View view, int which);
    }

    private List<String> mItems = new ArrayList<>();
    private OnItemSelectedListener mListener;

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.diaolg_sheet, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_dialog_sheet);
        // The adapter is given mItems itself, so later edits to that list show only after the
        // adapter is notified.
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.item_sheet_dialog, R.id.tv_sheet_item, mItems));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                if (mListener != null) {
                    mListener.onItemSelected(getDialog(), item, position);
                }
            }
        });
        view.findViewById(R.id.btn_dialog_sheet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only dismisses. The item listener is not called.
                dismiss();
            }
        });
        return view;
    }

    /** 构建器: a(位置)、b(背景色)、c(动画样式)、b(可按返回关闭)、a(点外部关闭)、a(选项, 监听)、a()创建 */
    public static class a {
        private int gravity = android.view.Gravity.BOTTOM;
        /**
         * Defaults to 0, a fully transparent color, and it is always passed on, replacing the base
         * class's white.
         */
        private int backgroundColor;
        private int animStyle;
        private boolean cancelBack = true;
        private boolean cancelOutside = true;
        private List<String> items = new ArrayList<>();
        private OnItemSelectedListener listener;

        public a a(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public a b(int color) {
            this.backgroundColor = color;
            return this;
        }

        public a c(int animStyle) {
            this.animStyle = animStyle;
            return this;
        }

        public a b(boolean cancelBack) {
            this.cancelBack = cancelBack;
            return this;
        }

        public a a(boolean cancelOutside) {
            this.cancelOutside = cancelOutside;
            return this;
        }

        public a a(List<String> items, OnItemSelectedListener listener) {
            // The list is stored as given, and the built dialog shows this same list object.
            this.items = items;
            this.listener = listener;
            return this;
        }

        /**
         * Width is forced to the full screen width, and the builder offers no setter for it.
         */
        public SheetDialog a() {
            SheetDialog dialog = new SheetDialog();
            // Items and listener are plain fields, not fragment arguments. A fragment recreated by
            // the system starts with an empty list and no listener.
            dialog.mItems = items;
            dialog.mListener = listener;
            dialog.setGravity(gravity);
            dialog.setBackgroundColor(backgroundColor);
            dialog.setAnimations(animStyle);
            dialog.setCanceledBack(cancelBack);
            dialog.setCanceledOnTouchOutside(cancelOutside);
            dialog.setWidth(1f);
            return dialog;
        }
    }
}
