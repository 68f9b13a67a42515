/*
 * Provides a configurable title bar. It inflates a layout with back, add and settings icons, three
 * text views and a divider line, hides everything but the line at start, and lets callers reveal
 * and fill each part. Each icon and text view sends clicks to onClick, which passes the clicked
 * view to one TitleBarListener, so the listener tells the parts apart by view id. create depends
 * on its order: inflation must precede the lookups, and the views must be found before listeners
 * are attached.
 */
package com.pingan.pfmcdemo.myview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.pfmcdemo.R;

public class TitleBar extends RelativeLayout implements View.OnClickListener {
    private ImageView title_bar_back,           //返回软件
            title_bar_add_person,               //增加联系人
            title_bar_set;//设置
    private TextView title_bar_left_tv,         //左边文字显示
            title_bar_title,                    //中间文字显示
            title_bar_right_tv;                 //右侧文字显示
    private View title_bar_line;
    private TitleBarListener listener;
    public void setListener(TitleBarListener listener) {
        this.listener = listener;
    }
    private Activity activity;

    public TitleBar(Context context) {
        super(context);
        create(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        create(context);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        create(context);
    }

    private void create(Context context){
        // The cast requires an Activity context; any other Context throws ClassCastException.
        activity=(Activity)context;
        inflate(context,R.layout.pingan_view_title_bar,this);
        initView();
        initEvent();
    }

    private void initView(){
        title_bar_back=(ImageView)findViewById(R.id.title_bar_back);
        title_bar_add_person=(ImageView)findViewById(R.id.title_bar_add_person);
        title_bar_set=(ImageView)findViewById(R.id.title_bar_set);
        title_bar_left_tv=(TextView)findViewById(R.id.title_bar_left_tv);
        title_bar_title=(TextView)findViewById(R.id.title_bar_title);
        title_bar_right_tv=(TextView)findViewById(R.id.title_bar_right_tv);
        title_bar_line=(View)findViewById(R.id.title_bar_line);
        // The divider line is the one part not hidden here; it keeps the visibility set in the
        // layout until isShowline is called.
        title_bar_back.setVisibility(GONE);
        title_bar_add_person.setVisibility(GONE);
        title_bar_set.setVisibility(GONE);
        title_bar_left_tv.setVisibility(GONE);
        title_bar_title.setVisibility(GONE);
        title_bar_right_tv.setVisibility(GONE);
    }
    public void setLightAdd() {
        title_bar_add_person.setImageResource(R.drawable.light_add);
    }
    private void initEvent(){
        title_bar_back.setOnClickListener(this);
        title_bar_add_person.setOnClickListener(this);
        title_bar_set.setOnClickListener(this);
        title_bar_left_tv.setOnClickListener(this);
        title_bar_title.setOnClickListener(this);
        title_bar_right_tv.setOnClickListener(this);
    }
    public void setTitle(String text){
        setTitle(text, Color.BLACK);
    }
    /**
     * A null text is ignored and leaves the title as it was. Any non-null text, even an empty one,
     * makes it visible. The one-argument form passes black.
     */
    public void setTitle(String text,int color){
        if(text==null){return;}
        title_bar_title.setVisibility(VISIBLE);
        title_bar_title.setText(text);
        title_bar_title.setTextColor(color);
    }
    public void setTitleLeft(String text,int color){
        if(text==null){return;}
        title_bar_left_tv.setVisibility(VISIBLE);
        title_bar_left_tv.setText(text);
        title_bar_left_tv.setTextColor(color);
    }
    public void setTitleRight(String text,int color){
        if(text==null){return;}
        title_bar_right_tv.setVisibility(VISIBLE);
        title_bar_right_tv.setText(text);
        title_bar_right_tv.setTextColor(color);
    }
    /**
     * GONE rather than INVISIBLE, so a hidden part frees its space in the RelativeLayout.
     */
    public void isShowline(boolean flag){
        title_bar_line.setVisibility(flag?VISIBLE:GONE);
    }
    public void isShowBack(boolean flag){
        title_bar_back.setVisibility(flag?VISIBLE:GONE);
    }
    public void isShowAdd(boolean flag){
        title_bar_add_person.setVisibility(flag?VISIBLE:GONE);
    }
    /**
     * -1 means "keep the current image", so only the visibility changes.
     */
    public void isShowSet(boolean flag){
        isShowSet(flag,-1);
    }
    public void isShowSet(boolean flag,int res){
        title_bar_set.setVisibility(flag?VISIBLE:GONE);
        if(res!=-1){
            title_bar_set.setImageResource(res);
        }
    }
    @Override
    public void onClick(View v) {
        // Clicks that arrive before setListener is called are dropped.
        if(listener!=null){
            listener.click(v);
        }
    }
    public interface TitleBarListener{
        void click(View view);
    }
}
