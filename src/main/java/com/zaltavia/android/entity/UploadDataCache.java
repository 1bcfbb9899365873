/*
 * Defines the Room row for table uploadDataCache: one cached snapshot of device readings, each
 * kept as text, plus a save time and two state markers. Room builds the columns from the annotated
 * fields and moves values through the matching get/set pairs. Adding a column therefore needs a
 * field, a ColumnInfo name and both accessors. No method converts or checks a value, so parsing
 * the strings is left to callers.
 */
package com.zaltavia.android.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Queries refer to this table name. Renaming it or any ColumnInfo name changes the schema Room
 * expects, so existing databases then need a migration.
 */
@Entity(tableName = "uploadDataCache")
public class UploadDataCache {

    /**
     * The id is a boxed Long so a new row can leave it null; on insert the database then assigns
     * the next key.
     */
    @PrimaryKey(autoGenerate = true)
    private Long id;

    /**
     * 心率
     */
    @ColumnInfo(name = "heartRate")
    private String heartRate;

    /**
     * 疼痛指数
     */
    @ColumnInfo(name = "pain")
    private String pain;

    /**
     * 血氧
     */
    @ColumnInfo(name = "bloodOxygen")
    private String bloodOxygen;

    /**
     * 体温
     */
    @ColumnInfo(name = "temperature")
    private String temperature;

    @ColumnInfo(name = "bp")
    private String bp;

    /**
     * 运动
     */
    @ColumnInfo(name = "movement")
    private String movement;

    /**
     * volume, hAngel and vAngel carry no notes. Like every reading here they are nullable strings,
     * so a value never set reads back as null.
     */
    @ColumnInfo(name = "volume")
    private String volume;

    /**
     * The accessors are spelled getHAngel/setHAngel, and Room pairs them with this field by name,
     * so rename the field and its accessors together.
     */
    @ColumnInfo(name = "hAngel")
    private String hAngel;

    @ColumnInfo(name = "vAngel")
    private String vAngel;

    /**
     * 呼吸数据
     */
    @ColumnInfo(name = "respiratory")
    private String respiratory;

    /**
     * 肌电数据
     */
    @ColumnInfo(name = "emg")
    private String emg;

    /**
     * 皮电数据
     */
    @ColumnInfo(name = "skinConductivity")
    private String skinConductivity;

    /**
     * sdnn
     */
    @ColumnInfo(name = "sdnn")
    private String sdnn;

    /**
     * r-r间隔
     */
    @ColumnInfo(name = "rTor")
    private String rTor;

    /**
     * ecg数据
     */
    @ColumnInfo(name = "ecg")
    private String ecg;

    /**
     * 电量指数
     */
    @ColumnInfo(name = "battery")
    private String battery;

    /**
     * 电池信息
     */
    @ColumnInfo(name = "batteryInfo")
    private String batteryInfo;

    /**
     * 信号强度
     */
    @ColumnInfo(name = "signalStrength")
    private String signalStrength;

    /**
     * 实时信号强度
     */
    @ColumnInfo(name = "signalStrengthRealTime")
    private String signalStrengthRealTime;

    /**
     * 保存时间
     */
    @ColumnInfo(name = "createTime")
    private Long createTime;

    /**
     * 是否生成了监测id
     */
    @ColumnInfo(name = "isInitId")
    private boolean isInitId;

    /**
     * 是否完成
     */
    @ColumnInfo(name = "isFinish")
    private String isFinish;

    /**
     * EcgRaw
     */
    @ColumnInfo(name = "ecgRaw")
    private String ecgRaw;

    /**
     * Getters return the stored value unchanged, with no parsing or default.
     */
    public String getBattery() {
        return battery;
    }

    public String getBatteryInfo() {
        return batteryInfo;
    }

    public String getBloodOxygen() {
        return bloodOxygen;
    }

    public String getBp() {
        return bp;
    }

    /**
     * createTime is not filled in automatically. A row saved without a call to setCreateTime reads
     * back null.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public String getEcg() {
        return ecg;
    }

    public String getEcgRaw() {
        return ecgRaw;
    }

    public String getEmg() {
        return emg;
    }

    public String getHAngel() {
        return hAngel;
    }

    public String getHeartRate() {
        return heartRate;
    }

    public Long getId() {
        return id;
    }

    /**
     * isFinish is text rather than a boolean, so callers must agree on the strings they write.
     * Unlike isInitId, it can be null.
     */
    public String getIsFinish() {
        return isFinish;
    }

    /**
     * Returns the primitive field, so this never gives null and an unset flag reads false.
     */
    public boolean getIsInitId() {
        return isInitId;
    }

    public String getMovement() {
        return movement;
    }

    public String getPain() {
        return pain;
    }

    public String getRTor() {
        return rTor;
    }

    public String getRespiratory() {
        return respiratory;
    }

    public String getSdnn() {
        return sdnn;
    }

    public String getSignalStrength() {
        return signalStrength;
    }

    public String getSignalStrengthRealTime() {
        return signalStrengthRealTime;
    }

    public String getSkinConductivity() {
        return skinConductivity;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getVAngel() {
        return vAngel;
    }

    public String getVolume() {
        return volume;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public void setBatteryInfo(String batteryInfo) {
        this.batteryInfo = batteryInfo;
    }

    public void setBloodOxygen(String bloodOxygen) {
        this.bloodOxygen = bloodOxygen;
    }

    public void setBp(String bp) {
        this.bp = bp;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setEcg(String ecg) {
        this.ecg = ecg;
    }

    public void setEcgRaw(String ecgRaw) {
        this.ecgRaw = ecgRaw;
    }

    public void setEmg(String emg) {
        this.emg = emg;
    }

    public void setHAngel(String hAngel) {
        this.hAngel = hAngel;
    }

    public void setHeartRate(String heartRate) {
        this.heartRate = heartRate;
    }

    /**
     * Set id only for rows that already exist, such as before an update or delete. A value set
     * before an insert is written in place of a generated key.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setIsFinish(String isFinish) {
        this.isFinish = isFinish;
    }

    public void setIsInitId(boolean initId) {
        isInitId = initId;
    }

    public void setMovement(String movement) {
        this.movement = movement;
    }

    public void setPain(String pain) {
        this.pain = pain;
    }

    public void setRTor(String RTor) {
        this.rTor = RTor;
    }

    public void setRespiratory(String respiratory) {
        this.respiratory = respiratory;
    }

    public void setSdnn(String sdnn) {
        this.sdnn = sdnn;
    }

    public void setSignalStrength(String signalStrength) {
        this.signalStrength = signalStrength;
    }

    public void setSignalStrengthRealTime(String signalStrengthRealTime) {
        this.signalStrengthRealTime = signalStrengthRealTime;
    }

    public void setSkinConductivity(String skinConductivity) {
        this.skinConductivity = skinConductivity;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setVAngel(String vAngel) {
        this.vAngel = vAngel;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }
}
