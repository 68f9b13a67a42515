/*
 * A search box with a clear button and an icon that reports typing, clearing and the keyboard
 * search key to a SearchBarListener. After each text change the watcher passes on the trimmed
 * keyword, or null when it is empty or matches lastKeyWord. clearSearchContent raises a flag
 * before emptying the text, so the change it causes is also reported as a clear.
 */
package com.evletix.yxtp.widget;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evletix.yxtp.R;

public class SearchBarView extends RelativeLayout {

    private EditText editSearch;
    private View clearBtn;
    private ImageView searchIV;
    /**
     * Starts as null, so any non-empty first keyword counts as new.
     */
    private String lastKeyWord;
    private Handler handler;
    /**
     * Set only by clearSearchContent and reset by the watcher once it reports the clear.
     */
    private boolean searchContentCleared;
    private SearchBarListener listener;

    public EditText getEditSearch() {
        return editSearch;
    }

    public SearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_search_bar, this);
        searchIV = findViewById(R.id.iv_icon);
        editSearch = findViewById(R.id.et_search);
        // Bound to the looper of the thread running the constructor, the UI thread when the view
        // is inflated.
        handler = new Handler();

        // clearBtn is looked up near the end of the constructor, but it is in place before any
        // text change can reach this watcher.
        editSearch.addTextChangedListener(new TextWatcher() {
            Runnable searchRunnable = null;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The check uses the raw text, so whitespace alone still shows the clear button.
                if (!TextUtils.isEmpty(s.toString())) {
                    clearBtn.setVisibility(VISIBLE);
                } else {
                    clearBtn.setVisibility(GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With no listener nothing is reported, and a pending clear flag stays set.
                if (listener == null) {
                    return;
                }
                if (searchRunnable != null) {
                    handler.removeCallbacks(searchRunnable);
                }
                final String keyword = editSearch.getText().toString().trim();
                // For example, with lastKeyWord "cat", typing "cat " trims to "cat", matches, and
                // takes the else branch, which reports null.
                if (!TextUtils.isEmpty(keyword) && !keyword.equals(lastKeyWord)) {
                    listener.onSearchStart(keyword);
                } else {
                    // setText runs this watcher at once, so the flag raised in clearSearchContent
                    // is already seen here.
                    if (searchContentCleared) {
                        lastKeyWord = "";
                        listener.onClearButtonClick();
                        searchContentCleared = false;
                    }
                    listener.onSearchStart(null);
                }
            }
        });

        editSearch.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (TextUtils.isEmpty(editSearch.getText().toString().trim())) {
                    }
                }
            }
        });

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is reported. Returning false leaves the event
                // unconsumed, so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (listener != null) {
                        String text = editSearch.getText().toString().trim();
                        listener.onSoftSearchKeyClick(text);
                    }
                }
                return false;
            }
        });

        editSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSearchFocus();
            }
        });

        clearBtn = findViewById(R.id.iv_clear);
        clearBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // After clearing, the icon goes back to the default search drawable.
                clearSearchContent();
                searchIV.setImageDrawable(getResources().getDrawable(R.drawable.rce_ic_search));
            }
        });
    }

    public void clearBorderBackGround() {
    }

    /**
     * The text is not trimmed, so whitespace counts as non-empty.
     */
    boolean isSearchTextEmpty() {
        return editSearch.getText().toString().equals("");
    }

    public void setSearchBarListener(SearchBarListener listener) {
        this.listener = listener;
    }

    public void clearSearchContent() {
        // The flag must be set before setText, because setText fires the watcher at once.
        searchContentCleared = true;
        editSearch.setText("");
        lastKeyWord = "";
    }

    public void clearSearchFocus() {
        // Making the bar itself focusable gives focus a place to go other than the edit text.
        setFocusable(true);
        setFocusableInTouchMode(true);
        clearFocus();
    }

    private void requestSearchFocus() {
        editSearch.setFocusable(true);
        editSearch.setFocusableInTouchMode(true);
        editSearch.requestFocus();
    }

    public void setSearchHint(String hint) {
        editSearch.setHint(hint);
    }

    void setSearchText(String text) {
        // Null or empty input only hides the clear button and leaves the current text as it is.
        if (TextUtils.isEmpty(text)) {
            clearBtn.setVisibility(GONE);
            return;
        }
        // This fires the watcher, which may report the text as a new search.
        editSearch.setText(text);
        // Moves the cursor to the end of the inserted text.
        editSearch.setSelection(text.length());
        searchIV.setImageDrawable(getResources().getDrawable(R.mipmap.ic_search_focused));
        clearBtn.setVisibility(VISIBLE);
    }

    public EditText getEditText() {
        return editSearch;
    }

    /**
     * A keyword equal to this value is reported as null by the watcher instead of starting a
     * search again.
     */
    public void setLastKeyWord(String lastKeyWord) {
        this.lastKeyWord = lastKeyWord;
    }


    /**
     * onSearchStart receives a trimmed keyword or null, onClearButtonClick follows
     * clearSearchContent, and onSoftSearchKeyClick receives the trimmed text, which may be empty.
     */
    public interface SearchBarListener {
        void onSearchStart(String text);

        void onClearButtonClick();

        void onSoftSearchKeyClick(String text);

    }
}
