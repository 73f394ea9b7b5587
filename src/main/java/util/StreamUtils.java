/*
 * Reads a stream to its end in 4096-byte chunks, closes it even when reading throws, and decodes
 * the collected bytes as UTF-8.
 */
package util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {
    public static String readString(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        try {
            while ((read = stream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            stream.close();
        }
        // Decoding only after every byte is collected keeps UTF-8 characters that span chunk
        // boundaries intact.
        return out.toString("UTF-8");
    }
}
