package cl.omp.logger;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class Time {

    private static final DateTimeFormatter FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * The current local date and time, for example "2026-12-17 23:58:55".
     */
    public static String getCurrentTime() {
        return LocalDateTime.now().format(FORMAT);
    }

}
