/*
 * Holds a user's profile: a result code and message wrapping one record of personal, health and
 * binding details.
 */
package com.zaltavia.android.entity

/**
 * Data-class equality, hashCode and copy cover only code, msg and data, not anything BaseEntity
 * declares.
 */
data class UserInfoEntity(
    val code: Int,
    val msg: String,
    val data: UserInfoData
) : BaseEntity() {
    /**
     * All fields are non-null Strings except is_complete_info, an Int, so age, height and weight
     * are kept as text.
     */
    data class UserInfoData(
        val uid: String,
        val nickname: String,
        val mobile: String,
        val avatar: String,
        val token: String,
        val gender: String,
        val card_no: String,
        val birthday: String,
        val address: String,
        val age: String,
        val merchant_id: String,
        val height: String,
        val province: String,
        val city: String,
        val district: String,
        val weight: String,
        val medical_history: String,
        val doctor: String,
        val copd: String,
        val binding_mac_code: String,
        val is_complete_info: Int,
        val irritability: String
    )
}
