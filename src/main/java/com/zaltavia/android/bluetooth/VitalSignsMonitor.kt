/*
 * Collects five vital readings and, once every one is known, scores each against a point table.
 * The scores are summed into a HealthSnapshot that is published through resultLive, and each
 * reading's setter triggers this rescoring. Two dialogs store the user's answers in oxygenAsked
 * and oxygenAnswer, which choose the table that getSpo2Score uses. Separately, three connection
 * bits in connectionFlags drive statusLive.
 */
package com.zaltavia.android.bluetooth

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import com.hjq.base.BaseDialog
import com.zaltavia.android.callback.ResultCallback
import com.zaltavia.android.entity.AddContactEntity
import com.zaltavia.android.network.ApiClient
import com.zaltavia.android.utils.AppLog
import dialog.MessageDialog

object VitalSignsMonitor {
    class HealthSnapshot {
        var score: Int = -1
        var level: Int = 0
    }

    val TAG = "NewsTag"
    /**
     * Changing either answer does not rescore by itself; the new SpO2 table takes effect at the
     * next reading assignment.
     */
    var oxygenAsked = false
    var oxygenAnswer = false
    var statusLive = MutableLiveData<Boolean>(false)

    //连接状态 0 全部断开 1心率已连接 2血氧已连接 4体温已连接
    var connectionFlags = 0x00

    var resultLive = MutableLiveData<HealthSnapshot?>()//健康快照
    /**
     * A value of -1 marks a reading not yet received, and any negative value keeps updateResult
     * from scoring. Each setter rescores on every assignment, including repeats.
     */
    var heartRate = -1
        set(value) {
            AppLog.infoWithTag(TAG, "heartRate: $value")
            field = value
            updateResult()
        }
    var temperature = -1.0
        set(value) {
            AppLog.infoWithTag(TAG, "temperature: $value")
            field = value
            updateResult()
        }
    var spo2 = -1
        set(value) {
            AppLog.infoWithTag(TAG, "spo: $value")
            field = value
            updateResult()
        }
    var bloodPressure = -1
        set(value) {
            AppLog.infoWithTag(TAG, "bp: $value")
            field = value
            updateResult()
        }
    var respiratoryRate = -1
        set(value) {
            AppLog.infoWithTag(TAG, "respiratory: $value")
            field = value
            updateResult()
        }

    /**
     * This is the first of two questions: confirming opens askOxygenInhalation, and cancelling
     * ends the sequence.
     */
    fun askChronicLungDisease(activity: Activity) {
        MessageDialog.Builder(activity)
            .setTitle("温馨提示")
            .setMessage("请问您是否有慢阻肺症状？")
            .setCancel("没有")
            .setConfirm("有")
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setListener(BreathingConfirmListener(activity))
            .show()
    }

    class BreathingConfirmListener(private val activity: Activity) : MessageDialog.OnListener {
        /**
         * Cancelling records false, so getSpo2Score uses its default table; the server is not told
         * on this path.
         */
        override fun onCancel(dialog: BaseDialog?) {
            super.onCancel(dialog)
            //更新状态
            oxygenAsked = false
        }

        /**
         * oxygenAsked is set to true just before the request, so the server always receives "1"
         * from here; AddContactCallback ignores both outcomes.
         */
        override fun onConfirm(dialog: BaseDialog?) {
            askOxygenInhalation(activity)
            //更新状态
            oxygenAsked = true
            //同步给远程服务器使用的是： “0”：否 “1”：是
            ApiClient.getInstance()
                ?.editUserCOPDInfo(if (oxygenAsked) "1" else "0", AddContactCallback())
        }

        class AddContactCallback : ResultCallback<AddContactEntity?> {
            override fun onError(code: Int, msg: String?) {}
            override fun onSuccess(result: AddContactEntity?) {}
        }
    }

    /**
     * The answer lands in oxygenAnswer, which getSpo2Score consults only when oxygenAsked is true.
     */
    fun askOxygenInhalation(activity: Activity) {
        MessageDialog.Builder(activity)
            .setTitle("温馨提示")
            .setMessage("请问您是否正在吸氧？")
            .setCancel("没有")
            .setConfirm("有")
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setListener(OxygenConfirmListener())
            .show()
    }

    class OxygenConfirmListener : MessageDialog.OnListener {
        override fun onCancel(dialog: BaseDialog?) {
            super.onCancel(dialog)
            //更新状态
            oxygenAnswer = false
        }

        override fun onConfirm(dialog: BaseDialog?) {
            //更新状态
            oxygenAnswer = true
        }
    }

    /**
     * Both low and high readings score 3. For example, 85 gives 3, 105 gives 1, 150 gives 0, and
     * 230 gives 3 through else. An unknown reading (-1) scores 0.
     */
    fun getBpScore(): Int {
        return if (bloodPressure == -1) 0 else {
            when (bloodPressure) {
                in 0..90 -> 3
                in 91..100 -> 2
                in 101..110 -> 1
                in 111..219 -> 0
                else -> 3
            }
        }
    }

    fun getHeartRateScore(): Int {
        return if (heartRate == -1) 0 else {
            when (heartRate) {
                in 0..40 -> 3
                in 41..50 -> 1
                in 51..90 -> 0
                in 91..110 -> 1
                in 111..130 -> 2
                else -> 3
            }
        }
    }

    fun getRespiratoryScore(): Int {
        return if (respiratoryRate == -1) 0 else {
            when (respiratoryRate) {
                in 0..8 -> 3
                in 9..11 -> 1
                in 12..20 -> 0
                in 21..24 -> 2
                else -> 3
            }
        }
    }

    /**
     * With oxygenAsked false, the default scale applies (94 gives 1, 96 gives 0). With both
     * answers true, high readings score again (95 gives 2, 97 gives 3). With oxygenAsked true and
     * oxygenAnswer false, anything from 88 upward scores 0.
     */
    fun getSpo2Score(): Int {
        return if (oxygenAsked) {
            if (oxygenAnswer) {
                if (spo2 == -1) 0 else {
                    when (spo2) {
                        in 0..83 -> 3
                        in 84..85 -> 2
                        in 86..87 -> 1
                        in 88..92 -> 0
                        in 93..94 -> 1
                        in 95..96 -> 2
                        else -> 3
                    }
                }
            } else {
                if (spo2 == -1) 0 else {
                    when (spo2) {
                        in 0..83 -> 3
                        in 84..85 -> 2
                        in 86..87 -> 1
                        else -> 0
                    }
                }
            }
        } else {
            if (spo2 == -1) 0 else {
                when (spo2) {
                    in 0..91 -> 3
                    in 92..93 -> 2
                    in 94..95 -> 1
                    else -> 0
                }
            }
        }
    }

    /**
     * The ranges are tested in order, so 32.5 scores 3 from the first range. In the else branch,
     * readings above 38.0 score 1, and values between 33.4 and 33.5, which no range covers, score
     * 0.
     */
    fun getTemperatureScore(): Int {
        return if (temperature == -1.0) 0 else {
            when (temperature) {
                in 0.0..32.5 -> 3
                in 32.5..33.4 -> 1
                in 33.5..36.9 -> 0
                in 37.0..38.0 -> 1
                else -> if (temperature > 38.0) 1 else 0
            }
        }
    }

    fun updateResult() {
        // Nothing is published until every reading is non-negative.
        if (heartRate < 0 || temperature < 0 || spo2 < 0 || bloodPressure < 0 || respiratoryRate < 0) {
            // 说明各项参数没有全部获取到
        } else {
            var value = 0
            value += getRespiratoryScore()
            value += getHeartRateScore()
            value += getBpScore()
            value += getSpo2Score()
            value += getTemperatureScore()

            AppLog.debugWithTag(TAG, "respiratory: ${getRespiratoryScore()} " + " heartRate: ${getHeartRateScore()}")
            AppLog.debugWithTag(TAG, "bp: ${getBpScore()}  spo: ${getSpo2Score()}   temperature: ${getTemperatureScore()}")
            AppLog.warnWithTag(TAG, "value: $value")

            var snapshot = HealthSnapshot()
            snapshot.score = value

            var checkpass = false
            // Any single score of 3 forces level 3 whatever the total is; otherwise the total
            // picks the level. Example with the default SpO2 table: respiratory 18 (0), heart rate
            // 95 (1), blood pressure 105 (1), SpO2 96 (0) and temperature 37.2 (1) sum to 3 with
            // no score of 3, which gives level 1.
            if (getRespiratoryScore() != 3) {
                if (getHeartRateScore() != 3) {
                    if (getBpScore() != 3) {
                        if (getSpo2Score() != 3) {
                            if (getTemperatureScore() != 3) {
                                checkpass = true
                                AppLog.debugWithTag(TAG, "所有项的值都不为3")
                            }
                        }
                    }
                }
            }
            snapshot.level =
                if (checkpass)
                    when (value) {
                        in 0..4 -> 1
                        in 5..6 -> 2
                        else -> 3
                    }
                else {
                    AppLog.debugWithTag(TAG, "有某一项的值为3")
                    3
                }
            // setValue is LiveData's main-thread update, so the reading setters that lead here
            // must be called on the main thread.
            resultLive.setValue(snapshot)
        }
    }

    /**
     * Each ready setter sets or clears only its own bit (heart rate 0x01, SpO2 0x02, temperature
     * 0x04) and then republishes the combined status.
     */
    fun setHeartRateReady(connect: Boolean) {
        connectionFlags = if (connect) {
            connectionFlags or 0x01
        } else {
            connectionFlags and 0x01.inv()
        }
        updateStatus()
    }

    fun setSpo2Ready(connect: Boolean) {
        connectionFlags = if (connect) {
            connectionFlags or 0x02
        } else {
            connectionFlags and 0x02.inv()
        }
        updateStatus()
    }

    fun setTemperatureReady(connect: Boolean) {
        connectionFlags = if (connect) {
            connectionFlags or 0x04
        } else {
            connectionFlags and 0x04.inv()
        }
        updateStatus()
    }

    /**
     * Example: flags of 0x03 post false, and after setTemperatureReady(true) they become 0x07 and
     * post true. postValue lets the ready setters be called from threads other than the main
     * thread.
     */
    fun updateStatus() {
        if ((connectionFlags and 0x01) == 1 && (connectionFlags and 0x02) == 2 && (connectionFlags and 0x04) == 4) {
            statusLive.postValue(true)
        } else {
            statusLive.postValue(false)
        }
    }

}
