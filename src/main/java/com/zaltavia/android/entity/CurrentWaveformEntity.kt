/*
 * Response wrapper holding a status code, message and one integer waveform value.
 */
package com.zaltavia.android.entity

data class CurrentWaveformEntity(val code:Int, val msg:String, val data:Waveform):BaseEntity() {

    data class Waveform(val waveform_value:Int)
}
