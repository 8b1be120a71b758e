/*
 * Rewrites one archive with Jetifier's default mapping config, reading the first argument as the
 * input file and writing to the second; with fewer than two arguments it ends in an
 * ArrayIndexOutOfBoundsException.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.Set;

/** Rewrites a pre-AndroidX library (args: in.aar out.aar) to AndroidX with Jetifier. */
public class Jetify {
    public static void main(String[] args) {
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        processor.transform(Set.of(new FileMapping(new File(args[0]), new File(args[1]))), false);
    }
}
