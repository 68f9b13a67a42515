/*
 * Holds plain data types, nested in an interface with no methods of its own, that pair request and
 * response shapes for user search, VIP settings (change, check, list) and hidden-information
 * lookups. Each type only carries values, with Kotlin data-class equality, copy and toString, so
 * no shared state or call order is involved.
 */
package com.evletix.yxtp.net

interface User {

    /**
     * pageNum and pageSize are passed on as given, and no range check is made here.
     */
    data class SearchReq(
        val content: String,
        val type: String,
        val pageNum: Int,
        val pageSize: Int
    )

    /**
     * count is held apart from list, so nothing here ties it to the number of items returned.
     */
    data class SearchRes(
        val count: Long,
        val list: List<SearchResultItem>
    )

    data class SearchResultItem(
        val id: Int,
        val code: String,
        val userName: String,
        val phonenumber: String,
        val telephone: String,
        val iptelephone: String,
        val email: String,
        val deptName: String?,
        val userType: String
    )

    data class ModifyVipReq(
        val application: String,
        val operation: String,
        val typeCode: String,
        val typeValue: String
    )

    data class ModifyVipRes(
        val defaultReturn: String
    )

    data class CheckVipReq(
        val application: String,
        val typeCode: String,
        val typeValue: String
    )

    data class CheckVipRes(
        val haveSet: Boolean
    )

    data class GetVipListReq(
        val application: String,
        val pageNum: Int,
        val pageSize: Int,
        val typeCode: String
    )

    /**
     * Results are nested two levels deep: per application, then per typeCode, each with a list of
     * typeValue strings.
     */
    data class GetVipListRes(
        val list: List<ListItem>
    ) {
        data class ListItem(
            val application: String,
            val content: List<VipItem>
        )

        data class VipItem(
            val typeCode: String,
            val typeDescription: String,
            val typeValue: List<String>
        )
    }

    data class GetOrgHiddenInfoRes(
        val hiddenScope: List<String>,
        val ignoreHidden: Boolean
    )

    data class GetUserHiddenInfoRes(
        val hiddenInfo: List<String>
    )
}
