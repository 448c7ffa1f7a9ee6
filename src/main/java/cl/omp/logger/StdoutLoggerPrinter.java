/*
 * Writes log text straight to the standard output descriptor, not through System.out, as raw bytes
 * in the platform default charset; println adds a newline and reuses print.
 */
package cl.omp.logger;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;

public class StdoutLoggerPrinter extends LoggerPrinter {

    private final FileOutputStream stdoutStream;

    public StdoutLoggerPrinter() {
        this.stdoutStream = new FileOutputStream(FileDescriptor.out);
    }

    @Override
    public void print(String msg) throws IOException {
        this.stdoutStream.write(msg.getBytes());
    }

    @Override
    public void println(String msg) throws IOException {
        this.print(msg.concat("\n"));
    }

}
