/*
 * Hosts a shared whiteboard drawing surface with a tool bar for pencil, fill colour picker,
 * eraser, clear, undo and redo, and links the board to a meeting. createWhiteboard marks this side
 * as initiator and asks the whiteboard engine for a new board; when the engine's callback reports
 * the room number, it is stored and passed to the meeting engine to open the board, while
 * addWhiteboard joins a known room number directly. The color field holds the selected swatch code
 * and isShowColor tracks whether the colour row is open; setOperationState closes that row when
 * another tool is picked and redraws the tool icons. Clear and close both go through a
 * confirmation dialog whose handler returns the tool bar to pencil.
 */
package com.pingan.pfmcdemo.meeting;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.bean.PersonEntity;
import com.pingan.pfmcdemo.myview.FloatLayout;
import com.pingan.pfmcdemo.myview.LogoutDialog;
import com.pingan.pfmcwebrtclib.engine.PFMCEngine;
import com.pingan.pfmcwebrtclib.meeting.MeetingEngine;
import com.pingan.pfmcwhiteboard.WhiteBoardCallback;
import com.pingan.pfmcwhiteboard.WhiteBoardEngine;
import com.pingan.pfmcwhiteboard.WhiteboardDetector;
import com.pingan.pfmcwhiteboard.WhiteboardView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class WhiteboardController extends RelativeLayout implements View.OnClickListener {
    private WhiteboardView whiteboardView;
    private ImageView img_pencil, img_fill_color, img_eraser, img_clear, img_color_black, img_color_red, img_color_blue, img_color_yellow;
    private LinearLayout rl_color;
    /**
     * isShowColor is true while the colour row is open; isInitiator is set by createWhiteboard,
     * cleared by addWhiteboard, and decides whether a confirmed close ends the shared board.
     */
    private boolean isShowColor, isInitiator;
    private int lineWidth = 10;
    /**
     * Current swatch code, one of BLACK to YELLOW; the initial 0 equals BLACK.
     */
    private int color = 0;
    private ArrayList<PersonEntity> callList;
    private StringBuffer sb;
    private String roomNo;
    private WhiteboardListener listener;
    private FloatLayout floatLayout;
    private WhiteBoardEngine whiteBoardEngine;
    private long time;
    /**
     * Last tool passed to setOperationState, starting as PENCIL.
     */
    private int operationState = PENCIL;
    private Context mContext;

    /**
     * Swatch codes stored in color; they select icon drawables, while the actual paint colours are
     * set separately in onClick.
     */
    private static final int BLACK = 0x0000;
    private static final int RED = 0x0001;
    private static final int BLUE = 0x0002;
    private static final int YELLOW = 0x0003;

    /**
     * Tool codes for setOperationState; their values 4 to 7 do not overlap the swatch codes 0 to
     * 3.
     */
    private static final int PENCIL = 0x0004;
    private static final int FILL_COLOR = 0x0005;
    private static final int ERASER = 0x0006;
    private static final int CLEAR = 0x0007;

    /**
     * Marker annotation kept only in source; with no members it documents, but does not restrict,
     * the int passed to selectWhiteboardColor.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface WhiteBoardColor {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface WhiteBoardOperation {

    }

    public WhiteboardController setCallList(ArrayList<PersonEntity> callList) {
        this.callList = callList;
        return this;
    }

    /**
     * Host callbacks: a confirmed single tap on the board asks for the other views to be shown,
     * and a confirmed close by the initiator reports that the board ended.
     */
    public interface WhiteboardListener {
        void onClickShowOther();

        void onClickClose();
    }

    public WhiteboardController setListener(WhiteboardListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Order matters: the layout must exist before initView finds views, and initListener and
     * initData both use the views initView found.
     */
    public WhiteboardController(Context context) {
        super(context);
        mContext = context;
        inflate(context, R.layout.view_whitboard, this);
        initView();
        initListener();
        initData();
    }

    /**
     * Starts with the black swatch selected, black paint and pencil mode;
     * selectWhiteboardColor(color) sees the initial 0, which is BLACK.
     */
    private void initData() {
        whiteboardView.setBackgroundColor(Color.WHITE);
        selectWhiteboardColor(color);
        whiteboardView.setPaintColor(0xFF000000);
        setOperationState(PENCIL);
    }

    private void initListener() {
        // The engine is fetched here, so createWhiteboard, addWhiteboard and close all depend on
        // the constructor having run initListener.
        whiteBoardEngine = WhiteBoardEngine.instance();
        whiteBoardEngine.setWhiteBoardCallback(new WhiteBoardCallback() {
            @Override
            public void onCreate(String roomNo) {
                // Arrives from the engine after createWhiteboard; the room number is kept for the
                // later closeWhiteBoard call and passed to openWhiteBoard now.
                // PFMCEngine.instance() must be a MeetingEngine for the cast to succeed.
                WhiteboardController.this.roomNo = roomNo;
                MeetingEngine meetingEngine = (MeetingEngine) PFMCEngine.instance();
                meetingEngine.openWhiteBoard(roomNo);
            }

            @Override
            public void onAddRoomNo(String roomNo) {

            }

            @Override
            public void onClose() {

            }
        });

        img_pencil.setOnClickListener(this);
        img_fill_color.setOnClickListener(this);
        img_eraser.setOnClickListener(this);
        img_clear.setOnClickListener(this);

        img_color_black.setOnClickListener(this);
        img_color_blue.setOnClickListener(this);
        img_color_yellow.setOnClickListener(this);
        img_color_red.setOnClickListener(this);
        findViewById(R.id.img_recall).setOnClickListener(this);
        findViewById(R.id.img_recover).setOnClickListener(this);

        whiteboardView.setOnWhiteBoardDetector(new WhiteboardView.OnWhiteBoardDetector() {
            @Override
            public void onDetector(WhiteboardDetector type) {
                // Only a confirmed single tap is forwarded, and only when a listener is set.
                if (type == WhiteboardDetector.SINGLE_TAP_CONFIRMED && listener != null) {
                    listener.onClickShowOther();
                }
            }
        });
    }


    private void initView() {
        whiteboardView = (WhiteboardView) findViewById(R.id.whiteboard_view);
        img_pencil = (ImageView) findViewById(R.id.img_pencil);
        img_fill_color = (ImageView) findViewById(R.id.img_fill_color);
        img_eraser = (ImageView) findViewById(R.id.img_eraser);
        img_clear = (ImageView) findViewById(R.id.img_clear);
        rl_color = (LinearLayout) findViewById(R.id.rl_color);
        img_color_black = (ImageView) findViewById(R.id.img_color_black);
        img_color_red = (ImageView) findViewById(R.id.img_color_red);
        img_color_blue = (ImageView) findViewById(R.id.img_color_blue);
        img_color_yellow = (ImageView) findViewById(R.id.img_color_yellow);
    }


    /**
     * The room number is not known yet; the engine's onCreate callback stores it later.
     */
    public WhiteboardController createWhiteboard() {
        this.isInitiator = true;
        whiteBoardEngine.createWhiteboard();
        return this;
    }

    /**
     * Stores the room number at once, so closeWhiteboard has it without waiting for an engine
     * callback.
     */
    public WhiteboardController addWhiteboard(String roomNo) {
        this.isInitiator = false;
        this.roomNo = roomNo;
        whiteBoardEngine.addWhiteboard(roomNo);
        return this;
    }

    /**
     * Closes through the whiteboard engine only, with no dialog and no meeting engine call, unlike
     * closeWhiteboard.
     */
    public void close() {
        whiteBoardEngine.closeWhiteboard();
    }

    public void setOperationState(int state) {
        // If the colour row is open and any tool other than fill colour is chosen, the row is
        // hidden, the fill icon reset to the plain swatch and isShowColor set back to false;
        // FILL_COLOR skips this so onClick can toggle the row itself.
        if (isShowColor && state != FILL_COLOR) {
            rl_color.setVisibility(GONE);
            setWhiteboardColor();
            isShowColor = !isShowColor;
        }
        this.operationState = state;
        // Each state marks only its own icon selected; FILL_COLOR marks none of pencil, eraser and
        // clear.
        switch (state) {
            case PENCIL:
                img_pencil.setImageResource(R.drawable.pencil_selected);
                img_eraser.setImageResource(R.drawable.eraser);
                img_clear.setImageResource(R.drawable.clear);
                break;
            case FILL_COLOR:
                img_pencil.setImageResource(R.drawable.pencil);
                img_eraser.setImageResource(R.drawable.eraser);
                img_clear.setImageResource(R.drawable.clear);
                break;
            case ERASER:
                img_pencil.setImageResource(R.drawable.pencil);
                img_eraser.setImageResource(R.drawable.eraser_selected);
                img_clear.setImageResource(R.drawable.clear);
                break;
            case CLEAR:
                img_pencil.setImageResource(R.drawable.pencil);
                img_eraser.setImageResource(R.drawable.eraser);
                img_clear.setImageResource(R.drawable.clear_selected);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_pencil:
                setOperationState(PENCIL);
                whiteboardView.pencil();
                break;
            case R.id.img_fill_color:
                setOperationState(FILL_COLOR);
                // setOperationState(FILL_COLOR) leaves isShowColor alone, so this toggle decides:
                // the first tap opens the row and shows the current swatch as selected, the next
                // tap hides it and shows the plain swatch icon.
                isShowColor = !isShowColor;
                if (isShowColor) {
                    rl_color.setVisibility(VISIBLE);
                    selectWhiteboardColor(color);
                } else {
                    rl_color.setVisibility(GONE);
                    setWhiteboardColor();
                }
                break;
            case R.id.img_eraser:
                setOperationState(ERASER);
                whiteboardView.eraser();
                break;
            case R.id.img_clear:
                setOperationState(CLEAR);
                clearWhiteboard();
                break;
            // Each swatch records its code, sets the matching paint colour on the view, then
            // returns to pencil; if the row is open, setOperationState(PENCIL) also closes it.
            case R.id.img_color_black:
                selectWhiteboardColor(BLACK);
                whiteboardView.setPaintColor(0xFF000000);
                setOperationState(PENCIL);
                break;
            case R.id.img_color_red:
                selectWhiteboardColor(RED);
                whiteboardView.setPaintColor(0xFFF10000);
                setOperationState(PENCIL);
                break;
            case R.id.img_color_blue:
                selectWhiteboardColor(BLUE);
                whiteboardView.setPaintColor(0xFF0060FF);
                setOperationState(PENCIL);
                break;
            case R.id.img_color_yellow:
                selectWhiteboardColor(YELLOW);
                whiteboardView.setPaintColor(0xFFFFD200);
                setOperationState(PENCIL);
                break;
            // Undo and redo go straight to the view and leave the tool state unchanged.
            case R.id.img_recall:
                whiteboardView.recall();
                break;
            case R.id.img_recover:
                whiteboardView.recover();
                break;
        }
    }

    /**
     * Puts the plain, unselected icon of the current color on the fill button; a code outside the
     * four swatches leaves the icon as it was.
     */
    public void setWhiteboardColor() {
        switch (color) {
            case BLACK:
                img_fill_color.setImageResource(R.drawable.black);
                break;
            case RED:
                img_fill_color.setImageResource(R.drawable.red);
                break;
            case BLUE:
                img_fill_color.setImageResource(R.drawable.blue);
                break;
            case YELLOW:
                img_fill_color.setImageResource(R.drawable.yellow);
                break;
        }
    }

    /**
     * Stores the code, highlights only the chosen swatch with its variant ending in 1, and sets
     * the selected icon on the fill button; an unknown code is stored but changes no view.
     */
    public void selectWhiteboardColor(@WhiteBoardColor int type) {
        color = type;
        switch (type) {
            case BLACK:
                img_color_black.setBackgroundResource(R.drawable.circle_black1);
                img_color_red.setBackgroundResource(R.drawable.circle_red);
                img_color_blue.setBackgroundResource(R.drawable.circle_blue);
                img_color_yellow.setBackgroundResource(R.drawable.circle_yellow);
                img_fill_color.setImageResource(R.drawable.black_selected);
                break;
            case RED:
                img_color_black.setBackgroundResource(R.drawable.circle_black);
                img_color_red.setBackgroundResource(R.drawable.circle_red1);
                img_color_blue.setBackgroundResource(R.drawable.circle_blue);
                img_color_yellow.setBackgroundResource(R.drawable.circle_yellow);
                img_fill_color.setImageResource(R.drawable.red_selected);
                break;
            case BLUE:
                img_color_black.setBackgroundResource(R.drawable.circle_black);
                img_color_red.setBackgroundResource(R.drawable.circle_red);
                img_color_blue.setBackgroundResource(R.drawable.circle_blue1);
                img_color_yellow.setBackgroundResource(R.drawable.circle_yellow);
                img_fill_color.setImageResource(R.drawable.blue_selected);
                break;
            case YELLOW:
                img_color_black.setBackgroundResource(R.drawable.circle_black);
                img_color_red.setBackgroundResource(R.drawable.circle_red);
                img_color_blue.setBackgroundResource(R.drawable.circle_blue);
                img_color_yellow.setBackgroundResource(R.drawable.circle_yellow1);
                img_fill_color.setImageResource(R.drawable.yellow_selected);
                break;
        }
    }

    public void clearWhiteboard() {

        float widthRatio;
        // The dialog width ratio is 0.5 in landscape and 0.7 in any other orientation.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            widthRatio = 0.5f;
        } else {
            widthRatio = 0.7f;
        }

        // floatLayout holds the result of show(), so the handler hides the dialog through that
        // field. Only the confirm button clears the board and reselects the view's pencil; either
        // button then resets the tool bar to pencil.
        floatLayout = new FloatLayout(new LogoutDialog(mContext, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (floatLayout != null) {
                    floatLayout.hide();
                }
                if (v.getId() == R.id.dialog_sure) {
                    whiteboardView.clear();

                    whiteboardView.pencil();
                } else if (v.getId() == R.id.dialog_cancel) {

                }
                setOperationState(PENCIL);
            }
        }, "确定要清空白板上的所有内容吗？", "清空").setSureAndCacel("确定", "取消")).setCanceledOnTouchOutside(false).setWidthRatio(widthRatio).show();
    }

    public void closeWhiteboard() {

        float widthRatio;
        // Same dialog sizing as clearWhiteboard: 0.5 in landscape, 0.7 otherwise.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            widthRatio = 0.5f;
        } else {
            widthRatio = 0.7f;
        }

        floatLayout = new FloatLayout(new LogoutDialog(mContext, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (floatLayout != null) {
                    floatLayout.hide();
                }
                if (v.getId() == R.id.dialog_sure) {
                    // Only the initiator ends the shared board by closing the view, closing the
                    // room in the meeting engine and notifying the listener; for a participant who
                    // joined, confirming only hides the dialog.
                    if (isInitiator) {
                        whiteboardView.close();
                        MeetingEngine meetingEngine = (MeetingEngine) PFMCEngine.instance();
                        // roomNo is the room number stored when the board was created or joined.
                        meetingEngine.closeWhiteBoard(roomNo);
                        if (listener != null) {
                            listener.onClickClose();
                        }
                    }
                } else if (v.getId() == R.id.dialog_cancel) {

                }
                // Runs for either button, so the tool bar is back on pencil after the dialog
                // closes.
                setOperationState(PENCIL);
            }
        }, "确定要结束白板共享吗？", "退出白板").setSureAndCacel("确定", "取消")).setCanceledOnTouchOutside(false).setWidthRatio(widthRatio).show();
    }
}
