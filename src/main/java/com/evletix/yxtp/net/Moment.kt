/*
 * Declares the request and response payload types for the moments feed as data classes nested in
 * the Moment interface, so each is referenced as Moment.X. Requests (…Req) carry paging values,
 * ids and flags, while responses (…Res or …Rsp) wrap lists of MomentItem, MsgItem or ImageItem.
 * ImageItem is the one image type reused by headers, covers, messages and posts. Each class gets
 * equals, hashCode, copy and componentN from its constructor properties.
 */
package com.evletix.yxtp.net

interface Moment {
    data class InitHeaderRes(val backgroundList: List<ImageItem>)

    data class UpdateCoverReq(val list: List<ImageItem>)

    data class UnreadMsgRes(val count: Int, val userCode: String, val userName: String)

    /**
     * Paging here uses a Long lastTime with pageSize, whereas ListReq, PrivateListReq and
     * ApprovalListReq use an Int lastMaximum.
     */
    data class MsgListReq(val lastTime: Long, val pageSize: Int, val unRead: Boolean)

    data class MsgListRes(val list: List<MsgItem>)

    /**
     * All three parent fields are nullable, so code reading a message must handle a missing parent
     * user.
     */
    data class MsgItem(
        val content: String,
        val createTime: Long,
        val id: Int,
        val userId: Int,
        val userCode: String,
        val userName: String,
        val parentUserId: Int?,
        val parentUserCode: String?,
        val parentUserName: String?,
        val picList: List<ImageItem>,
        val type: String
    )

    data class ListReq(val lastMaximum: Int, val pageSize: Int)

    data class ListRsp(val list: List<MomentItem>)

    /**
     * The fields like, likeList, discussList and status are var, so they can be reassigned on an
     * existing item. Because equals and hashCode include them, an item changes its equality after
     * such a change, which matters if it sits in a hashed collection. shareLink is non-null while
     * the other shareLink fields and cultureParams are nullable.
     */
    data class MomentItem(
        val id: Int,
        val userId: Int,
        val userCode: String,
        val userName: String,
        val content: String,
        val picList: List<ImageItem>,
        val shareLink: String,
        val shareLinkHead: String?,
        val shareLinkContent: String?,
        val shareLinkPicture: String?,
        val createTime: Long,
        var like: Boolean,
        var likeList: List<LikeItem>,
        var discussList: List<DiscussItem>,
        var status: String,
        val cultureParams: MomentItemCultureParam?,
        val topTime: Long,
        val chatExtendDTO: MomentItemShareParam
    )

    data class MomentItemCultureParam(val id: Int, val name: String, val routeRank: String, val type: String)

    data class MomentItemShareParam(val image: String,
                                    val title: String,
                                    val detail: String,
                                    val fromIcon: String,
                                    val fromTitle: String,
                                    val info: String)

    /**
     * sort is fixed, but url is var and can be replaced on an existing instance.
     */
    data class ImageItem(val sort: Int, var url: String)

    data class LikeItem(val userId: Int, val userCode: String?, val userName: String)

    data class DiscussItem(
        val id: Int,
        val userId: Int,
        val userCode: String?,
        val userName: String,
        val parentUserId: Int?,
        val parentUserCode: String?,
        val parentUserName: String?,
        val content: String
    )

    data class PrivateListReq(val lastMaximum: Int, val pageSize: Int, val userId: Int)

    data class PrivateListRsp(val backgroundList: List<ImageItem>, val list: List<MomentItem>)

    data class SetLikeReq(val headId: Int, val like: Boolean)

    data class CommentReq(val headId: Int, val parentId: Int?, val content: String)

    data class DelCommentReq(val headId: Int, val id: Int)

    data class PublishRangeRsp(val list: List<PublishRange>)

    data class PublishRange(
        val orgId: Int,
        val orgName: String,
        val orgType: String,
        val showName: String,
        val canExpanding: Boolean,
        val havePermission: Boolean
    )

    data class PublishRangeExpandReq(val orgId: Int)

    /**
     * Every field is nullable, so any part can be left out. For example, a text-only post passes
     * content and null picList.
     */
    data class PublishReq(
        val content: String?,
        val picList: List<ImageItem>?,
        val shareLink: String?,
        val shareLinkHead: String?,
        val shareLinkContent: String?,
        val shareLinkPicture: String?,
        val publishScope: List<String>?,
        val isGroup: Boolean?,
        val cultureId: Int?,
        val chatExtendDTO: MomentItemShareParam?
    )

    data class DelReq(val id: Int)

    data class ApprovalListReq(val approved: Boolean, val lastMaximum: Int, val pageSize: Int)

    data class ApprovalReq(val agree: Boolean, val id: Int)

    data class InformReq(val id: Int)

    /**
     * userId is Long here, while the other requests and items use Int, so an Int id needs
     * toLong().
     */
    data class MomentOrgReq(val userId: Long)

    data class MomentOrgRsp(val org: String)

    data class MomentContestReq(val cultureName: String, val sort: String, val type: String, val userId: Int)

    /**
     * The list itself is nullable, so readers need a fallback such as list.orEmpty().
     */
    data class MomentContestRes(val list: List<MomentContestResItem>?) {
        data class MomentContestResItem(
            val backgroundImageUrl: String,
            val bigImageUrl: String,
            val enabled: String,
            val id: Int,
            val name: String,
            val smallImageUrl: String,
            val backgroundColor: String
        )
    }

    data class MomentContestTopReq(val cultureId: Int, val pageNum: Int, val pageSize: Int)

    /**
     * Both top and self are nullable and must be checked before use.
     */
    data class MomentContestTopRes(val top: List<MomentContestTopItem>?, val self: MomentContestSelf?)
}
