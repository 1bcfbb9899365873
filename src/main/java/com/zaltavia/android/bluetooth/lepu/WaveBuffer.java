package com.zaltavia.android.bluetooth.lepu;

/**
 * Shared waveform state: a ring buffer writer and a queue of decoded samples waiting to be
 * drained. The queue methods are synchronized on {@code WaveBuffer.class}.
 */
public class WaveBuffer {

    /** Next write position used by {@link #writeRing(float[], float[])}. */
    public static int writeIndex = 0;
    public static float zeroOffset = 0f;
    public static int flags = 0;
    public static int mode = 1;

    /** Samples waiting to be drained. */
    public static float[] samples = new float[0];
    /** Length of a ring buffer allocated by {@link #writeRing(float[], float[])}. */
    public static int capacity;
    public static int[] presetLevels = {5, 10, 20};

    // -------------------------------------------------------------------
    // Sample decoding
    // -------------------------------------------------------------------

    /**
     * Decodes a signed 16-bit little-endian sample from {@code low} and {@code high} and scales
     * it by {@code 1806.3 / 732119.04}. The pair {@code 0xFF 0x7F} returns {@code 0.0f}.
     */
    public static float decodeSample(byte low, byte high) {
        // Checked before decoding, so the raw value 32767 (the largest signed 16-bit value) yields
        // 0 instead of its scaled value.
        if (low == (byte)0xFF && high == (byte)0x7F) return 0f;
        // The high byte keeps its sign through int promotion and the low byte is masked to stop
        // sign extension. For example, low 0x10 and high 0xFF give 0xFFFFFF10, which is -240.
        int raw = ((int) high << 8) | (low & 0xFF);
        // A raw value of 1000 scales to about 2.467.
        return (float) (raw * 1806.3000000000002 / 732119.04);
    }

    /** Resets the write index and empties the sample queue. */
    public static synchronized void reset() {
        writeIndex = 0;
        samples = new float[0];
    }

// -------------------------------------------------------------------
// Buffer drain / append
// -------------------------------------------------------------------

    /**
     * Drains {@code amount} samples from the front of {@link #samples} and returns that chunk,
     * leaving the rest in the buffer. Returns {@code null} instead if either {@code amount}
     * is 0 or it exceeds how many samples have accumulated so far.
     */
    public static synchronized float[] drain(int amount) {
        // Asking for exactly samples.length drains everything and leaves an empty queue.
        if (amount == 0 || amount > samples.length) return null;
        float[] chunk = new float[amount];
        float[] remaining = new float[samples.length - amount];
        System.arraycopy(samples, 0, chunk, 0, amount);
        System.arraycopy(samples, amount, remaining, 0, samples.length - amount);
        samples = remaining;
        return chunk;
    }

    /**
     * Writes {@code data} into the ring buffer {@code buffer} starting at {@link #writeIndex},
     * wrapping around the buffer's length. If {@code buffer} is null it is allocated with
     * {@link #capacity} slots first, and if {@code data} is null or empty five zero samples
     * are written instead. Advances {@link #writeIndex} and returns the buffer (possibly a
     * newly created one).
     */
    public static float[] writeRing(float[] buffer, float[] data) {
        if (data == null || data.length == 0) data = new float[5];
        // capacity must be positive before a null buffer is passed in, or the modulo below divides
        // by zero.
        if (buffer == null) buffer = new float[capacity];
        for (int i = 0; i < data.length; i++) {
            // Indices wrap with the buffer length. With length 10, writeIndex 8 and 5 samples, the
            // slots written are 8, 9, 0, 1, 2 and writeIndex ends at 3. Data longer than the
            // buffer overwrites its own earlier samples.
            buffer[(writeIndex + i) % buffer.length] = data[i];
        }
        writeIndex = (writeIndex + data.length) % buffer.length;
        return buffer;
    }

    /** Appends a decoded chunk to the queue of samples waiting to be drained. */
    public static synchronized void appendSamples(float[] batch) {
        if (batch == null || batch.length == 0) return;
        // samples is always replaced by a new array rather than changed in place, so an array
        // taken from it earlier is left as it was.
        float[] merged = new float[samples.length + batch.length];
        System.arraycopy(samples, 0, merged, 0, samples.length);
        System.arraycopy(batch, 0, merged, samples.length, batch.length);
        samples = merged;
    }
}
