/*
 * Output target behind OMPLogger; IOExceptions from either method are caught there.
 */
package cl.omp.logger;

import java.io.IOException;

public abstract class LoggerPrinter {
    abstract public void print(String msg) throws IOException;
    abstract public void println(String msg) throws IOException;
}
