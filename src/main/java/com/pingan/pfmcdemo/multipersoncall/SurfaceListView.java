/*
 * Lays out up to six participant tiles, plus a full-screen renderer with a small overlay renderer
 * for focusing on one person. The entities list is the source of truth: tile i shows entities[i],
 * and people past the sixth are kept but not shown. Tapping any tile except the first enters focus
 * mode, which stores the person in tmp, releases every tile, and moves that person's stream to the
 * full view and the local camera to the overlay. While tmp is set, refresh does nothing. Tapping
 * the full view, or the focused person leaving, returns to the grid through showAll. The listener
 * hears about focus changes, and close when one person is left.
 */
package com.pingan.pfmcdemo.multipersoncall;

import android.common.common;
import ouzd.log.L;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.pingan.pfmcdemo.R;
import com.pingan.pfmcdemo.activity.PinganApplication;
import com.pingan.pfmcdemo.bean.PersonEntity;
import com.pingan.pfmcrtc.view.RendererView;
import com.pingan.pfmcwebrtclib.engine.MultiBaseEngine;

import java.util.ArrayList;
import java.util.HashMap;

public class SurfaceListView extends LinearLayout implements View.OnClickListener {


    private Context context;
    /**
     * Ordered participants; the index of a person is the index of their tile, and adds skip anyone
     * already present by equals.
     */
    private ArrayList<PersonEntity> entities;
    private HashMap<String, SurfaceItem> hashMap;
    private int num;

    private RendererView item_wait_full, item_wait_120;

    /**
     * The focused person; a non-null value means focus mode, and refresh returns at once until
     * showAll clears it.
     */
    private PersonEntity tmp;
    private SurfaceListViewListener listener;
    private MultiBaseEngine engine;

    /**
     * Also reached on a tile tap, because onClick uses the engine directly, so it must be set
     * before the user can tap.
     */
    public void setEngine(MultiBaseEngine engine) {
        this.engine = engine;
        for (int i = 0; i < 6; i++) {
            items.get(i).setEngine(engine);
        }

    }

    private ArrayList<SurfaceItem> items;

    public SurfaceListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_wait_call_list, this);

        items = new ArrayList<>();
        entities = new ArrayList<>();
        hashMap = new HashMap<>();
        item_wait_full = (RendererView) findViewById(R.id.item_wait_full);
        item_wait_120 = (RendererView) findViewById(R.id.item_wait_120);
        // The loops over 6 depend on the layout providing all six tiles in this order; the first
        // tile is the one that onClick ignores.
        items.add((SurfaceItem) findViewById(R.id.wait_call_list_item_1));
        items.add((SurfaceItem) findViewById(R.id.wait_call_list_item_2));
        items.add((SurfaceItem) findViewById(R.id.wait_call_list_item_3));
        items.add((SurfaceItem) findViewById(R.id.wait_call_list_item_4));
        items.add((SurfaceItem) findViewById(R.id.wait_call_list_item_5));
        items.add((SurfaceItem) findViewById(R.id.wait_call_list_item_6));


        item_wait_full.setOnClickListener(this);
        item_wait_120.setOnClickListener(this);
        item_wait_full.setScalingType(RendererView.ScalingType.SCALE_ASPECT_FIT);
        item_wait_full.setEnableHardwareScaler(true);
        item_wait_120.setScalingType(RendererView.ScalingType.SCALE_ASPECT_FIT);
        // Puts the small local view above the full-screen view, so the overlay stays visible in
        // focus mode.
        item_wait_120.setZOrderMediaOverlay(true);
        item_wait_120.setEnableHardwareScaler(true);
        for (int i = 0; i < 6; i++) {
            items.get(i).setOnClickListener(this);
        }
    }

    /**
     * Rebinds the first six tiles to the current entities on a posted task, and hides the rest.
     */
    public void refresh() {
        if (tmp != null) {
            return;
        }
        L.e("refresh ");
        common.post(new Runnable() {
            @Override
            public void run() {
                int size = entities.size();
                L.e("refresh size" + size);
                for (int i = 0; i < 6; i++) {
                    SurfaceItem item = items.get(i);
                    if (i < size) {
                        item.setVisibility(VISIBLE);
                        try {
                            PersonEntity tmpe = entities.get(i);
                            PersonEntity entitie = item.getEntity();
                            boolean equals = false;
                            // When a tile already shows the same person, its release is posted
                            // ahead of setData, so the old renderer is detached before it is
                            // attached again.
                            if (tmpe != null && entitie != null) {
                                equals = tmpe.equals(entitie);
                            }

                            if (equals) {
                                item.release();
                            }
                            item.setData(entities.get(i));
                        } catch (Exception e) {
                            // Any failure while binding leaves the tile released and hidden, not
                            // half-bound.
                            L.d("refresh exception" + e.toString());
                            item.release();
                            item.setVisibility(INVISIBLE);
                        }


                    } else {
                        L.d("refresh other");
                        // INVISIBLE keeps the empty tile's space, so the grid layout does not
                        // shift; the tile is only hidden here, not released.
                        item.setVisibility(INVISIBLE);
                    }
                }
            }
        });

    }

    /**
     * Only the first six entries of datas are looked at, and people already listed are skipped:
     * with entities [A,B] and datas [A,C,D], the result is [A,B,C,D].
     */
    public void setDatas(ArrayList<PersonEntity> datas) {
        if (datas == null) {
            return;
        }
        for (int i = 0; i < 6; i++) {
            if (i < datas.size()) {
                PersonEntity entity = datas.get(i);
                if (!entities.contains(entity)) {
                    entities.add(entity);
                }
            } else {
                break;
            }
        }
        refresh();
    }

    /**
     * An added person beyond the sixth stays in entities but gets no tile until earlier people
     * leave.
     */
    public void addPerson(PersonEntity person) {
        if (person == null) {
            return;
        }
        addAndRemove(person, true);
        refresh();
    }

    public void removePerson(final PersonEntity person) {
        if (person == null) {
            return;
        }
        // The current user is never removed, so the local tile stays bound.
        if (PinganApplication.phone.equals(person.getMobile())) {
            return;
        }
        int i = entities.indexOf(person);
        if (i == -1) {
            return;
        }

        // The tile at the leaving person's index is released before the list shifts, so refresh
        // then moves later people up: with [me,A,B], removing A leaves [me,B], and B is bound to
        // tile 2.
        try {
            if (i < items.size()) {
                SurfaceItem item = items.get(i);
                if (item != null) {
                    item.release();
                }
            }
        } catch (Exception e) {
        }
        addAndRemove(person, false);
        // In focus mode the grid is not refreshed; if the focused person left, showAll has already
        // set tmp to null, so the listener is told null.
        if (tmp == null) {
            refresh();
        } else {
            if (tmp.equals(person)) {
                showAll();
            }
            if (listener != null) {
                listener.onClick(tmp);
            }
        }
        // A size of 1 after removal means only one participant remains, which is reported as
        // close.
        if (entities.size() == 1) {
            if (listener != null) {
                listener.close();
            }
        }

    }

    /**
     * Adds only when the person is absent, so repeated adds keep a single copy; removal matches by
     * equals.
     */
    private synchronized void addAndRemove(PersonEntity person, boolean isAdd) {
        if (isAdd) {
            if (!entities.contains(person)) {
                entities.add(person);
            }
        } else {
            entities.remove(person);
        }
    }

    /**
     * Hides and detaches all six tiles but keeps entities, so a later refresh can rebind them;
     * onClick uses this when entering focus.
     */
    public void release() {
        common.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 6; i++) {
                    SurfaceItem item = items.get(i);
                    item.setVisibility(INVISIBLE);
                    item.release();
                }
            }
        });

    }


    public void setSurfaceListViewListener(SurfaceListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // When PinganApplication.filter() returns true the tap is ignored completely, and the
        // listener is not told.
        if (PinganApplication.filter()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.wait_call_list_item_1 || id == R.id.item_wait_120) {
            // the first tile and the small local view ignore clicks
            return;
        } else if (id == R.id.item_wait_full) {
            showAll();
        } else {

            // Views that are not tiles fall through to the listener with the current tmp.
            if (v instanceof SurfaceItem) {
                SurfaceItem item = (SurfaceItem) v;
                // A tile that has no bound entity, because it is empty or its setData task has not
                // run, leaves focus mode off.
                tmp = item.getEntity();
                if (tmp == null) {
                    return;
                }
                // The tiles are released so that the focused stream and the local camera can be
                // moved to the two large renderers.
                release();
                item_wait_full.setVisibility(VISIBLE);
                item_wait_120.setVisibility(VISIBLE);
                engine.setLocalRenderer(item_wait_120);
                if (tmp.isScreenShare()) {
                    engine.addRemoteScreenShareRenderer(item_wait_full, tmp.getMobile());
                } else {
                    engine.addRemoteRenderer(item_wait_full, tmp.getMobile());
                }

            }
        }
        // The listener receives the newly focused person, or null after the full view is tapped,
        // because showAll clears tmp at once.
        if (listener != null) {
            listener.onClick(tmp);
        }
    }

    /**
     * Captures the focused person before clearing tmp: the posted task needs it to detach the
     * large renderers, and tmp must already be null so the refresh inside the task is not blocked.
     */
    private void showAll() {
        final PersonEntity focused = tmp;
        tmp = null;
        common.post(new Runnable() {
            @Override
            public void run() {
                if (focused != null) {
                    engine.setLocalRenderer(null);
                    if (focused.isScreenShare()) {
                        engine.addRemoteScreenShareRenderer(null, focused.getMobile());
                    } else {
                        engine.addRemoteRenderer(null, focused.getMobile());
                    }
                    item_wait_full.setVisibility(GONE);
                    item_wait_120.setVisibility(GONE);
                }

                refresh();
            }
        });

    }


    /**
     * onClick carries the focused person, or null when focus ends; close fires when only one
     * participant remains after a removal.
     */
    public interface SurfaceListViewListener {
        void onClick(PersonEntity mcu);

        void close();
    }
}
