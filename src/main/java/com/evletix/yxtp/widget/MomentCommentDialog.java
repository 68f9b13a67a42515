/*
 * Bottom-anchored dialog for commenting on a moment. It holds an EditText and a send button, posts
 * the text through MomentEngine.comment and hands the created DiscussItem to the caller. Keyboard
 * visibility is inferred from the activity's visible display frame; the keyboard going away also
 * dismisses the dialog. The dialog's distance from the screen bottom is reported through
 * HeightChangeCallback. A typed draft is kept per headId so that reopening for the same headId
 * restores it. The constructor casts the context to Activity, so callers must pass one.
 */
package com.evletix.yxtp.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.PhoneUtil;
import com.evletix.base.util.PublicUtil;
import com.evletix.base.util.ToastUtil;
import com.evletix.yxtp.R;
import com.evletix.yxtp.engine.LogicEngine;
import com.evletix.yxtp.engine.MomentEngine;
import com.evletix.yxtp.net.Moment;

import java.util.HashMap;
import java.util.Map;

public class MomentCommentDialog {
    private Dialog mDialog;
    /**
     * The id the comment is posted under; it is also the draft key in commentMap.
     */
    private int headId;
    private EditText editComment;
    private CommentCallback callback;
    /**
     * Holds at most the draft for the current headId: show clears it when the headId changes, and
     * the text watcher clears it when the box empties.
     */
    private Map<Integer, String> commentMap;
    private Context context;
    //输入法是否可见
    private boolean inputVisibility ;
    private HeightChangeCallback heightChangeCallback;
    /**
     * The last height sent, used to skip repeated reports of the same value.
     */
    private int oldHeight;
    private Moment.DiscussItem itemReply;
    public interface CommentCallback {
        void newComment(Moment.DiscussItem itemView);
    }
    public MomentCommentDialog(Context context) {
        this.context = context;
        // Inflated without a parent; the dialog later sizes it to full width and wrap-content
        // height.
        final ViewGroup content = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pop_moment_comment, null);
        editComment = (EditText)content.findViewById(R.id.edit_moment_comment);
        content.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right,
                                       int bottom, int oldLeft, int oldTop, int oldRight,
                                       int oldBottom) {
                if(!inputVisibility){
                    return;
                }

                if(bottom == oldBottom){
                    return;
                }

                // The reported height is the distance from the content's screen top to the bottom
                // of the screen.
                int[] loc = new int[2];
                content.getLocationOnScreen(loc);
                transmitHeight(PhoneUtil.getHeightPixels(context)-loc[1]);

            }

        });
        commentMap = new HashMap<Integer, String>();
        final TextView tvSend = (TextView)content.findViewById(R.id.tv_moment_comment_send);
        tvSend.setTextColor(content.getResources().getColor(R.color.default_gray_text_color));
        tvSend.setClickable(true);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String str = editComment.getText().toString().trim();
                if(TextUtils.isEmpty(str)){
                    return;
                }
                if (PublicUtil.isFastDoubleClick()) {
                    return;
                }
                if(str.length()>1000){
                    ToastUtil.showToast(context,context.getString(R.string.moment_comment_out_of_range,1000));
                    return;
                }
                // Send stays disabled until the request succeeds or fails, so the same text cannot
                // be posted twice.
                tvSend.setClickable(false);
                // A reply sends the replied item's id; otherwise 0 is sent.
                int replyTo = 0;
                if(itemReply != null){
                    replyTo = itemReply.getId();
                }

                MomentEngine.get().comment(context, headId,replyTo, str, new BaseCallback<Integer>() {
                    @Override
                    public void success(Integer integer) {
                        tvSend.setClickable(true);
                        // hindInput hides the keyboard and then dismisses the dialog, 100 ms
                        // later.
                        hindInput();
                        int replyToUserId = 0;
                        String replyToUserCode = null;
                        String replyToUserName = null;
                        if(itemReply != null){
                            replyToUserId = itemReply.getUserId();
                            replyToUserCode = itemReply.getUserCode();
                            replyToUserName = itemReply.getUserName();
                        }
                        // The draft is dropped once posted, so the next show starts empty.
                        commentMap.clear();
                        // The new item is built locally from the returned id and the current
                        // user's ids and name. The reply target fields stay 0 or null for a
                        // top-level comment.
                        Moment.DiscussItem itemView = new Moment.DiscussItem(integer, LogicEngine.getMyId(),
                                LogicEngine.getMyImId(), LogicEngine.getMyName(),replyToUserId,replyToUserCode,replyToUserName,str);
                        if(callback != null) {
                            callback.newComment(itemView);
                        }
                    }

                    @Override
                    public void faild(BaseCallback.FaildMsg msg) {
                        tvSend.setClickable(true);
                        ToastUtil.showToast(context,msg.getMsg());
                    }
                });
            }
        });
        editComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The colour uses the trimmed text, so whitespace-only input leaves send gray. The
                // draft below keeps the untrimmed text.
                String str = s.toString().trim();
                if(str.length()>0){
                    tvSend.setTextColor(content.getResources().getColor(R.color.default_blue));
                }else{
                    tvSend.setTextColor(content.getResources().getColor(R.color.default_gray_text_color));
                }

                if(s.toString().length()>0) {
                    commentMap.put(headId, s.toString());
                }else{
                    commentMap.clear();
                }
            }
        });
        mDialog = new Dialog(context, R.style.MenuDialog);
        mDialog.setContentView(content);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);//底部展示
        mDialog.getWindow().setDimAmount(0);
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        final Activity activity = (Activity)context;
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                        // This is the height hidden by the keyboard or other insets: screen pixel
                        // height minus visible frame height. Example: a 1920 px screen with a 1100
                        // px visible frame gives 820, treated as keyboard shown; anything under
                        // 300 px is treated as hidden.
                        int heightDifference = PhoneUtil.getHeightPixels(activity)-(r.bottom - r.top);
                        if(300>heightDifference){
                            transmitHeight(0);
                            inputVisibility = false;
                            // Closing the keyboard therefore also closes the dialog and reports
                            // height 0.
                            mDialog.dismiss();
                        }else{
                            // Reports only on the hidden-to-shown transition; later size changes
                            // come from the content's layout listener.
                            if(!inputVisibility){
                                inputVisibility = true;
                                int[] loc = new int[2];
                                content.getLocationOnScreen(loc);

                                int result = PhoneUtil.getHeightPixels(context)-loc[1];
                                transmitHeight(result);
                            }

                        }
                    }
                });
    }

    public void show(int headId, Moment.DiscussItem itemReply,CommentCallback callback,HeightChangeCallback heightChangeCallback) {
        // A second show while the dialog is visible is ignored, keeping the current target and
        // callbacks.
        if(mDialog.isShowing()){
            return;
        }
        if(this.headId != headId){
            commentMap.clear();
        }
        this.headId = headId;
        this.itemReply = itemReply;
        this.callback = callback;
        this.heightChangeCallback = heightChangeCallback;

        String str = commentMap.get(headId);
        if(!TextUtils.isEmpty(str)) {
            editComment.setText(str);
        }else {
            editComment.setText("");
        }
        // The plain hint is set first and then replaced by a reply hint naming the user when
        // replying.
        editComment.setHint(R.string.moment_comment_hint);
        if(itemReply != null){
            editComment.setHint(context.getString(R.string.moment_comment_reply)+itemReply.getUserName()+"：");
        }
        //评论对话框弹出
        mDialog.show();
        //焦点弹出
        showInput();
    }
    private void showInput(){
        // Runs 100 ms later on the calling thread's looper. Focus is requested before
        // showSoftInput because that call acts on the focused view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //设置可获得焦点
                editComment.setFocusable(true);
                editComment.setFocusableInTouchMode(true);

                //请求获得焦点
                editComment.requestFocus();
                editComment.findFocus();
                InputMethodManager inputManager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editComment, 0);
            }
        }, 100);
    }

    private void hindInput(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //设置不可获得焦点
                editComment.setFocusable(false);
                editComment.setFocusableInTouchMode(false);
                editComment.requestFocus();
                editComment.findFocus();

                //隐藏输入法
                InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(editComment.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                mDialog.dismiss();
            }
        }, 100);
    }

    public interface HeightChangeCallback {
        void transmit(int height);
    }
    private void transmitHeight(int height){
        // Needs a callback registered by show, and the same height twice in a row is sent only
        // once.
        if(heightChangeCallback != null && oldHeight != height) {
            heightChangeCallback.transmit(height);
            oldHeight = height;
        }
    }
}
