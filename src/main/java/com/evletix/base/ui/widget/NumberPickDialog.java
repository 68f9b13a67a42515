/*
 * Shows a bottom-sheet dialog with two numeric wheels and a fixed text wheel between them, used to
 * pick a start and an end value. Callers fill a Builder and then call create() or show(). The
 * constructor reads every Builder field once to set up the window, the buttons and the wheels. The
 * wheel listeners write each selection back into that same Builder, and the confirm button reads
 * it from there, so the Builder holds the live state for as long as the dialog is open.
 */
package com.evletix.base.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.evletix.base.R;
import com.evletix.base.ui.widget.pickview.adapter.NumericWheelAdapter;
import com.evletix.base.ui.widget.wheelview.adapter.WheelAdapter;
import com.evletix.base.ui.widget.wheelview.listener.OnItemSelectedListener;
import com.evletix.base.ui.widget.wheelview.view.WheelView;

public final class NumberPickDialog implements DialogInterface {

    /**
     * Convenience factory, equivalent to calling the Builder constructor directly.
     */
    public static Builder builder(Context context){
        return new Builder(context);
    }
    /**
     * Wrapped platform dialog; cancel, dismiss, show and hide all delegate to it.
     */
    private Dialog mDialog;

    private NumberPickDialog(final Builder builder){
        this.mDialog = new Dialog(builder.context, R.style.MenuDialog);
        mDialog.setContentView(R.layout.dialog_number_pickerview);

        Window window;
        window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.MenuDialogAnim);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the sheet spans the full width and is
        // only as tall as its content.
        mDialog.getWindow().setLayout(-1, -2);
        mDialog.setCancelable(builder.isCancelable);
        mDialog.setCanceledOnTouchOutside(builder.isCancelTouchOutSide); //外部点击取消
        mDialog.setOnCancelListener(builder.mOnCancelListener);
        mDialog.setOnDismissListener(builder.mOnDismissListener);

        TextView btn_cancel = mDialog.findViewById(R.id.btn_cancel);
        TextView btn_confirm = mDialog.findViewById(R.id.btn_confirm);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss() does not fire the Dialog's cancel listener, so the button calls it
                // directly; the listener receives the inner Dialog, not this wrapper, and the
                // dismiss that follows then fires the dismiss listener.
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
                    // Passes the wheel indices last stored by the item-selected listeners, or the
                    // Builder's initial values if a wheel was never scrolled; these are wheel
                    // positions, not the numbers displayed.
                    builder.mOnConfirmListener.onNumSelect(builder.selectStartNum, builder.selectEndNum);
                }
                dismiss();
            }
        });

        WheelView start_number_pickerview = mDialog.findViewById(R.id.wheel_view_start_number);
        WheelView text_pickerview = mDialog.findViewById(R.id.wheel_view_text);
        WheelView end_number_pickerview = mDialog.findViewById(R.id.wheel_view_end_number);
        start_number_pickerview.setFillZero(true);
        end_number_pickerview.setFillZero(true);

        //开始数组
        int[] startArr = builder.startArr;
        // With two or more elements the adapter bounds are the first two and the rest are ignored,
        // e.g. {5, 20} gives 5 and 20; with one element the bounds are 0 and that element, e.g.
        // {30} gives 0 and 30; null leaves the wheel without an adapter, and an array must hold at
        // least one element to reach startArr[0].
        if(startArr != null) {
            if (startArr.length > 1)
                start_number_pickerview.setAdapter(new NumericWheelAdapter(startArr[0], startArr[1]));
            else
                start_number_pickerview.setAdapter(new NumericWheelAdapter(0, startArr[0]));
        }
        // Null and empty labels both skip the call and leave the wheel's label unchanged.
        if(!TextUtils.isEmpty(builder.startLabel)){
            start_number_pickerview.setLabel(builder.startLabel);
        }
        start_number_pickerview.isCenterLabel(false);
        start_number_pickerview.setGravity(Gravity.RIGHT);
        start_number_pickerview.setCyclic(false);
        // The starting position comes from the Builder; because the listener below overwrites that
        // field, a second dialog built from the same Builder opens at the last selection.
        start_number_pickerview.setCurrentItem(builder.selectStartNum);
        start_number_pickerview.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                builder.selectStartNum = index;
            }
        });

        text_pickerview.setCyclic(false);
        text_pickerview.setGravity(Gravity.CENTER);
        // A single-item wheel that always shows the same string resource whatever the index;
        // indexOf ignores its argument and returns 0 for that one item.
        text_pickerview.setAdapter(new WheelAdapter() {
            @Override
            public String getItem(int index) {
                return mDialog.getContext().getResources().getString(R.string.number_between_hint);
            }

            @Override
            public int getItemsCount() {
                return 1;
            }

            @Override
            public int indexOf(Object o) {
                return 0;
            }
        });

        //结束数组
        int[] endArr = builder.endArr;
        // Same range rules as the start array: two elements give both bounds, one gives 0 up to
        // it, null sets no adapter.
        if(endArr != null) {
            if (endArr.length > 1)
                end_number_pickerview.setAdapter(new NumericWheelAdapter(endArr[0], endArr[1]));
            else
                end_number_pickerview.setAdapter(new NumericWheelAdapter(0, endArr[0]));
        }
        if(!TextUtils.isEmpty(builder.endLabel)){
            end_number_pickerview.setLabel(builder.endLabel);
        }
        end_number_pickerview.isCenterLabel(false);
        end_number_pickerview.setGravity(Gravity.LEFT);
        end_number_pickerview.setCyclic(false);
        // Same as the start wheel: the initial index comes from the Builder and is overwritten on
        // every scroll.
        end_number_pickerview.setCurrentItem(builder.selectEndNum);
        end_number_pickerview.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                builder.selectEndNum = index;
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


    /**
     * Mutable configuration that also receives the live wheel selections after the dialog is
     * built, so one Builder should not back two dialogs shown at the same time.
     */
    public static final class Builder{
        private Context context;
        private OnCancelListener mOnCancelListener;
        private OnDismissListener mOnDismissListener;
        private OnConfirmListener mOnConfirmListener;

        /**
         * Both default to true and are read only once, in the dialog constructor.
         */
        private boolean isCancelable = true;
        private boolean isCancelTouchOutSide = true;
        /**
         * These hold wheel indices rather than values; they set the initial positions and are
         * updated on every scroll.
         */
        private int selectStartNum = 0;//默认选中位置
        private int selectEndNum = 0;//默认选中位置
        private String startLabel;
        private String endLabel;
        private int[] startArr;
        private int[] endArr;

        public Builder(Context context){
            this.context = context;
        }

        public Context getContext(){
            return context;
        }
        /**
         * These setters return void, unlike the listener setters, so they cannot be chained.
         */
        public void setSelectStartNum(int selectNum){
            this.selectStartNum = selectNum;
        }
        public void setSelectEndNum(int selectNum){
            this.selectEndNum = selectNum;
        }
        public void setStartLabel(String startLabel){
            this.startLabel = startLabel;
        }
        public void setEndLabel(String endLabel){
            this.endLabel = endLabel;
        }
        public void setStartArr(int[] startArr){
            this.startArr = startArr;
        }
        public void setEndArr(int[] endArr){
            this.endArr = endArr;
        }

        public NumberPickDialog.Builder setOnCancelListener(OnCancelListener listener){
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
         * create() and build() are equivalent; each call builds a new Dialog and view tree from
         * the current Builder state.
         */
        public NumberPickDialog create(){
            return new NumberPickDialog(this);
        }

        public NumberPickDialog build(){
            return new NumberPickDialog(this);
        }

        /**
         * Builds and shows in one step, returning the dialog so the caller can dismiss it later.
         */
        public NumberPickDialog show(){
            NumberPickDialog mNumberDlg = create();
            mNumberDlg.show();
            return mNumberDlg;
        }
    }

    /**
     * Receives the two wheel indices when the confirm button is pressed.
     */
    public interface OnConfirmListener {
        void onNumSelect(int startNum, int endNum);
    }
}
