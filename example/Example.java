import cl.omp.logger.FileLoggerPrinter;
import cl.omp.logger.LoggerConfig;
import cl.omp.logger.LoggerLevel;
import cl.omp.logger.OMPLogger;

import java.io.File;

/**
 * Logs each category to the terminal, then an info and an error line at level ERROR to a file
 * (the first argument, default target/example.log), where only the error line lands.
 */
public class Example {

    public static void main(String[] args) {
        OMPLogger logger = OMPLogger.getLogger(Example.class);
        logger.info("Start", "server up");
        logger.warning("disk almost full");
        logger.error("Db", "connection lost");
        logger.message("hello");
        logger.rawInfo("a raw line, no header");

        File logFile = new File(args.length > 0 ? args[0] : "target/example.log");
        OMPLogger fileLogger = new OMPLogger(Example.class, LoggerConfig.builder()
                .level(LoggerLevel.ERROR)
                .printer(new FileLoggerPrinter(logFile))
                .build());
        fileLogger.info("not written");
        fileLogger.error("Db", "written to " + logFile);
    }

}
