/*
 * Callback ignoring the Boolean success; results come through the overload taking a flag and a
 * JSON list.
 */
package com.evletix.yxtp.callback;

import java.util.List;

import org.json.JSONObject;

public abstract class IUpdateTodoRedDot implements IBaseCallback<Boolean, String> {
    @Override
    public void onSuccess(Boolean aBoolean) {
    }

    public abstract void onSuccess(boolean isBack, List<JSONObject> list);
}
