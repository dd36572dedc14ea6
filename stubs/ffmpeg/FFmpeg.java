// Stand-in for the app's bundled ffmpeg library (not served here): runs the ffmpeg of Debian's package
// (/usr/bin/ffmpeg) with the same arguments and returns its exit code, so merges and conversions are done for real.
package ffmpeg;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FFmpeg {

    /** The binary that runs the commands. */
    public static final String BINARY = "/usr/bin/ffmpeg";

    private FFmpeg() {
    }

    /** What a command gave: its exit code (0 = success) and its merged stdout/stderr. */
    public static final class Result {
        public final int returnCode;
        public final String output;

        Result(int returnCode, String output) {
            this.returnCode = returnCode;
            this.output = output;
        }
    }

    /**
     * Runs ffmpeg with args (without the program name), waits for it and returns its exit code. A binary that
     * cannot be started, or an interrupted wait, gives return code -1.
     */
    public static Result execute(String[] args) {
        List<String> command = new ArrayList<>();
        command.add(BINARY);
        // Never waits on a question such as "overwrite?": stdin is closed below.
        command.addAll(Arrays.asList(args));
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
        Process process;
        try {
            process = builder.start();
        } catch (IOException e) {
            return new Result(-1, String.valueOf(e.getMessage()));
        }
        StringBuilder output = new StringBuilder();
        try {
            process.getOutputStream().close();
            // Drains the merged output so a chatty run cannot block on a full pipe.
            try (InputStream in = process.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    output.append(new String(buffer, 0, n));
                }
            }
            return new Result(process.waitFor(), output.toString());
        } catch (IOException e) {
            process.destroy();
            return new Result(-1, output.append(e.getMessage()).toString());
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            return new Result(-1, output.toString());
        }
    }
}
