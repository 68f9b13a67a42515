/*
 * Collects a free-text appeal for a web page URL passed in through the fragment arguments and
 * submits it with LogicEngine.reportUrl using the type "appeal". A text watcher keeps a character
 * counter current and enables the submit button only while the text has non-blank content.
 * Pressing submit decodes the URL, sends one request at a time under the isAppeal guard, and hides
 * the keyboard. Success swaps the input panel for a success panel, while failure re-enables the
 * button and shows a toast. Both the close link and the title bar back button finish the hosting
 * activity.
 */
package com.evletix.yxtp.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.fragment.BaseFragment;
import com.evletix.base.ui.widget.TitleBar;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.LogicEngine;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class WebAppealFragment extends BaseFragment {

    /**
     * Argument key shared by newInstance and init; both must use it for the URL to reach mUrl.
     */
    private static final String EXTRA_URL = "extra_url";
    private EditText mEditText;
    private TextView mLimit;
    private TextView mSubmit;
    private TitleBar mTitleBar;
    private String mUrl;
    private View mLlAppeal;
    private View mLlAppealSuccess;
    /**
     * True while a submit request is in flight; both callbacks clear it so the button works again
     * afterwards.
     */
    private boolean isAppeal = false;

    /**
     * Stores the URL in the argument bundle, which Android keeps when it re-creates the fragment,
     * so init can read it back.
     */
    public static WebAppealFragment newInstance(String url) {
        WebAppealFragment fragment = new WebAppealFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_URL, url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int initContentView() {
        return R.layout.frag_web_appeal;
    }

    @Override
    protected void init(View view) {

        Bundle bundle = getArguments();
        // If no URL was passed, mUrl stays null and submit later sends an empty string.
        if (bundle != null && bundle.containsKey(EXTRA_URL)) {
            mUrl = bundle.getString(EXTRA_URL);
        }

        // TITLE
        initTitleBar(view);

        mLimit = (TextView) view.findViewById(R.id.tv_limit);

        // Starts with the input panel shown and the success panel hidden; the success callback
        // flips them.
        mLlAppeal = view.findViewById(R.id.ll_appeal_text);
        mLlAppeal.setVisibility(View.VISIBLE);
        mLlAppealSuccess = view.findViewById(R.id.ll_appeal_success);
        mLlAppealSuccess.setVisibility(View.GONE);

        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getActivity() != null) {
                    getActivity().finish();
                }

            }
        });

        mEditText = (EditText) view.findViewById(R.id.et_appeal);
        mSubmit = (TextView) view.findViewById(R.id.btn_submit);
        // Stays disabled until the watcher sees non-blank text, so a fresh screen cannot send an
        // empty appeal.
        mSubmit.setEnabled(false);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null) {
                    // The counter counts every character including spaces, e.g. "ab  " shows "4 /
                    // 150".
                    mLimit.setText(String.format("%d / 150", editable.toString().length()));
                } else {
                    mLimit.setText(R.string.web_report_hint_text_limit);
                }

                // Trimming means text made only of spaces keeps the button disabled, even though
                // the counter above still counts those spaces.
                if (editable != null && editable.toString().trim().length() > 0) {
                    mSubmit.setEnabled(true);
                } else {
                    mSubmit.setEnabled(false);
                }


            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //防止重复请求
                if (isAppeal) {
                    return;
                }
                isAppeal = true;
                // Disabling the button gives visual feedback, while the isAppeal flag blocks any
                // click that still gets through.
                mSubmit.setEnabled(false);

                String url = (mUrl == null ? "" : mUrl);
                try {
                    // The URL is sent decoded; if UTF-8 decoding throws, url keeps its undecoded
                    // value and the request still goes out.
                    url = URLDecoder.decode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                LogicEngine.reportUrl(url, "appeal", mEditText.getText().toString(), new BaseCallback<Boolean>() {
                    @Override
                    public void success(Boolean result) {
                        mLlAppeal.setVisibility(View.GONE);
                        mLlAppealSuccess.setVisibility(View.VISIBLE);
                        // After success the title is blanked and its bottom line hidden, so the
                        // success panel stands alone.
                        mTitleBar.setTitle("");
                        mTitleBar.setBottomLineVisible(false);
                        isAppeal = false;
                        mSubmit.setEnabled(true);


                    }

                    @Override
                    public void faild(FaildMsg msg) {
                        isAppeal = false;
                        mSubmit.setEnabled(true);

                        // The toast needs a context; if the fragment was detached before the
                        // reply, only the button state is reset.
                        if (getContext() == null) {
                            return;
                        }
                        ToastUtil.showCenterToast(getContext(), msg.getMsg(), Toast.LENGTH_SHORT);
                    }
                });
                // Runs right after the request is started, not after it completes.
                hideSoftInput();

            }
        });


    }

    /**
     * Uses the edit text's window token, so it relies on init having assigned mEditText; it does
     * nothing when no activity is attached.
     */
    public void hideSoftInput() {
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }


    /**
     * 初始化顶部TitleBar
     *
     * @param view
     */
    private void initTitleBar(View view) {
        mTitleBar = (TitleBar) view.findViewById(R.id.title);
        mTitleBar.setTitle(R.string.web_menu_item_appeal);

        mTitleBar.setBackMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard first so it does not linger after the activity closes.
                hideSoftInput();

                if (getActivity() != null) {
                    getActivity().finish();
                }

            }
        });
    }
}
