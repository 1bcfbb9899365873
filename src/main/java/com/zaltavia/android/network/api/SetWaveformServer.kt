package com.zaltavia.android.network.api

import com.zaltavia.android.entity.SetCurrentWaveformEntity
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 发送设置波形请求的接口
 */
interface SetWaveformServer {
    /**
     * 设置波形
     *
     * @param value 波形值，用于设置波形的参数
     * @return 返回一个Observable对象，内含SetCurrentWaveformEntity实例，表示设置结果
     */
    @GET("Config/SetWaveForm")
    fun setWaveform(@Query("value")value: String): Observable<SetCurrentWaveformEntity>
}
