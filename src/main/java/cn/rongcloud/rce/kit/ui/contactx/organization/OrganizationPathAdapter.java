package cn.rongcloud.rce.kit.ui.contactx.organization;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 横排的组织路径：“公司 ＞ 部门 ＞ …”，最后一个是当前层级
 */
public class OrganizationPathAdapter extends BaseAdapter {

    private final List<OrganizationPathNode> nodes = new ArrayList<>();

    /**
     * Copies the given nodes into the adapter's own list, so later changes to the caller's list
     * are not shown. Null just empties the path. Always redraws.
     */
    public void setOrganizationNames(List<OrganizationPathNode> pathNodes) {
        nodes.clear();
        if (pathNodes != null) {
            nodes.addAll(pathNodes);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return nodes.size();
    }

    @Override
    public OrganizationPathNode getItem(int position) {
        return nodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever setOrganizationNames replaces the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.rce_item_organization_path, parent, false);
        TextView name = (TextView) view.findViewById(R.id.rce_organization_path_name);
        // The last node is the current level. It gets no " ＞ " after it and gray text; every
        // earlier node is blue.
        boolean last = position == nodes.size() - 1;
        name.setText(last ? nodes.get(position).getName() : nodes.get(position).getName() + " ＞ ");
        name.setTextColor(parent.getResources().getColor(last ? R.color.color_gray_text : R.color.default_light_blue));
        return view;
    }
}
