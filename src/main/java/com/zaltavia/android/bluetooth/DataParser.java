/*
 * Decodes notification packets from a Bluetooth sensor and hands the results to a
 * MyBluetoothManager. dispatchPacket reads the first byte as a packet type. Waveform types become
 * lists of nine integers, some types are only logged, and any other packet is scanned as a run of
 * records, each an id byte plus a two-byte value, such as heart rate, temperature or battery. Each
 * decoded value is recorded into the manager's lists on the calling thread. A Runnable posted to
 * the main-thread handler then notifies listeners and updates main-thread state. Static helpers
 * convert bytes to signed or unsigned words, floats, hex and binary text, and battery readings to
 * percentages; lastBattery carries state between calls.
 */
package com.zaltavia.android.bluetooth;

import com.zaltavia.android.utils.AppLog;
import android.os.Handler;
import android.os.Looper;

import com.zaltavia.android.MyApp;
import com.zaltavia.android.entity.ParseValue;
import com.zaltavia.android.utils.AppSettings;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataParser {

    public static final String TAG = "DataParserTag";

    /**
     * Exact length a type-3 waveform packet must have: one type byte plus nine two-byte samples
     * (19 bytes), leaving the last byte unread.
     */
    public static final int PACKET_LENGTH = 20;
    /**
     * Number of samples in each waveform packet, for both the two-byte and the four-byte float
     * layouts.
     */
    public static final int SAMPLE_COUNT = 9;
    public static final int RAW_PACKET_LENGTH = PACKET_LENGTH;
    public static final int FRAME_LENGTH = PACKET_LENGTH;

    public static final int FRAME_TYPE_13 = 0x0D;
    /**
     * The TYPE_CODE values are compared against the first packet byte, read as unsigned 0..255, in
     * dispatchPacket.
     */
    public static final int TYPE_CODE_1 = 0x01;
    public static final int TYPE_CODE_2 = 0x02;
    public static final int TYPE_CODE_3 = 0x03;
    public static final int TYPE_CODE_6 = 0x06;
    public static final int TYPE_CODE_4 = 0x04;
    public static final int TYPE_CODE_7 = 0x07;
    public static final int TYPE_CODE_15 = 0xF;
    public static final int MAX_VALUE_LIMIT = 500;
    public static final int MIN_VALUE_LIMIT = -500;
    public static final int SENTINEL_VALUE = 999;

    /**
     * Handler bound to the main looper, created when the class is loaded.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 是否显示解析的数据
     */
    private boolean debugEnabled = true;

    /**
     * The manager given here receives every recorded value and every posted notification; getSink
     * reads it back for the posted Runnables.
     */
    public DataParser(MyBluetoothManager sink) {
        this.sink = sink;
    }

    private MyBluetoothManager sink;

    /**
     * Voltage treated as 100% by percentFromVoltage, with 3000 as the 0% point; it is public and
     * static, so changing it affects every later call.
     */
    public static int maxVoltage = 3700;
    private static List<String> recentLines = new ArrayList<>(3000);


    /**
     * Last accepted battery reading, shared by percentFromVoltage (which stores a percentage) and
     * batteryLevelFromVoltage (which stores a voltage); 0 means no reading is held yet.
     */
    public static int lastBattery = 0;

    /**
     * Maps a voltage linearly onto 3000..maxVoltage and clamps the result to 1..100; e.g. 3350
     * with maxVoltage 3700 gives 350 / 700 * 100 = 50.
     */
    public static int percentFromVoltage(int batteryVoltage) {
        int percent = (int) (((float) (batteryVoltage - 3000) / (maxVoltage - 3000)) * 100.0f);
        if (percent > 100) {
            percent = 100;
        } else if (percent < 1) {
            percent = 1;
        }
        // Once a reading is held, the result can only fall: a later 60 after 50 returns 50 and
        // leaves lastBattery at 50, while a lower value replaces it.
        if (lastBattery > 0 && percent > lastBattery) {
            AppLog.warn("这里跳电了, lastBattery: " + lastBattery + " , battery: " + percent);
            percent = lastBattery;
        } else {
            lastBattery = percent;
        }
        return percent;
    }

    /**
     * Turns a raw battery voltage into 0..100 against the min and max set in AppSettings, after
     * holding readings so they never rise above the last one.
     */
    public static int batteryLevelFromVoltage(int batteryVoltage) {
        // 电池要滤值
        if (lastBattery > 0 && batteryVoltage > lastBattery) {
            AppLog.warn("这里跳电了, lastBattery: " + lastBattery + " , batteryVoltage: " + batteryVoltage);
            batteryVoltage = lastBattery;
        } else {
            lastBattery = batteryVoltage;
        }

        // For example, min 3300 and max 4200 with a voltage of 3750 give (3750 - 3300) * 100 / 900
        // = 50.
        int minValue = AppSettings.Companion.getInstance().getMinBatteryPercentage();
        int maxValue = AppSettings.Companion.getInstance().getMaxBatteryPercentage();

        int total = maxValue - minValue;
        // Clamping to the configured range keeps the result within 0..100 before the division.
        if (batteryVoltage < minValue) {
            batteryVoltage = minValue;
        } else if (batteryVoltage > maxValue) {
            batteryVoltage = maxValue;
        }

        // The float multiply runs before the division, so the fraction is not lost to integer
        // division; the cast then truncates toward zero.
        int battery = (int) ((batteryVoltage - minValue) *
                100.0f / total);
        return battery;
    }

    /**
     * Big-endian signed word from data[offset] (high byte) and data[offset + 1]; the caller must
     * keep offset + 1 inside the array.
     */
    private int readWord(byte[] data, int offset) {
        return toSignedWord(data[offset], data[offset + 1]);
    }

    /**
     * Sign-extends the 16-bit big-endian value, so 0xFF and 0x9C give 0xFF9C, which is -100.
     */
    public static int toSignedWord(int Msb, int Lsb) {
        return signedShort(Msb, Lsb);
    }

    /**
     * Gives the expected 0..65535 result only when both arguments are already in 0..255; a
     * negative byte passed as Lsb sets every bit of the OR before the mask.
     */
    public static int toUnsignedWord(int Msb, int Lsb) {
        return ((Msb << 8) | Lsb) & 0xFFFF;
    }

    /**
     * Plain shift and OR with no masking or sign extension, so callers must pass values already in
     * 0..255.
     */
    public static int joinBytes(int high, int low) {
        return (high << 8) | low;
    }

    /**
     * Static accessor the anonymous Runnables use to reach the private sink through
     * DataParser.this.
     */
    public static MyBluetoothManager getSink(DataParser parser) {
        return parser.sink;
    }

    public int counter = 0;
    /**
     * Rejects any packet that is not exactly PACKET_LENGTH bytes, so a short packet never reaches
     * readWord past the end.
     */
    public void parseScaledValues(byte[] packet) {
        if (packet.length != PACKET_LENGTH) {
            return;
        }
        // 初始化用于存储结果的列表
        final ArrayList<Integer> values = new ArrayList<>(SAMPLE_COUNT);
        // Samples start after the type byte; nine words at offsets 1, 3, ... 17 cover bytes 1..18.
        int offset = 1;
        for (int i = 0; i < SAMPLE_COUNT; i++) {
            // 读取当前索引处的字（双字节整数）
            int word = readWord(packet, offset);
            // 将处理后的值存储到结果列表中
            values.add(i, word * AppSettings.Companion.getInstance().getSignalMultiple());
            // 移动到下一个整数的起始位置
            offset += 2;
        }
        // 将新的数据包添加到观察者
        sink.recordWaveData(values);
        // 在主线程上通知观察者处理新的数据包
        MyApp.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The Runnable reads the same list object that was recorded above, so later code
                // must not modify that list in place.
                getSink(DataParser.this).notifyWaveData(values);
            }
        });
    }

    /**
     * Decodes nine big-endian IEEE floats after the type byte and stores each one times 1000,
     * truncated toward zero; e.g. 0.25 becomes 250 and -0.0015 becomes -1.
     */
    public void parseFloatSamples(byte[] packet) {
        // 至少需要1个标记字节和9个4字节浮点数
        if (packet.length < 37) {
            return;
        }
        // 初始化用于存储结果的列表
        final ArrayList<Integer> values = new ArrayList<>(SAMPLE_COUNT);
        // offset counts from the first float, and the + 1 below skips the type byte, so sample i
        // comes from bytes 1 + 4i .. 4 + 4i.
        int offset = 0;

        // 遍历数据包中的每个浮点数
        for (int i = 0; i < SAMPLE_COUNT; i++) {
            // 创建一个字节数组来存储当前浮点数的所有字节
            byte[] floatBytes = new byte[4];
            // 从数据包中复制当前的四个字节到floatBytes数组中
            for (int j = 0; j < 4; j++) {
                floatBytes[j] = packet[offset + j + 1];
            }

            // 将字节数组转换成大端序的浮点数，并乘以1000，转换成整数
            float floatValue = floatFromBigEndian(floatBytes);
            int intValue = (int) (floatValue * 1000);
            values.add(i, intValue);

            // 移动到下一个浮点数的起始位置
            offset += 4;
        }

        // 将新的数据包添加到观察者
        sink.recordWaveData(values);

        // 在主线程上通知观察者处理新的数据包
        MyApp.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                getSink(DataParser.this).notifyWaveData(values);
            }
        });
    }

    /**
     * Null or empty input is ignored before any state changes; every other packet updates the idle
     * monitor's activity time, whatever its type.
     */
    public void dispatchPacket(byte[] packet) {
        if (packet == null || packet.length == 0) {
            return;
        }
        // Masking with 0xff makes the type 0..255, so a first byte of 0xE0 matches 224 instead of
        // being negative.
        int packetType = packet[0] & 0xff;
        AppLog.warnWithTag(TAG, "data0 = " + packetType + ", firstTagHex = " + toHex(packet[0]));
        IdleMonitor.INSTANCE.updateLastActivityTime();

        if (packetType == 2) {
            AppLog.debugWithTag("dataaccgyro","data0 = 2");
        }
        if (packetType != TYPE_CODE_3) {
            AppLog.warnWithTag("dataaccgyro", "data0 = " + packetType);
        }
        // Types 3 and 6 set dataReady before parsing, so the flag is set even when the parse then
        // rejects the packet length.
        if (packetType == TYPE_CODE_3) {
            // 这里收到了标记
            sink.dataReady = true;
            // data是20个字节数组其中第一个字节是标记=3
            parseScaledValues(packet);
        } else if (packetType == TYPE_CODE_6) {
            sink.dataReady = true;
            parseFloatSamples(packet);
        } else if (packetType == TYPE_CODE_7) {
            // 类型7的数据在这里不做解析
        } else if (packetType == 224) {
            // ECG 状态
            AppLog.warnWithTag("ecgstatus", toHexString(packet));
            // A status packet is used only when it is exactly 4 bytes and byte 1 is 0x43; the
            // quality is the signed word in bytes 2..3.
            if (packet.length == 4) {
                String statusId = toHex(packet[1]);
                AppLog.warnWithTag("ecgstatus", "statusId: " + statusId);
                if (statusId.equals("43")) {
                    int quality = toSignedWord(packet[2], packet[3]);
                    AppLog.warnWithTag("ecgstatus", "ecg 信号质量：" + quality);
                    final ParseValue parseValue = new ParseValue();
                    parseValue.value = quality;
                    // 信号质量限制在 0..100
                    if (quality < 0) {
                        parseValue.value = 0;
                    } else if (quality > 100) {
                        parseValue.value = 100;
                    }
                    parseValue.type = 200;
                    getSink(this).recordPlainValue(getSink(this).signalStrengths, parseValue.value);
                    MyBluetoothManager.signalQuality = parseValue.value;
                    MyApp.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            getSink(DataParser.this).notifyParseValue(parseValue);
                        }
                    });
                }
            }
        } else if (packetType == 4) {
            // The volume is the sum of all bytes after the type byte, each read as 0..255; e.g.
            // [4, 0x10, 0xFF] gives 16 + 255 = 271.
            int volume = 0;
            for (int i = 1; i < packet.length; i++) {
                byte b = packet[i];
                int unsignedValue = b & 0xFF;
                AppLog.debugWithTag("volume", "unparsed = " + b + " , parsed = " + unsignedValue);
                volume += unsignedValue;
            }
            AppLog.warnWithTag("volume", "最终结果volume = " + volume);
            final ParseValue parseValue = new ParseValue();
            parseValue.value = volume;
            parseValue.type = 104;
            // Type 4 records into both valuesA and dataList104, while the 0x14 record further down
            // records only into valuesA under the same type 104.
            getSink(this).recordIntValue(getSink(this).valuesA, volume);
            getSink(this).recordIntValue(getSink(this).dataList104, volume);
            MyApp.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    getSink(DataParser.this).notifyParseValue(parseValue);
                }
            });

        } else if (packetType == TYPE_CODE_2) {
            if (debugEnabled) {
                AppLog.errorWithTag(TAG, "data0 = " + packetType);
            }
            AppLog.debugWithTag("dataaccgyro","motionData " + Arrays.toString(packet));
        } else if (packetType == TYPE_CODE_15) {
            if (debugEnabled) {
                AppLog.errorWithTag(TAG, "data0 = " + packetType);
            }
            // 加速度和陀螺仪, ECG/EMG
            AppLog.debugWithTag("dataaccgyro","accGyroEmgData " + Arrays.toString(packet));
        } else if (packetType == TYPE_CODE_1) {
            if (debugEnabled) {
                AppLog.errorWithTag(TAG, "data0 = " + packetType);
            }
        } else {
            // Any other first byte starts a record scan at byte 0, so the packet's first byte is
            // the first record id; e.g. [0x12, 0x00, 0x48, 0x17, 0x00, 0x10] yields heart rate 72,
            // then a breathing value of 16 minus the compensation.
            AppLog.debugWithTag(TAG, "进入else data : " + Arrays.toString(packet));
            if (debugEnabled) {
                AppLog.debugWithTag(TAG, "进入else data : " + Arrays.toString(packet));
            }
            // i and _index always advance by the same step; the loop ends when i reaches the
            // length or is set past it, and _index is used for the reads.
            int _index = 0;
            for (int i = 0; i < packet.length; ) {
                byte id = packet[_index];
                if (debugEnabled) {
                    AppLog.warnWithTag("AngleHRV", "进入els id = " + id + " _index = " + _index);
                }
                // 剩余字节不足一组（id + 2字节数值）时结束解析
                if (id != 0x40 && _index + 2 >= packet.length) {
                    break;
                }
                // 每组是1个字节的id加2个字节的数值
                if (id == 0xFF) {
                    if (debugEnabled) {
                        AppLog.errorWithTag(TAG, "进入else id = 255");
                    }
                    i += 5;
                    _index += 5;
                } else if (id == (byte) 0x1E) {
                    // 加速度步数
                    if (debugEnabled) {
                        AppLog.infoWithTag(TAG, "进入else id = 30");
                    }
                    // Step count, stored in sink.stepValue and recorded into valuesV and
                    // dataList110 as type 110.
                    int data1 = toSignedWord(packet[_index + 1], packet[_index + 2]);

                    AppLog.infoWithTag("Steps", "===================== steps : " + data1);
                    // 实时步数使用
                    final ParseValue parseValue = new ParseValue();
                    parseValue.value = data1;
                    parseValue.type = 110;
                    getSink(this).stepValue = data1;
                    getSink(this).recordIntValue(getSink(this).valuesV, data1);
                    getSink(this).recordIntValue(getSink(this).dataList110, data1);
                    if (debugEnabled) {
                        AppLog.errorWithTag("DataParserTagSSS", "===================== 步数 : " + data1);
                    }
                    MyApp.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            getSink(DataParser.this).notifyParseValue(parseValue);
                        }
                    });
                    i += 3;
                    _index += 3;
                } else if (id == 0x40) {
                    if (debugEnabled) {
                        AppLog.errorWithTag(TAG, "0x40 id = " + id);
                    }
                    i += 1;
                    _index += 1;
                } else if (id == 0x1A) {
                    if (debugEnabled) {
                        AppLog.infoWithTag("DataParserTag", "进入else id = 26");
                    }
                    // Angle value, recorded into dataList108 and vAngleValues and sent to
                    // listeners as type 108.
                    int data = toSignedWord(packet[_index + 1], packet[_index + 2]);
                    AppLog.errorWithTag("AngleHRV", "===================== vAngle : " + data);
                    final ParseValue parseValue = new ParseValue();
                    parseValue.value = data;
                    parseValue.type = 108;
                    getSink(this).recordIntValue(getSink(this).dataList108, data);
                    getSink(this).recordIntValue(getSink(this).vAngleValues, data);
                    MyApp.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            getSink(DataParser.this).notifyParseValue(parseValue);
                        }
                    });
                    i += 3;
                    _index += 3;
                } else if (id == (byte) 0x1B) {
                    if (debugEnabled) {
                        AppLog.infoWithTag("DataParserTag", "进入else id = 27");
                    }
                    // 心率变异性指标
                    int hrv = toSignedWord(packet[_index + 1], packet[_index + 2]);
                    AppLog.errorWithTag("AngleHRV", "===================== sdnn : " + hrv);
                    // The HRV value is also kept in sink.hrvValue, so readers of that field see
                    // the latest record before the main-thread notification runs.
                    sink.hrvValue = hrv;
                    final ParseValue parseValue = new ParseValue();
                    parseValue.value = hrv;
                    parseValue.type = 111;
                    getSink(this).recordIntValue(getSink(this).valuesF, hrv);
                    if (debugEnabled) {
                        AppLog.errorWithTag("DataParserTagSSS", "===================== 心率变异性指标 : " + hrv);
                    }
                    MyApp.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            getSink(DataParser.this).notifyParseValue(parseValue);
                        }
                    });
                    i += 3;
                    _index += 3;
                } else if (id == (byte) 0x10) {
                    // 电池，两个字节的电压值
                    int data2 = toSignedWord(packet[_index + 1], packet[_index + 2]);
                    LowBatteryAlert.Companion.getMessage().postValue(String.valueOf(data2));
                    if (debugEnabled) {
                        AppLog.warnWithTag("DataParserTag", "进入else id = 16 battery = " + data2);
                    }
                    // This call also updates lastBattery, so a reading higher than the last one is
                    // held down to it.
                    int battery = batteryLevelFromVoltage(data2);
                    AppLog.warnWithTag("battery_num", "电池: " +data2 + " 电量百分比：" + battery);
                    final int finalBattery = battery;
                    final ParseValue parseValue = new ParseValue();
                    parseValue.value = finalBattery;
                    parseValue.type = 103;
                    getSink(this).recordPlainValue(getSink(this).batteryValues, finalBattery);
                    getSink(this).recordIntValue(getSink(this).dataList103, finalBattery);

                    MyApp.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // setValue on batteryData must run on the main thread, which is why
                            // these updates sit inside the posted Runnable.
                            getSink(DataParser.this).bluetoothConfig.setBatteryLevel(finalBattery);
                            getSink(DataParser.this).batteryData.setValue(finalBattery);
                            getSink(DataParser.this).bluetoothConfig.resetTimestamp();

                            // 收到电量后，状态 34 切换为 2 并通知
                            if (getSink(DataParser.this).bluetoothState == 34) {
                                getSink(DataParser.this).bluetoothState = 2;
                                getSink(DataParser.this).notifyBluetoothState(getSink(DataParser.this).bluetoothState, "");
                            }
                            getSink(DataParser.this).notifyParseValue(parseValue);
                        }
                    });
                    i += 3;
                    _index += 3;
                } else if (id == 0x14) {
                    if (debugEnabled) {
                        AppLog.warnWithTag("DataParserTag", "进入else id = 20");
                    }
                    byte volume1 = packet[_index + 1];
                    byte volume2 = packet[_index + 2];
                    // Volume as a signed big-endian word, recorded into valuesA only and sent as
                    // type 104, the same type the packet-type-4 path uses.
                    int combine = toSignedWord(volume1, volume2);
                    AppLog.warnWithTag("volume", "进入else id = 20 : " + volume1 + "-" + volume2 + " ， 解析后：" + combine);
                    final ParseValue parseValue = new ParseValue();
                    parseValue.value = combine;
                    parseValue.type = 104;
                    getSink(this).recordIntValue(getSink(this).valuesA, combine);
                    MyApp.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            getSink(DataParser.this).notifyParseValue(parseValue);
                        }
                    });
                    i += 3;
                    _index += 3;
                } else if (id == 0x11) {
                    // 体温
                    if (debugEnabled) {
                        AppLog.warnWithTag("DataParserTag", "进入else id = 17");
                    }
                    // The device sends tenths of a degree, so 365 becomes 36.5 before the
                    // AppSettings offset is added.
                    int temperature = toSignedWord(packet[_index + 1], packet[_index + 2]);
                    float res1 = temperature / 10f;
                    res1 = res1 + AppSettings.Companion.getInstance().getTemperatureOffset();  // 体温补偿
                    final float finalTemperature = res1;
                    final ParseValue parseValue = new ParseValue();
                    parseValue.valueFloat = res1;
                    parseValue.type = 107;
                    getSink(this).recordFloatValue(getSink(this).dataList107, res1);
                    getSink(this).recordFloatValue(getSink(this).temperatures, res1);

                    MyApp.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            VitalSignsMonitor.INSTANCE.setTemperature(finalTemperature);
                            getSink(DataParser.this).notifyParseValue(parseValue);
                        }
                    });
                    i += 3;
                    _index += 3;
                } else if (id == 0x12) {
                    // 心率
                    if (debugEnabled) {
                        AppLog.warnWithTag("DataParserTag", "进入else id = 18");
                    }
                    // Heart rate is recorded into heartRates and dataList100, then set on
                    // VitalSignsMonitor on the main thread, before listeners are notified.
                    final int heartRate = toSignedWord(packet[_index + 1], packet[_index + 2]);
                    final ParseValue parseValue = new ParseValue();
                    parseValue.value = heartRate;
                    parseValue.type = 100;
                    getSink(this).recordIntValue(getSink(this).heartRates, heartRate);
                    getSink(this).recordIntValue(getSink(this).dataList100, heartRate);
                    MyApp.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            VitalSignsMonitor.INSTANCE.setHeartRate(heartRate);
                            getSink(DataParser.this).notifyParseValue(parseValue);
                        }
                    });
                    i += 3;
                    _index += 3;
                } else if (id == 0x15) {
                    if (debugEnabled) {
                        AppLog.warnWithTag("DataParserTag", "进入else id = 21");
                    }

                    // Value recorded into valuesC and sent to listeners as type 105.
                    final int pain = toSignedWord(packet[_index + 1], packet[_index + 2]);
                    final ParseValue parseValue = new ParseValue();
                    parseValue.value = pain;
                    parseValue.type = 105;
                    getSink(this).recordIntValue(getSink(this).valuesC, pain);
                    MyApp.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            getSink(DataParser.this).notifyParseValue(parseValue);
                        }
                    });
                    i += 3;
                    _index += 3;
                } else if (id == 0x16) {
                    if (debugEnabled) {
                        AppLog.warnWithTag("DataParserTag", "进入else id = 22");
                    }
                    // Negative values are clamped to 0 before being recorded as type 109.
                    int res1 = toSignedWord(packet[_index + 1], packet[_index + 2]);
                    if (res1 < 0) res1 = 0;
                    final ParseValue parseValue = new ParseValue();
                    parseValue.value = res1;
                    parseValue.type = 109;
                    getSink(this).recordIntValue(getSink(this).valuesY, res1);
                    getSink(this).recordIntValue(getSink(this).dataList109, res1);
                    MyApp.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            getSink(DataParser.this).notifyParseValue(parseValue);
                        }
                    });
                    i += 3;
                    _index += 3;
                } else if (id == 0x17) {
                    if (debugEnabled) {
                        AppLog.warnWithTag("DataParserTag", "进入else id = 23");
                    }
                    // 呼吸率
                    int data = toSignedWord(packet[_index + 1], packet[_index + 2]);
                    // 去除底噪
                    data -= AppSettings.Companion.getInstance().getBreatheCompensation();
                    // After the compensation is subtracted the value can be negative; no lower
                    // bound is applied.
                    final int res1 = data;
                    final ParseValue parseValue = new ParseValue();
                    parseValue.value = res1;
                    parseValue.type = 102;
                    getSink(this).recordIntValue(getSink(this).respiratoryRates, res1);
                    getSink(this).recordIntValue(getSink(this).dataList102, res1);
                    MyApp.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            VitalSignsMonitor.INSTANCE.setRespiratoryRate(res1);
                            getSink(DataParser.this).notifyParseValue(parseValue);
                        }
                    });


                    i += 3;
                    _index += 3;
                } else if (id == 0x13) {
                    if (debugEnabled) {
                        AppLog.warnWithTag("DataParserTag", "进入else id = 19");
                    }
                    // Also stored in sink.rTorValue, then recorded into rTorValues and dataList101
                    // as type 101.
                    int data1 = toSignedWord(packet[_index + 1], packet[_index + 2]);
                    if (debugEnabled) {
                        AppLog.warnWithTag("RtR", "进入else id = 19 rtor = " + data1);
                    }
                    sink.rTorValue = data1;
                    final ParseValue parseValue = new ParseValue();
                    parseValue.value = data1;
                    parseValue.type = 101;
                    getSink(this).recordIntValue(getSink(this).rTorValues, data1);
                    getSink(this).recordIntValue(getSink(this).dataList101, data1);
                    MyApp.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            getSink(DataParser.this).notifyParseValue(parseValue);
                        }
                    });
                    i += 3;
                    _index += 3;
                } else if (id == (byte) 0xFE) {
                    if (debugEnabled) {
                        AppLog.errorWithTag(TAG, "254 id = " + id);
                    }
                    i += 3;
                    _index += 3;
                } else if (id == 0x18) {
                    if (debugEnabled) {
                        AppLog.warnWithTag(TAG, "进入else id = 24");
                    }
                    // 皮肤电阻值
                    int skinConductivity = toSignedWord(packet[_index + 1], packet[_index + 2]);
                    final ParseValue parseValue = new ParseValue();
                    parseValue.value = skinConductivity;
                    parseValue.type = 106;
                    if (debugEnabled) {
                        AppLog.errorWithTag("DataParserTagSSS", "===================== skinConductivity : " + skinConductivity);
                    }
                    getSink(this).recordIntValue(getSink(this).valuesW, skinConductivity);
                    getSink(this).recordIntValue(getSink(this).dataList106, skinConductivity);
                    MyApp.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            getSink(DataParser.this).notifyParseValue(parseValue);
                        }
                    });
                    i += 3;
                    _index += 3;
                } else if (id == -1) {
                    if (debugEnabled) {
                        AppLog.warnWithTag(TAG, "进入else id = -1");
                    }
                    i += 5;
                    _index += 5;
                } else {
                    if (debugEnabled) {
                        AppLog.errorWithTag(TAG, "default id = " + id);
                    }
                    // An unknown id ends the scan, and any bytes after it are ignored.
                    i = 100000;
                }
            }
        }
    }

    /**
     * Returns the low eight bits as 0..255, so a byte of -1 gives 255.
     */
    public static int unsignedInt(int b) {
        return b & 0xFF;
    }

    // 将单个字节转换为十六进制字符串表示，并始终包含两位数字（例如，"0A"代替"A"）
    public static String toHex(byte b) {
        // For a Byte argument, %02X prints a negative value as its unsigned form, so (byte) 0xFF
        // gives "FF" and 10 gives "0A".
        return String.format("%02X", b);
    }

    // 单个字节转换为二进制字符串表示，并确保总是8位
    public static String toBinaryByte(byte b) {
        // Masking first keeps the string at eight digits for negative bytes; 5 becomes "00000101".
        String raw = Integer.toBinaryString(b & 0xFF);
        return String.format("%8s", raw).replace(' ', '0');
    }

    // 将字节数组转换为二进制字符串表示，字节间用空格分隔
    public static String toBinaryString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // 使用 String.format 处理每个字节，并用空格分隔
            String raw = Integer.toBinaryString(b & 0xFF);
            sb.append(String.format("%8s", raw).replace(' ', '0')).append(" ");
        }
        // trim drops the trailing space, so an empty array gives an empty string.
        return sb.toString().trim();
    }

    // 按小端序把4个字节的位组合成浮点数
    public static float floatFromBytes(byte byte1, byte byte2, byte byte3, byte byte4) {
        AppLog.infoWithTag(TAG, "原始 byte1：" + byte1 + ", byte2：" + byte2 + ", byte3：" + byte3 + ", byte4：" + byte4);
        AppLog.infoWithTag(TAG, "hex byte1：" + toHex(byte1) + ", byte2：" + toHex(byte2)  + ", byte3：" + toHex(byte3)  + ", byte4：" + toHex(byte4) );

        // byte1 is the least significant byte; the bits are combined and reinterpreted as a float,
        // not converted numerically.
        return Float.intBitsToFloat((byte1 & 0xFF) | ((byte2 & 0xFF) << 8) | ((byte3 & 0xFF) << 16) | ((byte4 & 0xFF) << 24));
    }

    /**
     * Uppercase, two hex digits per byte, separated by single spaces, with no trailing space.
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X ", b & 0xFF));
        }
        return sb.toString().trim();
    }

    /**
     * Little-endian: byte1 is the lowest byte and byte4 supplies the sign bit of the int.
     */
    public static int intFromBytes(byte byte1, byte byte2, byte byte3, byte byte4) {
        AppLog.infoWithTag(TAG, "原始 byte1：" + byte1 + ", byte2：" + byte2 + ", byte3：" + byte3 + ", byte4：" + byte4);
        AppLog.infoWithTag(TAG, "hex byte1：" + toHex(byte1) + ", byte2：" + toHex(byte2)  + ", byte3：" + toHex(byte3)  + ", byte4：" + toHex(byte4) );

        int b1 = byte1 & 0xFF;
        int b2 = byte2 & 0xFF;
        int b3 = byte3 & 0xFF;
        int b4 = byte4 & 0xFF;

        // 按小端序合并4个字节
        return (b1 | (b2 << 8) | (b3 << 16) | (b4 << 24));
    }

    // 将字节转换为无符号整数
    public static int unsignedByte(byte b) {
        return b & 0xFF;
    }

    // 将二进制字符串解析为整数
    public static int parseBinary(String binaryString) {
        // Throws NumberFormatException for an empty string or any character other than 0 or 1.
        return Integer.parseInt(binaryString, 2);
    }

    // 根据最高位的符号位（最重要的一位）来决定是否将高位填充为1
    public static int signExtend16(int value) {
        // Expects value in 0..0xFFFF; if bit 15 is set, the upper 16 bits are filled with ones, so
        // 0x8000 becomes -32768 and 0x7FFF stays 32767.
        if ((value >> 15) == 0) {
            return value;
        } else {
            return 0xFFFF0000 | value;
        }
    }

    public static int signedShort(int b1, int b2) {
        // Both bytes are masked to 0..255 before the shift, so a negative low byte cannot spill
        // ones into the high byte.
        int unsignedValue = unsignedInt(b1) << 8 | unsignedInt(b2);

        // 应用一个16位掩码，确保只处理最低的16位。在这个例子中，掩码是0xFFFF，它的二进制表示为 0000 0000 0000 0000 1111 1111 1111 1111，只保留最低的16位，而将其他高位清零
        unsignedValue &= 0xFFFF; // 确保只处理最低的16位
        // Sign extension turns the 16-bit pattern into a Java int in -32768..32767.
        return signExtend16(unsignedValue);
    }



    // 将一个由四个字节组成的字节数组（假设是大端序，即高位字节在前）转换为一个浮点数
    public static float floatFromBigEndian(byte[] bytes) {
        // 使用ByteBuffer.wrap(bytes)将字节数组转换成ByteBuffer
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        // 然后，设置其字节顺序为大端序（BIG_ENDIAN）
        buffer.order(ByteOrder.BIG_ENDIAN);
        // 最后，调用getFloat()方法将缓冲区中的下一个浮点数值作为浮点数读取和返回
        return buffer.getFloat();
    }



    /**
     * Hex text for a 0xFF byte, built through toHex.
     */
    public static String ffHex() {
        return toHex((byte) 0xFF);
    }

}
