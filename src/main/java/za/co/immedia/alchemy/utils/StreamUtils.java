/*
 * Only IOException is caught and logged, so a later stream is still closed. Any other exception
 * from close stops the loop.
 */
package za.co.immedia.alchemy.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams, skipping nulls and ignoring errors on close.
 */
public final class StreamUtils {

    private StreamUtils() {
    }

    public static void close(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (IOException e) {
                FileLog.e(e);
            }
        }
    }
}
