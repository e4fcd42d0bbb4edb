package app.media;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes the 44-byte RIFF/WAVE header for 16-bit mono PCM at the given sample rate in front of the
 * PCM data that the file holds after it (none for a new file).
 */
public class WavWriter {
    private static final int HEADER = 44;
    private final RandomAccessFile file;
    private final int rate;

    public WavWriter(File wav, int rate) throws IOException {
        this.file = new RandomAccessFile(wav, "rw");
        this.rate = rate;
    }

    public void writeHeader() throws IOException {
        int data = (int) Math.max(0, file.length() - HEADER);
        ByteBuffer b = ByteBuffer.allocate(HEADER).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + data).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(data);
        file.seek(0);
        file.write(b.array());
    }

    public void close() throws IOException {
        file.close();
    }
}
