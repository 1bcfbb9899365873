/*
 * Models a response whose data may be null and holds only a message.
 */
package com.zaltavia.android.entity

data class SetCurrentWaveformEntity(
    val code: Int,
    val msg: String,
    val data: Waveform?
) : BaseEntity() {
    data class Waveform(
        val msg: String
    )
}
