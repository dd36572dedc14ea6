// Stand-in for media3 internals (ParsableByteArray): not served here; reached only from library-role code no job runs.
package app.util;

public class ParsableByteArray {
    public final byte[] data;
    private int position;

    public ParsableByteArray(int limit) {
        this.data = new byte[limit];
    }

    /**
     * There is no range check here, whereas media3 rejects positions below 0 or past the limit.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void skipBytes(int bytes) {
        position += bytes;
    }

    public int readUnsignedInt24() {
        int value = ((data[position] & 0xFF) << 16) | ((data[position + 1] & 0xFF) << 8) | (data[position + 2] & 0xFF);
        position += 3;
        return value;
    }

    public int readSynchSafeInt() {
        int value = ((data[position] & 0x7F) << 21) | ((data[position + 1] & 0x7F) << 14) | ((data[position + 2] & 0x7F) << 7) | (data[position + 3] & 0x7F);
        position += 4;
        return value;
    }
}
