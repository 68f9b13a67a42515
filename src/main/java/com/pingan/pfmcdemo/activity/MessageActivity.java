/*
 * Screen meant to show a list of people, where tapping an entry dims the window and slides up a
 * video/audio/cancel popup. The dimming is a small value-animator helper held in fields:
 * setValueAnimator, addUpdateListener and addEndListner store the range, duration and callbacks,
 * and startAnimator must come after them because it reads those fields when it builds the
 * animator. toggleBright pairs with the popup's dismiss listener, so the window dims when the
 * popup opens and brightens again when it closes. The bright flag, flipped at the end of each
 * animation, decides which direction the next toggle runs.
 */
package com.pingan.pfmcdemo.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.bean.PersonEntity;
import com.pingan.pfmcdemo.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements View.OnClickListener {

    private ListView mPersonListView;
    private TextView mTxtLogout;
    private ImageView mImgAdd;
    private ImageView mImgSet;
    protected PersonListAdapter personListAdapter;
    protected List<PersonEntity> mTotalPersonList = new ArrayList<>();
    /**
     * Static, so it is shared by every instance; a popup that is still showing keeps another from
     * being opened.
     */
    public static PopupWindow popupWindow;
    /**
     * Current window alpha set by the last animation step.
     */
    private float bgAlpha = 1f;
    /**
     * False before the first toggle, so the first toggle dims; each finished animation flips it.
     */
    private boolean bright = false;


    // ----------属性动画相关 START----------
    private ValueAnimator valueAnimator;
    /**
     * Range, duration and callbacks read by startAnimator; changing them affects only the next
     * animator it builds.
     */
    private UpdateListener updateListener;
    private EndListener endListener;
    private long duration;
    private float start;
    private float end;
    private Interpolator interpolator = new LinearInterpolator();

    /**
     * Receives each animated value between start and end.
     */
    public interface UpdateListener {
        void progress(float progress);
    }

    /**
     * Called once the animator finishes.
     */
    public interface EndListener {
        void endUpdate(Animator animator);
    }
    // ---------- 属性动画相关 END ----------


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_page);
    }




    /**
     * Defaults: one second from 0 to 1 with linear timing.
     */
    private void initAnimator() {
        duration = 1000;
        start = 0f;
        end = 1f;
        interpolator = new LinearInterpolator();
    }

    private void initView() {
        mTxtLogout = (TextView) findViewById(R.id.txt_logout);
        mImgAdd = (ImageView) findViewById(R.id.img_add_person);
        mImgSet = (ImageView) findViewById(R.id.img_set);
        mTxtLogout.setOnClickListener(this);
        mImgAdd.setOnClickListener(this);
        mImgSet.setOnClickListener(this);
    }

    /**
     * Fills the list with 11 sample entries (i runs 0 to 10 inclusive), all sharing the same
     * avatar and number.
     */
    private void initData() {
        //test
        for (int i = 0; i <= 10; i++) {
            PersonEntity personEntity = new PersonEntity();
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.hugh);
            personEntity.setHead(bitmap);
            personEntity.setMobile("13888888888");
            mTotalPersonList.add(personEntity);
        }
        personListAdapter = new PersonListAdapter(MessageActivity.this, mTotalPersonList);
        mPersonListView.setAdapter(personListAdapter);
        mPersonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                toggleBright();
                final PersonEntity personEntity = mTotalPersonList.get(position);
                // Only one popup can be showing at a time.
                if (popupWindow != null && popupWindow.isShowing()) return;
                LinearLayout layout = (LinearLayout) MessageActivity.this.getLayoutInflater().inflate(R.layout.popup_window_demo, null);
                TextView txtVideo = (TextView) layout.findViewById(R.id.txt_video);
                TextView txtAudio = (TextView) layout.findViewById(R.id.txt_audio);
                TextView txtCancel = (TextView) layout.findViewById(R.id.txt_cancel);

                txtVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

                txtAudio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

                txtCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

                popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                //设置可以获得焦点
                popupWindow.setFocusable(true);
                //设置弹窗内可点击
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setAnimationStyle(R.style.Popupwindow);
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // Anchors the popup to the bottom-left of the window, offset by the tapped row's
                // on-screen y position.
                popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 0, -location[1]);

                // Closing the popup runs the toggle again, reversing the dim.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        toggleBright();
                    }
                });

            }
        });
    }

    /**
     * Adapter over the activity's own list; it reports zero rows for a null list.
     */
    private class PersonListAdapter extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        private List<PersonEntity> personList;

        PersonListAdapter(Context context, List<PersonEntity> personList) {
            this.context = context;
            this.personList = personList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return personList == null ? 0 : personList.size();
        }

        @Override
        public Object getItem(int position) {
            return personList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            View view = convertView;
            // Inflates a row only when no recycled view is available and caches its child views in
            // the tag, so recycled rows skip the findViewById lookups.
            if (view == null) {
                vh = new ViewHolder();
                view = inflater.inflate(R.layout.listview_person_item, null);
                vh.personHead = (ImageView) view.findViewById(R.id.person_head);
                vh.personMobile = (TextView) view.findViewById(R.id.txt_self_phone);
                view.setTag(vh);
            } else {
                vh = (ViewHolder) view.getTag();
            }

            PersonEntity personEntity = personList.get(position);
            vh.personMobile.setText(personEntity.getMobile());
            // The avatar is decoded from the resource and rounded again on each bind; the bitmap
            // stored on the entity is not used here.
            Bitmap bitmap = BitmapFactory.decodeResource(MessageActivity.this.getResources(), R.mipmap.hugh);
            vh.personHead.setImageDrawable(BitmapUtils.createRoundImageWithBorder(MessageActivity.this, bitmap));
            return view;
        }


        private class ViewHolder {
            ImageView personHead;
            TextView personMobile;
        }
    }


    /**
     * Animates progress from 0.5 to 1.0 over 350 ms. When dimming (bright false), alpha = 1.5 -
     * progress runs 1.0 to 0.5; when brightening, alpha = progress runs 0.5 to 1.0. At progress
     * 0.75 both give 0.75.
     */
    private void toggleBright() {
        setValueAnimator(0.5f, 1.0f, 350);
        addUpdateListener(new MessageActivity.UpdateListener() {
            @Override
            public void progress(float progress) {
                bgAlpha = bright ? progress : (1.5f - progress);
                backgroundAlpha(bgAlpha);
            }
        });
        addEndListner(new MessageActivity.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                bright = !bright;
            }
        });
        startAnimator();
    }


    /**
     * Builds a fresh animator on each call. Its callbacks read updateListener and endListener when
     * they fire, so they use whichever listeners were set most recently; a null listener is
     * skipped.
     */
    public void startAnimator() {
        if (valueAnimator != null) {
            valueAnimator = null;
        }
        valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (updateListener == null)
                    return;
                float value = (float) animation.getAnimatedValue();
                updateListener.progress(value);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (endListener == null)
                    return;
                endListener.endUpdate(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    /**
     * Only stores the values; they take effect on the next startAnimator.
     */
    public void setValueAnimator(float start, float end, long duration) {
        this.start = start;
        this.end = end;
        this.duration = duration;
    }

    public void addUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public void addEndListner(EndListener endListener) {
        this.endListener = endListener;
    }

    /**
     * Lowers the whole window's alpha and sets the dim-behind flag.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_logout:
                //注销
                break;
            case R.id.img_add_person:
                //添加好友

                break;
            case R.id.img_set:
                //设置
                break;
        }
    }




}
