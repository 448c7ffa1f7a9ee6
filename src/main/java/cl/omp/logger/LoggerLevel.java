/*
 * Filter for OMPLogger: ALL passes every leveled call, NONE passes none.
 */
package cl.omp.logger;

public enum LoggerLevel {
    INFO,
    WARNING,
    ERROR,
    MESSAGE,
    ALL,
    NONE
}
