/*
 * Classifies the host OS once, at class load, by substring tests on the lowercased os.name
 * property.
 */
package cl.omp.logger;

public class SystemInfo {

    public static final String OS_NAME = System.getProperty("os.name").toLowerCase();
    public static final boolean IS_WINDOWS = OS_NAME.contains("windows");
    public static final boolean IS_LINUX = OS_NAME.contains("linux");
    public static final boolean IS_MAC = !IS_WINDOWS && !IS_LINUX && (OS_NAME.contains("mac") || OS_NAME.contains("osx"));
    /**
     * A name matching none of the patterns leaves every flag false.
     */
    public static final boolean IS_UNIX = IS_LINUX || IS_MAC;

}
