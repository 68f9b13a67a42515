/*
 * Holds a list of email contacts separated by "、" and steers editing so that new typing lands in
 * the trailing contact. A tap, or gaining focus with a bare caret, posts changeSelection, which
 * selects the whole contact around the caret so it can be replaced as a unit. Text typed before a
 * separator is moved to the end by moveTextInputToEnd. afterTextChanged then reports the fragment
 * after the last separator to OnTextChangeListener. Enter key-downs are swallowed, losing focus
 * notifies OnFocusDismissListener, and flushSpans recolors the whole text.
 */
package com.evletix.yxtp.widget;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.evletix.yxtp.R;

public class EmailContactEditText extends EditText {

    private static final String TAG = "EmailContactEditText";
    private OnTextChangeListener onTextChangeListener;
    private OnFocusDismissListener onFocusDismissListener;
    /**
     * Trailing fragment, recomputed on every text change.
     */
    private String newText;

    public interface OnTextChangeListener {
        void onTextChange(int id, String newText);
    }

    public interface OnFocusDismissListener {
        void onFocusDismiss(EmailContactEditText emailContactEditText);
    }

    public EmailContactEditText(Context context) {
        super(context);
        init();
    }

    public EmailContactEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmailContactEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(getText())) {
                    return;
                }
                if (getSelectionStart() == getSelectionEnd()) {
                    // Posted so the selection change runs after the current event has been fully
                    // handled.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            changeSelection();
                        }
                    });
                }
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // after == 0 means a pure deletion, which is never moved.
                if (after == 0) {
                    return;
                }
                // The old text from the edit point onward. A separator in it means the edit is
                // inside an earlier contact: "a@x、b@y" with one character typed at 0 gets that
                // character moved to the end. The delete and append that follow do not trigger
                // another move, because the delete has after 0 and the append starts past the last
                // separator.
                String charsInput = s.toString().substring(start);
                if (charsInput.contains("、")) {
                    moveTextInputToEnd(start, count, after);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (onTextChangeListener != null) {
                    if (!TextUtils.isEmpty(getText())) {
                        // lastIndexOf gives -1 when there is no separator, so the whole text is
                        // taken. For example, "a@x、bo" reports "bo".
                        newText = getText().toString().substring(getText().toString().lastIndexOf
                                ("、") + 1, getText().length());
                        if (!TextUtils.isEmpty(newText)) {
                            onTextChangeListener.onTextChange(getId(), newText);
                            return;
                        }
                    }
                    // Reached for empty text or text ending in a separator, and both report null.
                    onTextChangeListener.onTextChange(getId(), null);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (TextUtils.isEmpty(getText())) {
                        return;
                    }
                    if (getSelectionStart() == getSelectionEnd()) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                changeSelection();
                            }
                        });
                    }
                } else {
                    // Losing focus hands this field to the listener.
                    if (onFocusDismissListener != null) {
                        onFocusDismissListener.onFocusDismiss(EmailContactEditText.this);
                    }
                }
            }
        });
    }

    private void changeSelection() {
        int selectionStart, selectionEnd;
        selectionStart = getSelectionStart();
        selectionEnd = getSelectionEnd();
        if (TextUtils.isEmpty(getText())) {
            return;
        }
        // A caret at the very start selects the whole text.
        if (selectionEnd == 0) {
            selectionStart = 0;
            selectionEnd = getText().length();
            Selection.setSelection(getText(), selectionStart, selectionEnd);
            return;
        }
        // An existing range selection is left unchanged.
        if (selectionStart != selectionEnd) {
            return;
        }
        String contentBefore = getText().toString().substring(0, selectionStart);
        String contentAfter = getText().toString().substring(selectionEnd, getText()
                .length());
        // A caret inside the trailing contact, with no separator after it, stays a plain caret so
        // typing continues there.
        if (TextUtils.isEmpty(contentAfter) || !contentAfter.contains("、")) {
            return;
        }
        // The end moves past the next separator so that separator is selected with the contact. In
        // "a@x、b@y、c" with the caret at 5, the end becomes 5 + 2 + 1 = 8 and the start becomes 4,
        // selecting "b@y、".
        selectionEnd = selectionEnd + contentAfter.indexOf("、") + 1;
        if (TextUtils.isEmpty(contentBefore) || !contentBefore.contains("、")) {
            selectionStart = 0;
        } else {
            selectionStart = contentBefore.lastIndexOf("、") + 1;
        }
        Selection.setSelection(getText(), selectionStart, selectionEnd);
    }

    private synchronized void moveTextInputToEnd(final int start, final int count, final int
            after) {
        if (count + start == getText().length()) {
            return;// 光标在文本末尾，直接添加，无需移动
        }
        if (TextUtils.isEmpty(getText())) {
            return;
        }
        // Posted because the text must not be changed inside beforeTextChanged. When the post
        // runs, the typed characters occupy start to start + after.
        post(new Runnable() {
            @Override
            public void run() {
                CharSequence input = getText().toString().substring(start, start + after);
                getText().delete(start, start + after);
                getText().append(input);
                // The caret moves to the end so further typing goes into the trailing contact.
                setSelection(getText().length());
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                // Consuming the ENTER key-down keeps line breaks out of the list. Other keys reach
                // EditText as usual.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private synchronized void deleteContact() {
        int start = getText().toString().substring(0, getSelectionStart() - 1).lastIndexOf
                ("、") + 1;
        int end = getSelectionStart();
        getText().delete(start, end);
    }

    public void flushSpans() {
        if (TextUtils.isEmpty(getText())) {
            return;
        }
        // A single default_blue span covers the full text. SPAN_EXCLUSIVE_EXCLUSIVE leaves text
        // typed later at either edge uncolored.
        SpannableString textSpans = new SpannableString(getText());
        textSpans.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color
                        .default_blue)), 0, textSpans.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Clearing fires the watcher with empty text, so the listener sees null before setText
        // reports the recolored trailing fragment.
        getText().clear();
        setText(textSpans);
        // The caret returns to the end after the text is replaced.
        Selection.setSelection(getText(), textSpans.length());
    }

    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

    public void setOnFocusDismissListener(OnFocusDismissListener onFocusDismissListener) {
        this.onFocusDismissListener = onFocusDismissListener;
    }
}
