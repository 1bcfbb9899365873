/*
 * Decodes one notification frame into waveform samples and status fields read at fixed offsets
 * from byte 4 onward. A null frame or one shorter than 45 bytes leaves every field at its default:
 * empty lists, zero and false.
 */
package com.zaltavia.android.bluetooth.lepu.bloodpressure;

import java.util.ArrayList;

public class BpDataPacket {
    public ArrayList<Integer> waveformSamples = new ArrayList();
    public ArrayList<Float> waveformVolts = new ArrayList();
    public ArrayList<Integer> secondWaveformSamples = new ArrayList();

    public int peakValue;

    public boolean pulseDetected;

    public int restValue;

    public boolean alarmFlag;

    public int modeByte;

    public int statusByte;

    public int batteryLevel;

    /**
     * The highest index read is 42, so any frame of at least this length stays in bounds.
     */
    private static final int MIN_PACKET_LENGTH = 45;

    public BpDataPacket(byte[] packet) {
        if (packet == null || packet.length < MIN_PACKET_LENGTH) {
            return;
        }
        byte numStrokes = packet[2];
        int idx = 4;
        // 16 位数值均为小端序
        for (int i = 0; i < 5; i++) {
            // Low byte first: bytes 0x10, 0x02 give 16 + 2 * 256 = 528.
            int sample = (packet[idx] & 0xFF) + ((packet[idx + 1] & 0xFF) << 8);
            this.waveformSamples.add(Integer.valueOf(sample));
            // The int divisions run before the float one: sample 32767 gives 4033, then 4033 / 12
            // = 336, then 336 / 8.0 = 42.0.
            this.waveformVolts.add(Float.valueOf(sample * 4033 / 32767 / 12 / 8.0F));
            idx += 2;
        }
        this.peakValue = (packet[idx] & 0xFF) + ((packet[idx + 1] & 0xFF) << 8);
        idx += 2;
        idx += 2;
        idx += 2;
        idx += 2;
        this.pulseDetected = (packet[idx] != 0);
        idx++;
        idx++;
        idx++;
        for (int j = 0; j < 5; j++) {
            int sample1 = (packet[idx] & 0xFF) + ((packet[idx + 1] & 0xFF) << 8);
            this.secondWaveformSamples.add(Integer.valueOf(sample1));
            idx += 2;
        }
        this.restValue = (packet[idx] & 0xFF) + ((packet[idx + 1] & 0xFF) << 8);
        idx += 2;
        this.modeByte = packet[idx] & 0xFF;
        idx++;
        this.statusByte = packet[idx] & 0xFF;
        idx++;
        this.alarmFlag = (packet[idx] != 0);
        idx++;
        idx++;
        idx++;
        this.batteryLevel = packet[idx] & 0xFF;
    }
}
