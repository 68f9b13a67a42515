package cn.rongcloud.rce.kit.ui.pin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.rce.kit.R;
import io.rong.imkit.widget.AsyncImageView;

/**
 * Pin 接收人列表（头像、姓名、右侧说明）的适配器，接收人列表页和确认详情页共用
 */
class PinPersonListAdapter extends BaseAdapter {

    static class Person {
        String id;
        String name;
        String portraitUrl;
        String detail;

        Person(String id, String name, String portraitUrl, String detail) {
            this.id = id;
            this.name = name;
            this.portraitUrl = portraitUrl;
            this.detail = detail;
        }
    }

    private final List<Person> persons = new ArrayList<>();

    /**
     * Copies the entries, so later changes to the caller's list do not reach the adapter.
     */
    void setPersons(List<Person> list) {
        persons.clear();
        persons.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return persons.size();
    }

    @Override
    public Person getItem(int position) {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id. Ids are not stable across setPersons.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rce_item_pin_receiver, parent, false);
        }
        Person person = getItem(position);
        AsyncImageView portrait = (AsyncImageView) convertView.findViewById(R.id.iv_pin_receiver_portrait);
        // A null or empty URL falls back to an avatar built from id and name.
        if (person.portraitUrl == null || person.portraitUrl.isEmpty()) {
            portrait.setAvatar(person.id, person.name, R.drawable.rce_default_portrait);
        } else {
            portrait.setAvatar(person.portraitUrl, R.drawable.rce_default_portrait);
        }
        ((TextView) convertView.findViewById(R.id.tv_pin_receiver_name)).setText(person.name);
        TextView detail = (TextView) convertView.findViewById(R.id.tv_pin_receiver_detail);
        detail.setText(person.detail);
        // Only null hides the detail. An empty string keeps the view visible.
        detail.setVisibility(person.detail == null ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
