/*
 * Holds a background image string and a list of customer contact entries.
 */
package com.evletix.yxtp.net

data class CustomerListRes(
    val backgroundImg: String,
    val list: List<CustomerItem>
) {
    /**
     * Email and every phone field are nullable; code and userName are not.
     */
    data class CustomerItem(
        val code: String,

        val userName: String,

        val email: String?,//邮箱
        val iptelephone: String?,
        val phoneNumber: String?,//手机
        val telephoneNumber: String? //座机
    )
}
