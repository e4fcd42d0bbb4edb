/*
 * Reads a 32-bit int from four little-endian bytes and holds a static 8-byte ByteBuffer.
 */
package app.media;

import java.nio.ByteBuffer;

public class ByteUtils {


    /**
     * 从byte数组中取int数值，本方法适用于(低位在前，高位在后)的顺序
     *
     * @param src    byte数组
     * @param offset 从数组的第offset位开始
     * @return int数值
     */
    public static int readIntLittleEndian(byte[] src, int offset) {
        int value;

        // Masking with 0xFF stops sign extension; bytes 0x01, 0x02, 0x00, 0x00 give 0x0201 = 513.
        // offset + 3 must be inside the array.
        value = ((src[offset] & 0xFF)
                | ((src[offset + 1] & 0xFF) << 8)
                | ((src[offset + 2] & 0xFF) << 16)
                | ((src[offset + 3] & 0xFF) << 24));
        return value;
    }

    /**
     * One buffer shared by every user of the class.
     */
    public static ByteBuffer buffer = ByteBuffer.allocate(8);
}
