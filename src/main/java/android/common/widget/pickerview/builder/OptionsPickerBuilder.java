package android.common.widget.pickerview.builder;

import android.common.widget.pickerview.listener.OnOptionsSelectListener;
import android.common.widget.pickerview.view.OptionsPickerView;
import android.content.Context;

/**
 * Builds an OptionsPickerView that reports to the listener.
 */
public class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener listener;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * T is inferred at the call site. Every call builds a new picker with the same context and
     * listener.
     */
    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<>(context, listener);
    }
}
