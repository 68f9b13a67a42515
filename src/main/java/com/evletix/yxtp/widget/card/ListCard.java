/*
 * Base for cards that show either a list or a note message inside view_list_card; a tap on the
 * note is passed to the subclass through onNoteTextClick.
 */
package com.evletix.yxtp.widget.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evletix.yxtp.R;

public abstract class ListCard<T> extends TitleHomeCard {
    protected TextView tvNote;
    protected RecyclerView layoutList;
    protected FrameLayout flListCardNote;

    protected ListCard(Context context, String iconUrl, String title, String appCode) {
        super(context, iconUrl, title, appCode);
        init();
    }

    protected ListCard(Context context, int iconId, String title, String appCode) {
        super(context, iconId, title, appCode);
        init();
    }

    private void init(){
        tvNote = viewMain.findViewById(R.id.tv_list_card_note);
        layoutList = viewMain.findViewById(R.id.ll_list_card_list);
        flListCardNote = viewMain.findViewById(R.id.fl_list_card_note);
        tvNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNoteTextClick();
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.view_list_card;
    }

    /**
     * Called on each tap of the note text.
     */
    protected abstract void onNoteTextClick();

    /**
     * Shows a message in place of the list: the list's children are removed and the note is made
     * visible, but the list itself is not hidden here.
     */
    protected void setNote(String note){
        layoutList.removeAllViews();
        tvNote.setVisibility(View.VISIBLE);
        tvNote.setText(note);
    }

}
