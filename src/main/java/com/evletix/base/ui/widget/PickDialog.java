/*
 * Shows a bottom-sheet dialog with one wheel listing the items of a caller-supplied List, and
 * reports the chosen position on confirm. A Builder collects the list, the initial position and
 * the listeners. The constructor reads the Builder once to set up the window, a divider view, the
 * buttons and the wheel. The wheel listener writes each selection back into the Builder's
 * selectNum, and the confirm button then passes that value on.
 */
package com.evletix.base.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evletix.base.R;
import com.evletix.base.ui.widget.pickview.adapter.ArrayWheelAdapter;
import com.evletix.base.ui.widget.wheelview.listener.OnItemSelectedListener;
import com.evletix.base.ui.widget.wheelview.view.WheelView;

import java.util.List;

public final class PickDialog implements DialogInterface {

    public static Builder builder(Context context){
        return new Builder(context);
    }
    private Dialog mDialog;
    private View viewLine;

    private PickDialog(final Builder builder){
        this.mDialog = new Dialog(builder.context, R.style.MenuDialog);
        mDialog.setContentView(R.layout.dialog_pickerview);

        Window window;
        window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.MenuDialogAnim);
        // Full width with content height, anchored to the bottom and using the menu animation.
        mDialog.getWindow().setLayout(-1, -2);

        mDialog.setCancelable(builder.isCancelable);
        mDialog.setCanceledOnTouchOutside(builder.isCancelTouchOutSide); //外部点击取消
        mDialog.setOnCancelListener(builder.mOnCancelListener);
        mDialog.setOnDismissListener(builder.mOnDismissListener);

        viewLine = mDialog.findViewById(R.id.view_pick_line);
        // Visibility follows isShowLine, which defaults to true; GONE also removes the divider's
        // space from the layout.
        viewLine.setVisibility( builder.isShowLine ? View.VISIBLE : View.GONE );
        TextView btn_cancel = mDialog.findViewById(R.id.btn_cancel);
        TextView btn_confirm = mDialog.findViewById(R.id.btn_confirm);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button calls the cancel listener itself because dismiss() does not fire it;
                // the dismiss that follows then fires the dismiss listener.
                if(builder.mOnCancelListener != null){
                    builder.mOnCancelListener.onCancel(mDialog);
                }
                dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(builder.mOnConfirmListener != null){
                    // Passes the index last stored by the wheel listener, or the initial selectNum
                    // if the wheel never moved; this is a list position, not the element.
                    builder.mOnConfirmListener.onNumSelect(builder.selectNum);
                }
                dismiss();
            }
        });

        final WheelView number_pickerview = mDialog.findViewById(R.id.wheel_view);
        List arr = builder.arr;
        // A null or empty list leaves the wheel without an adapter; otherwise the raw List goes to
        // ArrayWheelAdapter as it is.
        if(arr != null && arr.size() > 0)
            number_pickerview.setAdapter(new ArrayWheelAdapter(arr));
        number_pickerview.isCenterLabel(false);
        number_pickerview.setGravity(Gravity.CENTER);
        number_pickerview.setCyclic(false);
        number_pickerview.setTypeface(null);
        // selectNum is the starting position; since the listener overwrites it, a later dialog
        // built from the same Builder opens at the last selection.
        number_pickerview.setCurrentItem(builder.selectNum);
        number_pickerview.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                builder.selectNum = index;
            }
        });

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


    public static final class Builder{
        private Context context;
        private OnCancelListener mOnCancelListener;
        private OnDismissListener mOnDismissListener;
        private OnConfirmListener mOnConfirmListener;

        private boolean isCancelable = true;
        private boolean isCancelTouchOutSide = true;
        /**
         * Read once by the constructor; the only method that changes it is private to this class.
         */
        private boolean isShowLine = true;
        private int selectNum = 0;//默认选中位置
        private List arr;

        public Builder(Context context){
            this.context = context;
        }

        public Context getContext(){
            return context;
        }
        public void setSelectNum(int selectNum){
            this.selectNum = selectNum;
        }
        public void setArr(List arr){
            this.arr = arr;
        }

        public PickDialog.Builder setOnCancelListener(OnCancelListener listener){
            mOnCancelListener = listener;
            return this;
        }

        public Builder setOnConfirmListener(OnConfirmListener listener){
            mOnConfirmListener = listener;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener listener){
            mOnDismissListener = listener;
            return this;
        }
        /**
         * Returns the Builder for chaining like the listener setters, but because it is private
         * only code inside PickDialog can hide the divider.
         */
        private Builder setShowLine(boolean showLine){
            isShowLine = showLine;
            return this;
        }
        /**
         * create() and build() both construct a fresh dialog from the current Builder state.
         */
        public PickDialog create(){
            return new PickDialog(this);
        }

        public PickDialog build(){
            return new PickDialog(this);
        }

        public PickDialog show(){
            PickDialog mNumberDlg = create();
            mNumberDlg.show();
            return mNumberDlg;
        }
    }

    /**
     * Receives the selected list position when confirm is pressed.
     */
    public interface OnConfirmListener {
        void onNumSelect(int num);
    }
}
