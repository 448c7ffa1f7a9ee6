/*
 * Formats log lines, filters them by level and sends them to the configured printer. Each leveled
 * method (error, info, warning, message) checks the configuration's level, builds a header with
 * the source class's simple name and the current time, wraps the line in an ANSI color on Unix
 * hosts and hands it to the printer. The raw variants skip both the level check and the header.
 * Printer IOExceptions are caught and printed, so logging calls never throw them.
 */
package cl.omp.logger;

import java.io.IOException;

public class OMPLogger {

    /**
     * Returns a fresh instance on every call; nothing is cached.
     */
    public static OMPLogger getLogger(String className) {
        return new OMPLogger(className);
    }

    public static OMPLogger getLogger(Class<?> clazz) {
        return new OMPLogger(clazz);
    }

    private Class<?> clazz;
    private LoggerConfig configuration;

    /**
     * ANSI color escape sequences; addMsgColor appends a reset sequence after the text.
     */
    public static final String INFOCOLOR = "\u001B[32m";
    public static final String WARNINGCOLOR = "\u001B[33m";
    public static final String ERRORCOLOR = "\u001B[31m";
    public static final String RAWCOLOR = "\u001B[37m";

    public OMPLogger(String className) {
        this(className, LoggerLevel.ALL);
    }

    public OMPLogger(Class<?> clazz) {
        this(clazz, LoggerLevel.ALL);
    }

    /**
     * A null level falls back to ALL, and output goes to a new StdoutLoggerPrinter.
     */
    public OMPLogger(String className, LoggerLevel level) {
        this(
                className,
                LoggerConfig.builder()
                        .level(level != null ? level : LoggerLevel.ALL)
                        .printer(new StdoutLoggerPrinter())
                        .build()
        );
    }

    public OMPLogger(Class<?> clazz, LoggerLevel level) {
        this(
                clazz,
                LoggerConfig.builder()
                        .level(level != null ? level : LoggerLevel.ALL)
                        .printer(new StdoutLoggerPrinter())
                        .build()
        );
    }

    /**
     * Class.forName needs a fully qualified class name. For any other name the exception is
     * printed and the header shows OMPLogger.
     */
    public OMPLogger(String className, LoggerConfig configuration) {
        this.configuration = configuration;
        try {
            this.clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            this.clazz = OMPLogger.class;
        }
    }

    public OMPLogger(Class<?> clazz, LoggerConfig configuration) {
        this.clazz = clazz;
        this.configuration = configuration;
    }

    /**
     * Example: for clazz String.class, title "Boot" and body "ready", the result is
     * "[OMPServer|String class] <time> Boot : ready"; with a null title it is "[OMPServer|String
     * class] <time> : ready".
     */
    private String buildMsg(String title, String body) {
        StringBuilder sbMsg = new StringBuilder();
        sbMsg.append("[OMPServer|");
        sbMsg.append(this.clazz.getSimpleName()).append(" class] ");
        sbMsg.append(Time.getCurrentTime()).append(" ");
        if (title != null) {
            sbMsg.append(title).append(" ");
        }
        sbMsg.append(": ");
        sbMsg.append(body);
        return sbMsg.toString();
    }

    private String addMsgColor(String color, String msg) {
        StringBuilder sbMsg = new StringBuilder();
        // Other hosts, Windows included, get the plain text with no escape codes.
        if (SystemInfo.IS_UNIX) {
            sbMsg.append(color);
            sbMsg.append(msg);
            sbMsg.append("\u001B[0m");
            return sbMsg.toString();
        }
        return msg;
    }

    /**
     * Exceptions from the printer are printed rather than rethrown, so a failing file or stream
     * drops the line without the caller noticing.
     */
    private void println(String str) {
        try {
            this.configuration.getPrinter().println(str);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void error(String msg) {
        this.error(null, msg);
    }

    public void error(String title, String msg) {
        // Only ALL and ERROR reach the print; NONE and the other levels fall out of the switch
        // with nothing written. The other three leveled methods follow the same pattern with their
        // own level.
        switch (this.configuration.getLevel()) {
            case ALL:
            case ERROR:
                println(addMsgColor(ERRORCOLOR, buildMsg(title, msg)));
                break;
        }
    }

    public void info(String msg) {
        this.info(null, msg);
    }

    public void info(String title, String msg) {
        switch (this.configuration.getLevel()) {
            case ALL:
            case INFO:
                println(addMsgColor(INFOCOLOR, buildMsg(title, msg)));
                break;
        }
    }

    public void warning(String msg) {
        this.warning(null, msg);
    }

    public void warning(String title, String msg) {
        switch (this.configuration.getLevel()) {
            case ALL:
            case WARNING:
                println(addMsgColor(WARNINGCOLOR, buildMsg(title, msg)));
                break;
        }
    }

    public void message(String msg) {
        this.message(null, msg);
    }

    public void message(String title, String msg) {
        switch (this.configuration.getLevel()) {
            case ALL:
            case MESSAGE:
                println(addMsgColor(RAWCOLOR, buildMsg(title, msg)));
                break;
        }
    }

    /**
     * Prints regardless of the configured level, even NONE, and without the class and time header.
     */
    public void rawError(String msg) {
        println(addMsgColor(ERRORCOLOR, msg));
    }

    public void rawInfo(String msg) {
        println(addMsgColor(INFOCOLOR, msg));
    }

    public void rawWarning(String msg) {
        println(addMsgColor(WARNINGCOLOR, msg));
    }

    public void rawMessage(String msg) {
        println(addMsgColor(RAWCOLOR, msg));
    }

}
