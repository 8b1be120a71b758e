/*
 * Wraps android.util.Log under the fixed tag Alchemy; d and e build their text with format and
 * pick the exception with throwableOf, both from the same varargs array.
 */
package za.co.immedia.alchemy.utils;

import android.util.Log;

/**
 * The app's log. Messages take "{}" placeholders, filled in order from the arguments; a Throwable
 * given as the last argument is logged with its stack trace.
 */
public final class FileLog {

    private static final String TAG = "Alchemy";

    private FileLog() {
    }

    public static void d(String message, Object... args) {
        Log.d(TAG, format(message, args), throwableOf(args));
    }

    public static void e(String message, Object... args) {
        Log.e(TAG, format(message, args), throwableOf(args));
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable != null ? throwable.getMessage() : null), throwable);
    }

    private static Throwable throwableOf(Object[] args) {
        // Only the last argument counts, and it still fills a placeholder if one is left:
        // e("failed {}", ex) prints the exception's text and attaches its trace.
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            return (Throwable) args[args.length - 1];
        }
        return null;
    }

    private static String format(String message, Object[] args) {
        if (message == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return message;
        }
        StringBuilder out = new StringBuilder();
        int from = 0;
        int argIndex = 0;
        int at;
        // Stops when either runs out: leftover placeholders stay as a literal {} and leftover
        // arguments are dropped, so "a {} b {}" with [1] gives "a 1 b {}".
        while ((at = message.indexOf("{}", from)) >= 0 && argIndex < args.length) {
            out.append(message, from, at).append(args[argIndex++]);
            from = at + 2;
        }
        return out.append(message.substring(from)).toString();
    }
}
