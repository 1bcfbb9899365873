package com.zaltavia.android.network.api

import com.zaltavia.android.entity.UploadCheckDataEntity
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 数据上传服务接口
 * 提供从设备端向服务器上传检查数据的API
 */
interface UploadDataServer {

    /**
     * 向服务器上传检查数据
     * 
     * @param is_finish 检查是否完成
     * @param report_type 报告类型
     * @param checkId 检查ID，用于标识唯一检查记录
     * @param heartRate 心率数据
     * @param respiratoryRate 呼吸率数据
     * @param rtoR RtoR数据
     * @param hrv HRV数据
     * @param verticalAngle 垂直角度数据
     * @param movement 运动数据
     * @param emg 肌电数据
     * @param skinConductivity 皮肤导电性数据
     * @param pain 痛觉数据
     * @param temperature 温度数据
     * @param volume volume数据
     * @param battery 电池状态数据
     * @param signal_strength 信号强度数据
     * @param fw_version 固件版本号
     * @param app_version 应用程序版本号
     * @param bloodOxygen 血氧数据
     * @param bloodPressure 血压数据
     * @param ecg 心电图数据
     * @param mac 设备MAC地址
     * @param news news数据
     * @param news_RespiratoryRate 呼吸率news数据
     * @param news_BloodOxygen 血氧news数据
     * @param news_BloodPressure 血压news数据
     * @param news_HeartRate 心率news数据
     * @param news_Temperature 温度news数据
     * @return Observable<UploadCheckDataEntity> 返回一个Observable对象，包装了上传结果
     */
    @FormUrlEncoded
    @POST("Data/UP")
    fun upload(@Field("is_finish") is_finish:String,
               @Field("report_type") report_type:String,
               @Field("checkId") checkId:String,

               @Field("heartRate") heartRate:String,
               @Field("respiratoryRate") respiratoryRate:String,
               @Field("rtoR") rtoR:String,
               @Field("hrv") hrv:String,
               @Field("verticalAngle") verticalAngle:String,
               @Field("movement") movement:String,
               @Field("emg") emg:String,
               @Field("skinConductivity") skinConductivity:String,
               @Field("pain") pain:String,
               @Field("temperature") temperature:String,
               @Field("volume") volume:String,
               @Field("battery") battery:String,
               @Field("signal_strength") signal_strength:String,
               @Field("fw_version") fw_version:String,
               @Field("app_version") app_version:String,
               @Field("bloodOxygen") bloodOxygen:String,
               @Field("bloodPressure") bloodPressure:String,
               @Field("ecg") ecg:String,

               @Field("mac_code") mac:String,

               @Field("news") news:String,
               @Field("news_RespiratoryRate") news_RespiratoryRate:String,
               @Field("news_BloodOxygen") news_BloodOxygen:String,
               @Field("news_BloodPressure") news_BloodPressure:String,
               @Field("news_HeartRate") news_HeartRate:String,
               @Field("news_Temperature") news_Temperature:String
        ): Observable<UploadCheckDataEntity>
}
