/*
 * Logs a given throwable at SEVERE level, with message "ERROR", to the "Minecraft" logger.
 */
package eu.privito.todo.utils;

import java.util.logging.Level;
import java.util.logging.Logger;

public class utilDebug {

    public final Logger logger = Logger.getLogger("Minecraft");

    public void debug(Throwable exc) {
        logger.log(Level.SEVERE, "ERROR", exc);
    }
}
