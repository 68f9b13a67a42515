/*
 * One participant tile, which shows a name, a mobile number and a RendererView that is attached to
 * the call engine for that person. The renderer is chosen by comparing the person's mobile with
 * PinganApplication.phone: the local camera for the current user, otherwise a remote screen-share
 * or remote camera stream. setData and release both do their work in a task passed to common.post,
 * so the entity field changes only when that task runs. Right after setData returns, getEntity can
 * still report the previous person.
 */
package com.pingan.pfmcdemo.multipersoncall;

import android.common.common;
import ouzd.log.L;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.activity.PinganApplication;
import com.pingan.pfmcdemo.bean.PersonEntity;
import com.pingan.pfmcrtc.view.RendererView;
import com.pingan.pfmcwebrtclib.engine.MultiBaseEngine;

public class SurfaceItem extends RelativeLayout {

    private RendererView item_wait_head;
    private TextView item_wait_num, item_wait_name;
    private PersonEntity entity;
    /**
     * Dereferenced without a check in both posted tasks, so it must be set before setData, or
     * before release of a bound tile.
     */
    private MultiBaseEngine engine;

    public void setEngine(MultiBaseEngine engine) {
        this.engine = engine;
    }

    public SurfaceItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.item_wait, this);
        item_wait_head = (RendererView) findViewById(R.id.item_wait_head);
        item_wait_num = (TextView) findViewById(R.id.item_wait_num);
        item_wait_name = (TextView) findViewById(R.id.item_wait_name);
    }

    public void setData(final PersonEntity personEntity) {
        L.d("setData");
        L.d("refresh ");

        common.post(new Runnable() {
            @Override
            public void run() {
                entity = personEntity;
                // The displayed name is the part after the first underscore, so "abc_123" shows
                // "123"; "abc_" splits to ["abc"], index 1 throws, the exception is caught, and
                // the name stays "abc_".
                String number = entity.getName();

                if (number != null && number.contains("_")) {
                    try {
                        number = number.split("_")[1];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Falls back to the full name when the extracted part is empty: "a__b" splits to
                // ["a","","b"], gives "", and so shows "a__b"; a null name stays null.
                if (TextUtils.isEmpty(number)) {
                    number = entity.getName();
                }
                item_wait_num.setText(entity.getMobile());
                item_wait_name.setText(number);


                item_wait_head.setVisibility(VISIBLE);
                L.d("setData" + entity.getMobile());
                // The current user's tile renders the local camera, and every other tile renders
                // that person's remote stream, keyed by mobile number.
                if (PinganApplication.phone.equals(entity.getMobile())) {
                    engine.setLocalRenderer(item_wait_head);
                } else {
                    if (entity.isScreenShare()) {
                        engine.addRemoteScreenShareRenderer(item_wait_head, entity.getMobile());
                    } else {
                        engine.addRemoteRenderer(item_wait_head, entity.getMobile());
                    }
                }
            }
        });

    }

    public PersonEntity getEntity() {
        return entity;
    }

    public void release() {
        L.d("release");
        common.post(new Runnable() {
            @Override
            public void run() {
                // With no bound entity there is nothing to detach, so only the text is cleared and
                // the renderer hidden.
                if (entity != null) {

                    if (PinganApplication.phone.equals(entity.getMobile())) {
                        // Passing null to the same engine call that attached the view detaches it,
                        // so the calls here must mirror the branches in setData.
                        engine.setLocalRenderer(null);
                    } else {
                        if (entity.isScreenShare()) {
                            engine.addRemoteScreenShareRenderer(null, entity.getMobile());
                        } else {
                            engine.addRemoteRenderer(null, entity.getMobile());
                        }
                        L.d("release" + entity.getMobile());
                    }

                }
                entity = null;
                item_wait_num.setText("");
                item_wait_name.setText("");

                item_wait_head.setVisibility(GONE);
            }
        });
    }
}
