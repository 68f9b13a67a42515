package com.evletix.yxtp.net

interface Email {
    /**
     * Either folder entry may be null, so callers check inbox and sent separately before reading
     * unid or dates.
     */
    data class EmailStatusRes(
        val inbox:statusInfo?,
        val sent: statusInfo?
    ) {
        /**
         * Named statusInfo in lower case and holds a capitalised Date field; renaming either
         * changes the JSON keys it maps to unless a serializer annotation is added.
         */
        data class statusInfo(
            val unid: String?,
            val Date: String?,
            val updateDate: String?
        )
    }

    /**
     * haveMore is an Int where 1 means more mail, unlike SyncResult which holds a Boolean.
     */
    data class LightAppEmailState(
        /**最新一封邮件的时间 */
        val date: String?,
        /**收件箱 */
        val folderName: String?,
        /**最新一封邮件的id */
        val unid: String?,
        /**	判断这封邮件是否是处于更新后的时间戳 */
        val updateDate: String?,
        /**	单个文件夹中是否还有邮件 1有 */
        val haveMore: Int?

    )

    /**
     * Every field is nullable and flags are Int codes (0/1) rather than Boolean, matching the
     * server payload; SEGMENT names are kept as wire keys, so renaming them breaks mapping.
     */
    data class LightAppEmailInfo(
        /**邮件Id */
        val unid: String?,
        /**邮件类型 */
        val type: String?,
        /**邮件主题 */
        val deSubject: String?,
        /**邮件日期 yyyy-MM-dd HH24:mi:ss */
        val date: String?,
        /**邮件发件人 */
        val deFrom: String?,
        /**访问url */
        val url: String?,
        /**是否已读 0未读 1已读 */
        val readFlag: Int?,
        /**是否包含附件 0无 1有 */
        val attachmentFlag: Int?,
        /**邮件大小 */
        val size: String?,
        /**收件人 */
        val deSendTo: String?,
        /**抄送人 */
        val deCopyTo: String?,
        /**暗送人 */
        val deBlindCopyTo: String?,
        /**邮件内容 */
        val body: String?,
        /**邮件内容纯文本 */
        val deBody: String?,

        /**附件对象 */
        val attachs: String?,
        /**邮件文件夹 */
        val folderName: String?,
        /**是否加载所有0不全量 1全量 */
        val isLoadAll: Int?,
        /**是否已删除 0未删除 1已删除 */
        val isDelete: Int?,

        /** 邮件Id */
        val SEGMENT1: String?,
        /** 单个文件夹是否还有邮件 1有 */
        val SEGMENT2: String?,
        /** 判断这封邮件是否是处于更新后的时间戳 */
        val SEGMENT3: String?,
        /** 上次加载是否达到指地 0未达到 1是已达到 */
        val SEGMENT11: String?,
        /** 本地邮件是否已经是最后一页 */
        val SEGMENT12: String?


    )

    /**
     * 附件对象
     */
    data class FileInfo(
        val fileName: String?,
        val fileUrl: String?
    )

    /**
     * 收件人对象
     */
    data class MemberInfo(
        val name: String?,
        val email: String?
    )

    /**
     * attachLength is a String, so it is parsed before any size arithmetic.
     */
    data class AttachInfo(
        val attachLink: String?,
        val attachLength: String?,
        val attachName: String?
    )

    /**邮箱同步结果对象 */
    data class SyncResult(
        val folderName: String,
        val isSuccess: Boolean, //是否同步操作成功
        val isHistory: Boolean, //是否是同步历史邮件操作
        val haveMore: Boolean, //单个文件夹中是否还有邮件
        val msg: String
    )

}
