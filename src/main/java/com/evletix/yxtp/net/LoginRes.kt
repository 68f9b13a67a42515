/*
 * Holds login response fields; loginName, needBind, userName, jwtToken and userType are non-null,
 * and every other field may be null.
 */
package com.evletix.yxtp.net

data class LoginRes(
    val avatar: String?,
    val deptId: String?,
    val deptName: String?,
    val email: String?,
    val loginName: String,
    val needBind: Boolean,
    val needInit: Boolean?,
    val orgId: String?,
    val orgName: String?,
    val phonenumber: String?,
    val telephone: String?,
    val iptelephone: String?,
    val post: String?,
    val userId: Int?,
    val hrCode: String?,
    val userName: String,
    val virtualPassword: String?,
    val jwtToken: String,
    val roleList: Array<Role>?,
    val userType: String
){
    /**
     * roleList holds these as an Array, so data-class equals compares that list by reference.
     */
    data class Role(
        val roleKey: String,
        val roleName: String
    )
}
