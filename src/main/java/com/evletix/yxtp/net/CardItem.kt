/*
 * Describes a card; equality and hashing use only cardCode, so same-code items count as
 * duplicates.
 */
package com.evletix.yxtp.net

data class CardItem(
        val address:String?,
        val cardCode:String?,
        val cardId:Int?,
        val cardName:String?,
        val cardType:String?,
        val icon:String?,
        val image:String?,
        val lightAppCode:String?,
        val ratio:Float,
        val version:Int
){
        override fun equals(other: Any?): Boolean {
                if (other is CardItem){
                        // Two items both lacking a cardCode compare equal.
                        return cardCode == other.cardCode
                }
                return false
        }

        override fun hashCode(): Int {
                // Null hashes to 0, consistent with equals.
                return cardCode?.hashCode() ?: 0
        }

}
