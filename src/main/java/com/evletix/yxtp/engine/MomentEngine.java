/*
 * Wraps the calls to the moment feed's business API. Most methods turn a Moment request object
 * into JSON through GSonUtil, post it with LogicEngine.callBusinessSystem under "MOM" and a fixed
 * path, then parse the reply with a new Gson into a Moment response type. The result or the
 * failure message goes to the caller's callback, and every failure is passed through unchanged. No
 * state is kept between calls beyond the singleton itself. Some methods return early when the
 * callback is null; the rest use the callback without checking it.
 */
package com.evletix.yxtp.engine;

import android.content.Context;

import com.evletix.base.callback.BaseCallback;
import com.evletix.base.util.GSonUtil;
import com.evletix.base.util.LogUtil;
import com.evletix.yxtp.net.Moment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MomentEngine {
    private static final String TAG = MomentEngine.class.getSimpleName();
    /**
     * Created eagerly when the class loads, so get never returns null and needs no locking.
     */
    private static MomentEngine engine = new MomentEngine();
    static public MomentEngine get() {
        return engine;
    }


    /**
     * Page size for the paged list requests; loadMsgList replaces it with Integer.MAX_VALUE on the
     * first load.
     */
    public static final int PAGE_SIZE = 20;

    public void initHeader(Context context, final BaseCallback<String> callback) {
        if (callback == null) {
            return;
        }
        // The header request carries no parameters, so an empty JSON object is sent.
        JSONObject obj = new JSONObject();
        LogicEngine.callBusinessSystem(context, "MOM", "/api/v1/ccchat/initHeader", obj, new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject obj) {
                Gson gson = new Gson();
                Type type = new TypeToken<Moment.InitHeaderRes>(){}.getType();
                // A reply that does not fit InitHeaderRes makes fromJson throw inside this
                // handler, and nothing here catches it, so neither callback method is reached.
                Moment.InitHeaderRes res = gson.fromJson(obj.toString(), type);
              // Only the first background counts: a reply with urls "a" then "b" yields "a", and a
              // null or empty backgroundList yields "" rather than null.
              String coverUrl = (res.getBackgroundList() != null && res.getBackgroundList().size() > 0) ? res.getBackgroundList().get(0).getUrl() : "";
                callback.success(coverUrl);
            }

            @Override
            public void faild(FaildMsg msg) {
                callback.faild(msg);
            }
        });
    }

    public void updateCover(Context context, String cover, final BaseCallback<Object> callback) {
        // The cover is sent as a one-element image list built from ImageItem(0, cover), serialized
        // and placed under the key "list".
        List<Moment.ImageItem> list = new ArrayList<>();
        list.add(new Moment.ImageItem(0, cover));
        JSONObject obj = new JSONObject();
        try {
            JSONArray array = new JSONArray(GSonUtil.get().toJson(list));
            obj.put("list", array);
        } catch (Exception e) {
            // A serialization error is only logged, and the request is still sent, with an object
            // that has no "list".
            LogUtil.exception(e);
        }
        LogicEngine.callBusinessSystem(context, "MOM", "/api/v1/ccchat/uploadUserHome", obj, new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject obj) {
                // Reports success with a new non-null Object instead of anything taken from the
                // reply.
                callback.success(new Object());
            }

            @Override
            public void faild(FaildMsg msg) {
                callback.faild(msg);
            }
        });
    }

    public void getUnreadMsgCount(Context context, final BaseCallback<Moment.UnreadMsgRes> callback) {
        if (callback == null) {
            return;
        }
        JSONObject obj = new JSONObject();
        LogicEngine.callBusinessSystem(context, "MOM", "/api/v1/ccchat/getNotificationInfo", obj, new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject obj) {
                Gson gson = new Gson();
                // The whole reply is mapped onto UnreadMsgRes and passed on as is.
                Moment.UnreadMsgRes res = gson.fromJson(obj.toString(), Moment.UnreadMsgRes.class);
                callback.success(res);
            }

            @Override
            public void faild(FaildMsg msg) {
                callback.faild(msg);
            }
        });
    }

    public void loadMsgList(Context context, long lastId, boolean isFirst, final BaseCallback<List<Moment.MsgItem>> callback) {
        // The first load asks for Integer.MAX_VALUE items, and later loads ask for PAGE_SIZE; for
        // example isFirst=false with lastId=57 sends 57, a size of 20 and false.
        Moment.MsgListReq req = new Moment.MsgListReq(lastId, isFirst ? Integer.MAX_VALUE : PAGE_SIZE, isFirst);
        // Starts as null, unlike in the other methods, so if the conversion throws, null is what
        // gets passed to callBusinessSystem.
        JSONObject obj = null;
        try {
            obj = new JSONObject(GSonUtil.get().toJson(req));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogicEngine.callBusinessSystem(context, "MOM", "/api/v1/ccchat/messageList", obj, new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject obj) {
                Gson gson = new Gson();
                Moment.MsgListRes res = gson.fromJson(obj.toString(), Moment.MsgListRes.class);
                // Only the list is handed on; any other fields of MsgListRes are dropped.
                callback.success(res.getList());
            }

            @Override
            public void faild(FaildMsg msg) {
                callback.faild(msg);
            }
        });
    }

    public void emptyMsgList(Context context, final BaseCallback<Object> callback) {
        JSONObject obj = new JSONObject();
        LogicEngine.callBusinessSystem(context, "MOM", "/api/v1/ccchat/emptyMsgList", obj, new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject obj) {
                // Success carries null, so callers get no body from this call.
                callback.success(null);
            }

            @Override
            public void faild(FaildMsg msg) {
                callback.faild(msg);
            }
        });
    }

    public void loadMainList(Context context, int id, final BaseCallback<List<Moment.MomentItem>> callback) {
        if (callback == null) {
            return;
        }
        // The request holds the given id and the fixed page size of 20.
        Moment.ListReq req = new Moment.ListReq(id, PAGE_SIZE);
        // Pre-filled with an empty object, so a failed conversion below still sends a request with
        // an empty body instead of null; the later methods follow the same pattern.
        JSONObject obj = new JSONObject();
        try {
            obj = new JSONObject(GSonUtil.get().toJson(req));
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        LogicEngine.callBusinessSystem(context, "MOM", "/api/v1/ccchat/list", obj, new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject obj) {
                Gson gson = new Gson();
                Moment.ListRsp rsp = gson.fromJson(obj.toString(), Moment.ListRsp.class);
                callback.success(rsp.getList());
            }

            @Override
            public void faild(FaildMsg msg) {
                callback.faild(msg);
            }
        });
    }

    public void loadPrivateList(Context context, int targetUserId, int id, final BaseCallback<Moment.PrivateListRsp> callback) {
        if (callback == null) {
            return;
        }
        Moment.PrivateListReq req = new Moment.PrivateListReq(id, PAGE_SIZE, targetUserId);
        JSONObject obj = new JSONObject();
        try {
            obj = new JSONObject(GSonUtil.get().toJson(req));
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        LogicEngine.callBusinessSystem(context, "MOM", "/api/v1/ccchat/userChatList", obj, new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject obj) {
                Gson gson = new Gson();
                Moment.PrivateListRsp rsp = gson.fromJson(obj.toString(), Moment.PrivateListRsp.class);
                // Returns the full response, not only its list as loadMainList does.
                callback.success(rsp);
            }

            @Override
            public void faild(FaildMsg msg) {
                callback.faild(msg);
            }
        });
    }


    public void setLike(Context context, int contestHomeId, boolean like, final BaseCallback<Object> callback) {
        Moment.SetLikeReq req = new Moment.SetLikeReq(contestHomeId, like);
        JSONObject obj = new JSONObject();
        try {
            obj = new JSONObject(GSonUtil.get().toJson(req));
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        LogicEngine.callBusinessSystem(context, "MOM", "/api/v1/ccchat/like", obj, new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject obj) {
                callback.success(null);
            }

            @Override
            public void faild(FaildMsg msg) {
                callback.faild(msg);
            }
        });
    }

    public void comment(Context context, int contestHomeId, int replyId, String content, final BaseCallback<Integer> callback) {
        Moment.CommentReq req = new Moment.CommentReq(contestHomeId, replyId, content);
        JSONObject obj = new JSONObject();
        try {
            obj = new JSONObject(GSonUtil.get().toJson(req));
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        LogicEngine.callBusinessSystem(context, "MOM", "/api/v1/ccchat/discuss", obj, new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject obj) {
                Gson gson = new Gson();
                Moment.DiscussItem item = gson.fromJson(obj.toString(), Moment.DiscussItem.class);
                // The reply is parsed as a DiscussItem, and only its id is handed back.
                callback.success(item.getId());
            }

            @Override
            public void faild(FaildMsg msg) {
                callback.faild(msg);
            }
        });
    }

    public void delComment(Context context, int commentId, int contestHomeId, final BaseCallback<Object> callback) {
        // The request carries both the comment id and the id of the item it belongs to.
        Moment.DelCommentReq req = new Moment.DelCommentReq(commentId, contestHomeId);
        JSONObject obj = new JSONObject();
        try {
            obj = new JSONObject(GSonUtil.get().toJson(req));
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        LogicEngine.callBusinessSystem(context, "MOM", "/api/v1/ccchat/deleteDiscuss", obj, new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject obj) {
                callback.success(null);
            }

            @Override
            public void faild(FaildMsg msg) {
                callback.faild(msg);
            }
        });
    }

    public void loadPublishRange(Context context, final BaseCallback<List<Moment.PublishRange>> callback) {
        if (callback == null) {
            return;
        }
        JSONObject obj = new JSONObject();
        LogicEngine.callBusinessSystem(context, "MOM", "/api/v1/ccchat/visualRange", obj, new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject obj) {
                Gson gson = new Gson();
                Moment.PublishRangeRsp rsp = gson.fromJson(obj.toString(), Moment.PublishRangeRsp.class);
                // Hands on only the list of publish ranges from PublishRangeRsp.
                callback.success(rsp.getList());
            }

            @Override
            public void faild(FaildMsg msg) {
                callback.faild(msg);
            }
        });
    }

    public void loadPublishRangeExpand(Context context, int contestId, final BaseCallback<List<Moment.PublishRange>> callback) {
        if (callback == null) {
            return;
        }
        // Same response shape as loadPublishRange, but the request names a contest id and goes to
        // a different path.
        Moment.PublishRangeExpandReq req = new Moment.PublishRangeExpandReq(contestId);
        JSONObject obj = new JSONObject();
        try {
            obj = new JSONObject(GSonUtil.get().toJson(req));
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        LogicEngine.callBusinessSystem(context, "MOM", "/api/v1/ccchat/goingDone", obj, new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject obj) {
                Gson gson = new Gson();
                Moment.PublishRangeRsp rsp = gson.fromJson(obj.toString(), Moment.PublishRangeRsp.class);
                callback.success(rsp.getList());
            }

            @Override
            public void faild(FaildMsg msg) {
                callback.faild(msg);
            }
        });
    }

    public void publish(Context context, String title, List<Moment.ImageItem> list, String picUrl, String content, String remark, String linkName, List<String> personIds, Boolean isPrivate, int contestId, Moment.MomentItemShareParam param, final BaseCallback<Object> callback) {
        Moment.PublishReq req;
        // A contestId of 0 is sent as null; param goes into the request only when it is non-null.
        if (param != null) {
            req = new Moment.PublishReq(title, list, picUrl, content, remark, linkName, personIds, isPrivate, contestId == 0 ? null : contestId, param);
        } else {
            req = new Moment.PublishReq(title, list, picUrl, content, remark, linkName, personIds, isPrivate, contestId == 0 ? null : contestId, null);
        }
        JSONObject obj = new JSONObject();
        try {
            obj = new JSONObject(GSonUtil.get().toJson(req));
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        LogicEngine.callBusinessSystem(context, "MOM", "/api/v1/ccchat/save", obj, new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject obj) {
                // The reply body is ignored, and success carries null.
                callback.success(null);
            }

            @Override
            public void faild(FaildMsg msg) {
                callback.faild(msg);
            }
        });
    }

    public void delete(Context context, int contestHomeId, final BaseCallback<Object> callback) {
        Moment.DelReq req = new Moment.DelReq(contestHomeId);
        JSONObject obj = new JSONObject();
        try {
            obj = new JSONObject(GSonUtil.get().toJson(req));
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        LogicEngine.callBusinessSystem(context, "MOM", "/api/v1/ccchat/delete", obj, new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject obj) {
                callback.success(null);
            }

            @Override
            public void faild(FaildMsg msg) {
                callback.faild(msg);
            }
        });
    }

    public void loadApprovalList(Context context, boolean isHisList, int id, final BaseCallback<List<Moment.MomentItem>> callback) {
        if (callback == null) {
            return;
        }
        // The request holds isHisList, the given id and the page size of 20.
        Moment.ApprovalListReq req = new Moment.ApprovalListReq(isHisList, id, PAGE_SIZE);
        JSONObject obj = new JSONObject();
        try {
            obj = new JSONObject(GSonUtil.get().toJson(req));
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        LogicEngine.callBusinessSystem(context, "MOM", "/api/v1/ccchat/approvalList", obj, new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject obj) {
                Gson gson = new Gson();
                // Approval replies are parsed with the same ListRsp as loadMainList, so both yield
                // MomentItem lists.
                Moment.ListRsp rsp = gson.fromJson(obj.toString(), Moment.ListRsp.class);
                callback.success(rsp.getList());
            }

            @Override
            public void faild(FaildMsg msg) {
                callback.faild(msg);
            }
        });
    }

    public void approval(Context context, boolean isPass, int id, final BaseCallback<Object> callback) {
        Moment.ApprovalReq req = new Moment.ApprovalReq(isPass, id);
        JSONObject obj = new JSONObject();
        try {
            obj = new JSONObject(GSonUtil.get().toJson(req));
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        LogicEngine.callBusinessSystem(context, "MOM", "/api/v1/ccchat/approval", obj, new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject obj) {
                callback.success(null);
            }

            @Override
            public void faild(FaildMsg msg) {
                callback.faild(msg);
            }
        });
    }

    public void inform(Context context, int contestHomeId, final BaseCallback<Object> callback) {
        // Only the item id goes into the request, and success carries null, whatever the reply
        // holds.
        Moment.InformReq req = new Moment.InformReq(contestHomeId);
        JSONObject obj = new JSONObject();
        try {
            obj = new JSONObject(GSonUtil.get().toJson(req));
        } catch (Exception e) {
            LogUtil.exception(e);
        }
        LogicEngine.callBusinessSystem(context, "MOM", "/api/v1/ccchat/inform", obj, new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject obj) {
                callback.success(null);
            }

            @Override
            public void faild(FaildMsg msg) {
                callback.faild(msg);
            }
        });
    }

    public void getOrg(Context context, long userId, final BaseCallback<Moment.MomentOrgRsp> callback) {
        // The user id is a long here, while the other ids in this class are int.
        Moment.MomentOrgReq req = new Moment.MomentOrgReq(userId);
        JSONObject obj = new JSONObject();
        try {
            obj = new JSONObject(GSonUtil.get().toJson(req));
        } catch (Exception e) {
            LogUtil.exception(e);
        }

        LogicEngine.callBusinessSystem(context, "MOM", "/api/v1/ccchat/getOrg", obj, new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject obj) {
                Gson gson = new Gson();
                Moment.MomentOrgRsp rsp = gson.fromJson(obj.toString(), Moment.MomentOrgRsp.class);
                callback.success(rsp);
            }

            @Override
            public void faild(FaildMsg msg) {
                callback.faild(msg);
            }
        });
    }

    /**
     * Takes a ready request object from the caller, so the request fields are not assembled here
     * as they are in the other methods.
     */
    public void getMomentContest(Context context, Moment.MomentContestReq req, final BaseCallback<Moment.MomentContestRes> callback) {

        JSONObject obj = new JSONObject();
        try {
            obj = new JSONObject(GSonUtil.get().toJson(req));
        } catch (Exception e) {
            LogUtil.exception(e);
        }

        LogicEngine.callBusinessSystem(context, "MOM", "/api/v1/ccchat/getCultureList", obj, new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject obj) {
                Gson gson = new Gson();
                Moment.MomentContestRes res = gson.fromJson(obj.toString(), Moment.MomentContestRes.class);
                // The whole MomentContestRes is returned, not just a list.
                callback.success(res);
            }

            @Override
            public void faild(FaildMsg msg) {
                callback.faild(msg);
            }
        });
    }

    /**
     * Follows the same steps as getMomentContest, with its own request and response types and
     * path.
     */
    public void getContestTop(Context context, Moment.MomentContestTopReq req, final BaseCallback<Moment.MomentContestTopRes> callback) {
        JSONObject obj = new JSONObject();
        try {
            obj = new JSONObject(GSonUtil.get().toJson(req));
        } catch (Exception e) {
            LogUtil.exception(e);
        }

        LogicEngine.callBusinessSystem(context, "MOM", "/api/v1/ccchat/getCultureTop", obj, new BaseCallback<JSONObject>() {
            @Override
            public void success(JSONObject obj) {
                Gson gson = new Gson();
                Moment.MomentContestTopRes res = gson.fromJson(obj.toString(), Moment.MomentContestTopRes.class);
                callback.success(res);
            }

            @Override
            public void faild(FaildMsg msg) {
                callback.faild(msg);
            }
        });
    }

}
