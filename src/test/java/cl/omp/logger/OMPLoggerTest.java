/*
 * Exercises OMPLogger by sending its output to files in a temporary folder, then reading the lines
 * back and matching them against the ANSI colour prefix, the "[OMPServer|<class> class] <time>"
 * header and the title separator. The fileLogger and logEachCategory helpers give every level the
 * same input. colours reduces each line to its colour prefix, so level filtering can be checked.
 * Output to standard output is checked in a child JVM that runs StdoutMain, so that test reads the
 * process's real output.
 */
package cl.omp.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OMPLoggerTest {

    /**
     * Matches the shape of Time.getCurrentTime: four-digit year, then two-digit month, day, hour,
     * minute and second.
     */
    private static final String TIME = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}";
    private static final String RESET = "\u001B[0m";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each call builds a new FileLoggerPrinter, so two loggers on one file show whether the
     * printer appends or truncates.
     */
    private OMPLogger fileLogger(String className, LoggerLevel level, File logFile) {
        return new OMPLogger(className, LoggerConfig.builder()
                .level(level)
                .printer(new FileLoggerPrinter(logFile))
                .build());
    }

    /**
     * The call order fixes the order of the expected colour lists below: error, info, warning,
     * message.
     */
    private static void logEachCategory(OMPLogger logger) {
        logger.error("e");
        logger.info("i");
        logger.warning("w");
        logger.message("m");
    }

    /**
     * An escape such as ESC [ 3 1 m is five characters, so substring(0, 5) keeps only the colour.
     * A line shorter than five characters would throw here.
     */
    private static List<String> colours(List<String> lines) {
        return lines.stream().map(line -> line.substring(0, 5)).collect(Collectors.toList());
    }

    @Test
    public void eachLevelLetsThroughOnlyItsOwnCategory() throws IOException {
        // The MESSAGE level shows up as RAWCOLOR. If LoggerLevel gains a value with no entry here,
        // expected.get returns null and that level's assertion fails.
        Map<LoggerLevel, List<String>> expected = Map.of(
                LoggerLevel.ERROR, List.of(OMPLogger.ERRORCOLOR),
                LoggerLevel.INFO, List.of(OMPLogger.INFOCOLOR),
                LoggerLevel.WARNING, List.of(OMPLogger.WARNINGCOLOR),
                LoggerLevel.MESSAGE, List.of(OMPLogger.RAWCOLOR),
                LoggerLevel.ALL, List.of(OMPLogger.ERRORCOLOR, OMPLogger.INFOCOLOR, OMPLogger.WARNINGCOLOR, OMPLogger.RAWCOLOR),
                LoggerLevel.NONE, List.of());
        for (LoggerLevel level : LoggerLevel.values()) {
            // A fresh file per level keeps one level's lines out of the next level's check.
            File logFile = this.tmp.newFile();
            logEachCategory(fileLogger(getClass().getName(), level, logFile));
            assertEquals(level.name(), expected.get(level), colours(Files.readAllLines(logFile.toPath())));
        }
    }

    @Test
    public void lineHasHeaderTimeTitleAndColour() throws IOException {
        File logFile = this.tmp.newFile();
        OMPLogger logger = fileLogger("java.util.ArrayList", LoggerLevel.ALL, logFile);
        logger.error("Start", "server up");
        logger.info("no title");
        // A simple name is not found: the line is still written, under OMPLogger.
        fileLogger("ArrayList", LoggerLevel.ALL, logFile).info("simple name");
        List<String> lines = Files.readAllLines(logFile.toPath());
        assertEquals(3, lines.size());
        // Brackets and the pipe are escaped for the regex. With a title the text is " Start :
        // server up"; without one it is " : no title".
        String header = "\\[OMPServer\\|ArrayList class\\] " + TIME;
        assertTrue(lines.get(0), lines.get(0).matches("\u001B\\[31m" + header + " Start : server up\u001B\\[0m"));
        assertTrue(lines.get(1), lines.get(1).matches("\u001B\\[32m" + header + " : no title\u001B\\[0m"));
        assertTrue(lines.get(2), lines.get(2).matches("\u001B\\[32m\\[OMPServer\\|OMPLogger class\\] " + TIME
                + " : simple name\u001B\\[0m"));
    }

    @Test
    public void rawLinesSkipHeaderAndLevel() throws IOException {
        File logFile = this.tmp.newFile();
        // The level is NONE, yet all four raw lines are written, so raw calls skip the level
        // filter.
        OMPLogger logger = fileLogger(getClass().getName(), LoggerLevel.NONE, logFile);
        logger.rawError("e");
        logger.rawInfo("i");
        logger.rawWarning("w");
        logger.rawMessage("m");
        assertEquals(Arrays.asList(
                OMPLogger.ERRORCOLOR + "e" + RESET,
                OMPLogger.INFOCOLOR + "i" + RESET,
                OMPLogger.WARNINGCOLOR + "w" + RESET,
                OMPLogger.RAWCOLOR + "m" + RESET), Files.readAllLines(logFile.toPath()));
    }

    @Test
    public void filePrinterCreatesTheFileAndAppends() throws IOException {
        // The file does not exist yet, so the first logger creates it and the second adds a line
        // after the first.
        File logFile = new File(this.tmp.getRoot(), "new.log");
        fileLogger(getClass().getName(), LoggerLevel.ALL, logFile).rawMessage("one");
        fileLogger(getClass().getName(), LoggerLevel.ALL, logFile).rawMessage("two");
        assertEquals(Arrays.asList(OMPLogger.RAWCOLOR + "one" + RESET, OMPLogger.RAWCOLOR + "two" + RESET),
                Files.readAllLines(logFile.toPath()));
    }

    @Test
    public void failingPrinterPrintsTheErrorAndReturns() {
        // The parent directory "missing" does not exist, so the write fails.
        File logFile = new File(this.tmp.getRoot(), "missing/x.log");
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream oldErr = System.err;
        // Standard error is swapped so the printed exception can be read. The finally block
        // restores it even if the logger throws.
        System.setErr(new PrintStream(err, true));
        try {
            fileLogger(getClass().getName(), LoggerLevel.ALL, logFile).error("lost");
        } finally {
            System.setErr(oldErr);
        }
        // The failure comes back only as text on standard error. The call itself returned
        // normally.
        assertTrue(err.toString().contains("NoSuchFileException"));
        assertFalse(logFile.exists());
    }

    @Test
    public void stdoutPrinterWritesToStandardOutput() throws Exception {
        // The child uses the same java binary and class path. Its standard error is inherited, so
        // a crash in the child stays visible.
        String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
        Process child = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                StdoutMain.class.getName()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        String out = new String(child.getInputStream().readAllBytes());
        assertEquals(0, child.waitFor());
        List<String> lines = Arrays.asList(out.split("\n"));
        assertTrue(out, lines.get(0).matches("\u001B\\[32m\\[OMPServer\\|StdoutMain class\\] " + TIME
                + " Start : up\u001B\\[0m"));
        // A null level lets every category through, as ALL does.
        assertEquals(List.of(OMPLogger.ERRORCOLOR, OMPLogger.INFOCOLOR, OMPLogger.WARNINGCOLOR, OMPLogger.RAWCOLOR),
                colours(lines.subList(1, lines.size())));
    }

    /**
     * Run in a child JVM, since StdoutLoggerPrinter bypasses System.out.
     */
    public static class StdoutMain {
        public static void main(String[] args) {
            OMPLogger.getLogger(StdoutMain.class).info("Start", "up");
            logEachCategory(new OMPLogger(StdoutMain.class, (LoggerLevel) null));
        }
    }

}
