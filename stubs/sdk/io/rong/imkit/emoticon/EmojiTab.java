// Stand-in for the io.rong IM SDK: the emoji tab: a grid of emoji and a delete key.
package io.rong.imkit.emoticon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EmojiTab implements IEmoticonTab {
    private static final String DELETE = "\u232B";
    private IEmojiItemClickListener listener;

    public void setOnItemClickListener(IEmojiItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Drawable obtainTabDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_tab_emoji);
    }

    @Override
    public View obtainTabPager(final Context context) {
        final List<String> keys = new ArrayList<>(Arrays.asList(AndroidEmoji.EMOJI));
        keys.add(DELETE);
        GridView grid = new GridView(context);
        grid.setNumColumns(8);
        grid.setAdapter(new ArrayAdapter<String>(context, 0, keys) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
                view.setGravity(Gravity.CENTER);
                view.setTextSize(24);
                view.setText(keys.get(position));
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener == null) {
                    return;
                }
                if (DELETE.equals(keys.get(position))) {
                    listener.onDeleteClick();
                } else {
                    listener.onEmojiClick(keys.get(position));
                }
            }
        });
        return grid;
    }

    @Override
    public void onTableSelected(int position) {
    }
}
