/*
 * Makes one name in the organization path text tappable. It tints that name with the default light
 * blue color. On a tap it passes its stored path node to the callback, which the fragment uses to
 * cut the path back to that node.
 */
package cn.rongcloud.rce.kit.ui.contactx.organization;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.rongcloud.rce.kit.R;

import com.evletix.base.callback.BaseCallback;

/**
 * 组织架构的路径点击跳转Span
 */

public class OrganizationClickableSpan extends ClickableSpan {

    private Context mContext;
    private OrganizationPathNode orgPathNode;
    private BaseCallback<OrganizationPathNode> callback;

    public OrganizationClickableSpan(Context context, OrganizationPathNode orgPathNode, BaseCallback<OrganizationPathNode> callback) {
        this.mContext = context;
        this.orgPathNode = orgPathNode;
        this.callback = callback;
    }

    @Override
    public void updateDrawState(TextPaint ds) {

        // Only the color is set here; super is not called, so ClickableSpan's own link styling is
        // not applied.
        ds.setColor(mContext.getResources().getColor(R.color.default_light_blue));//设置链接的颜色
    }

    @Override
    public void onClick(View widget) {
        // With a null callback, taps do nothing.
        if (callback != null) {
            callback.success(orgPathNode);
        }
    }
}
