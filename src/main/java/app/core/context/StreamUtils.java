/*
 * Reads a stream to its end into a byte array through a 16 KB buffer and closes the stream
 * afterwards. readString decodes those bytes with the platform default charset.
 */
package app.core.context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {
    public static final int IO_BUFFER_SIZE = 16 * 1024;

    public static byte[] readAllBytes(InputStream is) throws IOException {
        ByteArrayOutputStream bufferStream = new ByteArrayOutputStream();
        try {
            byte[] tmpData = new byte[IO_BUFFER_SIZE];
            int len;
            while ((len = is.read(tmpData)) != -1) {
                bufferStream.write(tmpData, 0, len);
            }
            return bufferStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Both streams are closed whether reading succeeded or failed, and errors while
            // closing are ignored. A read IOException is printed and then rethrown.
            try {
                bufferStream.close();
                if (is != null) {
                    is.close();
                }
            } catch (Exception ex) {
            }
        }
    }

    public static String readString(InputStream is) throws IOException {
        return new String(readAllBytes(is));
    }
}
