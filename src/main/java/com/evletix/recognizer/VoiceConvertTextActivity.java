/*
 * Shows a dialog at the bottom of the screen in which the user holds a button to dictate Chinese
 * speech through the iFlytek cloud recognizer, edits the text and sends it back. start stores the
 * callback in a static field and launches the activity; init builds the dialog, wires its
 * listeners and asks for RECORD_AUDIO before showing it. Pressing down starts listening with the
 * setParam values and splits the edit text around the selection; each onResult appends the parsed
 * words to voiceText and rewrites the field as voiceText plus the saved tail. Send hands the text
 * to the static callback and finishes; cancelling, the delete icon or a refused permission also
 * finish, and onDestroy releases the recognizer.
 */
package com.evletix.recognizer;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.ui.activity.BaseActivity;
import com.evletix.base.util.LogUtil;
import com.evletix.base.util.PermissionUtil;
import com.evletix.base.util.PhoneUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoiceConvertTextActivity extends BaseActivity implements View.OnClickListener {

    public static final int RECORD_AUDIO_STATE_CODE = 0x1001;
    private static String TAG = VoiceConvertTextActivity.class.getSimpleName();
    /**
     * Static so start can set it before the activity exists; the last start call wins, and tvSend
     * reads it.
     */
    private static BaseCallback mCallback;
    private SpeechRecognizer mIat;// 语音识别对象
    public static void start(Context mContext, BaseCallback callback){
        mCallback = callback;
        Intent intent = new Intent(mContext, VoiceConvertTextActivity.class);
        mContext.startActivity(intent);
    }

    private TextView tvClean, tvSend, tvListen, tvOperateText;
    private ImageView ivDelete;
    private EditText etVoiceText;
    private TextView tvVoiceTextHint;
    private LinearLayout llOperateClick,llBottomLayout;
    private LinearLayout llOperatePressLayout;

    private Dialog mDialog;
    /**
     * The text before the cursor at press time plus everything recognized since; onResult appends
     * to it and places the cursor at its end.
     */
    private StringBuffer voiceText;

    /**
     * The field's text before and after the selection, captured on each press so results are
     * inserted at the cursor.
     */
    private String subText, endText;


    @Override
    protected int initContentView() {
        return 0   ;
    }

    @Override
    protected void init() {
        voiceText = new StringBuffer();

        // 创建SpeechRecognizer对象，第二个参数：本地听写时传InitListener
        mIat = SpeechRecognizer.createRecognizer(getContext(), mInitListener);

        mDialog = new Dialog(this, R.style.MenuDialog);
        mDialog.setContentView(R.layout.dialog_voice_convert_text);
        // Bottom gravity and full width with wrap-content height anchor the dialog along the
        // screen's lower edge.
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
        mDialog.getWindow().setWindowAnimations(R.style.MenuDialogAnim);
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        tvSend = (TextView) mDialog.findViewById(R.id.tv_send);
        tvClean = (TextView) mDialog.findViewById(R.id.tv_clean);
        tvListen = (TextView) mDialog.findViewById(R.id.tv_voice_listen);
        etVoiceText = (EditText) mDialog.findViewById(R.id.et_voice_text);
        tvVoiceTextHint = (TextView) mDialog.findViewById(R.id.tv_voice_hint);
        llOperateClick = (LinearLayout) mDialog.findViewById(R.id.ll_operate_click);
        ivDelete = (ImageView) mDialog.findViewById(R.id.iv_delete_voice_convert);
        llOperatePressLayout = (LinearLayout) mDialog.findViewById(R.id.ll_operate_press_layout);
        tvOperateText = (TextView) mDialog.findViewById(R.id.tv_operate_text);
        llBottomLayout = (LinearLayout) mDialog.findViewById(R.id.ll_bottom_operate_layout);
        tvSend.setOnClickListener(this);
        tvClean.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        llOperateClick.setOnClickListener(this);

        // Cancelling the dialog, for example with the back key, ends the activity with it.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finish();
            }
        });


        llOperatePressLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // With no network the press is consumed and nothing starts, since the
                        // cloud engine set in setParam needs a connection.
                        if (!PublicUtil.isNetWorkAvailable(getContext())) {
                            ToastUtil.showToast(getContext(), R.string.recognizer_net_not_work);
                            return true;
                        }
                        startRec();
                        // Example: text "hello world" with the cursor at 5 gives subText "hello"
                        // and endText " world"; a selected range between start and end is dropped
                        // and replaced by the dictation.
                        subText = etVoiceText.getText().toString().substring(0, etVoiceText.getSelectionStart());
                        endText = etVoiceText.getText().toString().substring(etVoiceText.getSelectionEnd());
                        voiceText = new StringBuffer().append(subText);
                        // Typing is blocked while recording because each onResult replaces the
                        // whole field from subText and endText, which would overwrite any edit
                        // made meanwhile.
                        etVoiceText.setEnabled(false);
                        llOperatePressLayout.setBackgroundResource(R.drawable.shape_bt_recognizer_press);
                        tvOperateText.setText(R.string.recognizer_voice_un_press_text);
                        tvOperateText.setTextColor(getResources().getColor(R.color.default_text_color));
                        break;
                    case MotionEvent.ACTION_MOVE:

                        break;
                    case MotionEvent.ACTION_UP:
                    // ACTION_CANCEL is handled like a release, so a touch taken away by a parent
                    // still stops listening and restores the button.
                    case MotionEvent.ACTION_CANCEL:
                        mIat.stopListening();
                        etVoiceText.setEnabled(true);
                        llOperatePressLayout.setBackgroundResource(R.drawable.shape_bt_recognizer_un_press);
                        tvOperateText.setText(R.string.recognizer_voice_press_text);
                        tvOperateText.setTextColor(getResources().getColor(R.color.default_white));
                        tvListen.setVisibility(View.GONE);
                        break;
                }
                // Returning true for every action, ACTION_DOWN included, keeps the later MOVE, UP
                // and CANCEL events coming to this listener.
                return true;
            }
        });

        etVoiceText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field is swapped for the hint view; this also runs after tvClean sets
                // "".
                if (editable.length() == 0) {
                    etVoiceText.setVisibility(View.GONE);
                    tvVoiceTextHint.setVisibility(View.VISIBLE);
                } else {
                    etVoiceText.setVisibility(View.VISIBLE);
                    tvVoiceTextHint.setVisibility(View.GONE);
                }
            }
        });

        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = PhoneUtil.getHeightPixels(getContext());
                //计算差值
                int heightDifference = screenHeight - (r.bottom - r.top);
                // A visible frame much shorter than the screen is taken as the soft keyboard being
                // up. Example: screen height 1920 and a visible frame from 0 to 1100 give 820,
                // above 300, so the keyboard row shows and the hold-to-talk layout hides.
                if (300 < heightDifference) {
                    llOperateClick.setVisibility(View.VISIBLE);
                    llBottomLayout.setVisibility(View.GONE);
                } else {
                    llOperateClick.setVisibility(View.GONE);
                    llBottomLayout.setVisibility(View.VISIBLE);
                }
            }
        });


        // Returns before the permission check, so the dialog is never shown without a recognizer.
        if(mIat == null){
            LogUtil.e(TAG,"SpeechRecognizer is null, SDK is error");
            return;
        }

        String[] needRequestPermission = new String[]{
                Manifest.permission.RECORD_AUDIO
        };
        // The dialog appears at once if nothing is denied; otherwise it waits for
        // onRequestPermissionsResult.
        if (PermissionUtil.findDeniedPermission(getContext(),needRequestPermission).isEmpty()) {
            mDialog.show();
        } else {
            ActivityCompat.requestPermissions(this
                    , needRequestPermission
                    , RECORD_AUDIO_STATE_CODE);
        }


    }

    @Override
    public void onClick(View view) {
        if (view == tvClean) {
            etVoiceText.setText("");
        } else if (view == tvSend) {
            // Passes the field text, typed or dictated, to the callback from the latest start
            // call, then closes.
            mCallback.success(etVoiceText.getText().toString());
            finish();
        } else if (view == llOperateClick) {
            // Leaves keyboard mode: restores the hold-to-talk layout and hides the soft keyboard.
            llOperateClick.setVisibility(View.GONE);
            llBottomLayout.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && imm.isActive()) {
                imm.hideSoftInputFromWindow(etVoiceText.getWindowToken(), 0);
            }
        } else if (view == ivDelete) {
            // The keyboard is hidden before finishing, while the edit text's window token is still
            // valid.
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && imm.isActive()) {
                imm.hideSoftInputFromWindow(etVoiceText.getWindowToken(), 0);
            }
            finish();
        }
    }

    private RecognizerListener recognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int i, byte[] bytes) {

        }

        @Override
        public void onBeginOfSpeech() {
            LogUtil.d(TAG, "onBeginOfSpeech");
            // tvListen is shown while speech is detected; onEndOfSpeech, onError and a release all
            // hide it.
            tvListen.setVisibility(View.VISIBLE);
        }

        @Override
        public void onEndOfSpeech() {
            LogUtil.d(TAG, "onEndOfSpeech");
            tvListen.setVisibility(View.GONE);
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Example: voiceText "hello", a result parsed as " there" and endText " world" give
            // the field "hello there world" with the cursor after "there", so the next result
            // continues at that point.
            String text = parseIatResult(results.getResultString());
            voiceText.append(text);
            etVoiceText.setText(voiceText.toString() + endText);
            etVoiceText.setSelection(voiceText.length());
        }

        @Override
        public void onError(SpeechError error) {
            Log.e(TAG,"recognizerListener-->onError:"+error.getErrorCode());
            tvListen.setVisibility(View.GONE);
            // Errors are only logged and hide the indicator; the user sees a toast only when the
            // network is missing.
            if (!PublicUtil.isNetWorkAvailable(getContext())) {
                ToastUtil.showToast(getContext(), R.string.recognizer_net_not_work);
            }
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
            Log.e(TAG,"recognizerListener-->onEvent");
        }
    };

    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.d(TAG, "mInitListener-->onInit");
            // An init failure is only logged; the activity continues and later calls go to the
            // same recognizer.
            if (code != ErrorCode.SUCCESS) {
                Log.e(TAG, "listener init fail, code:" + code);
            }
        }
    };


    /**
     * 开始录音
     */
    public void startRec() {

        // 准备音频参数
        setParam();

        // A failed start is only logged; the button still shows its pressed state until release.
        int ret = mIat.startListening(recognizerListener);
        if (ret != ErrorCode.SUCCESS) {
            LogUtil.e(TAG,"startRec error:"+ret);
        }
    }

    /**
     * 参数设置
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);

        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, "cloud");
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");

        //设置语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, 2147483647 + "");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, 2147483647 + "");

        // 设置标点符号，设置为"0"返回结果无标点，设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT, "1");

        // 设置音频格式
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog before the activity's window goes away, then cancels any session
        // before destroying the recognizer.
        mDialog.dismiss();
        if (mIat != null) {
            mIat.cancel();
            mIat.destroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant of the first permission for RECORD_AUDIO_STATE_CODE shows the dialog; any
        // other code, a denial or an empty result shows a toast and finishes.
        if (requestCode == RECORD_AUDIO_STATE_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mDialog.show();
        } else {
            ToastUtil.showToast(getContext(), R.string.recognizer_start_fail);
            finish();
        }
    }

    /**
     * Joins, in order, the first candidate word of each entry in the result's "ws" array.
     */
    private String parseIatResult(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray ws = jsonObject.getJSONArray("ws");
            for (int i = 0; i < ws.length(); i++) {
                JSONObject wordObject = ws.getJSONObject(i);
                JSONArray cw = wordObject.getJSONArray("cw");
                // Only the first candidate of each "cw" list is used; the others are ignored.
                JSONObject candidateObject = cw.getJSONObject(0);
                ret.append(candidateObject.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();

    }


}
