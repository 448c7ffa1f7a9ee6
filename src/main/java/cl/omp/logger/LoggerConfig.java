/*
 * Immutable pair of level filter and output printer, built through Lombok's generated builder.
 */
package cl.omp.logger;

import lombok.Builder;
import lombok.Value;

@Builder
@Value
public class LoggerConfig {
    LoggerLevel level;
    LoggerPrinter printer;
}
