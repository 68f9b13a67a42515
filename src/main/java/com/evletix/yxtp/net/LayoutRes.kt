/*
 * Holds a layout list as a tree: each Layout holds its Modules, and each Module holds its
 * LightApps.
 */
package com.evletix.yxtp.net

data class LayoutRes(
    val layoutList:Array<Layout>
) {
    /**
     * Since the moduleList property is an Array, the generated equals compares it by reference,
     * not by content.
     */
    data class Layout(
        val languageCode:String?,
        val layoutId:Int?,
        val layoutName:String?,
        val mainAppId:String?,
        val remark:String?,
        val version:Int?,
        val moduleList:Array<Module>
    )
    data class Module(
        val languageCode: String?,
        val moduleCode: String?,
        val moduleId: Int?,
        val moduleName: String?,
        val publicFlag: Int,
        val remark: String?,
        var lightAppList:Array<LightApp>
    )

    data class LightApp(
        var address:String?,
        val appCode: String?,
        val appStatus: String?,
        val appType: String?,
        val backgroundImage:String?,
        val iconAddressBig:String?,
        val iconAddressSmall:String?,
        val languageCode: String?,
        val lightAppId: Int?,
        val lightAppName:String?,
        val remark:String?,
        val unzip:String?,
        val version:Int,
        val versionSize:Int,
        val url:String,
    )
}
