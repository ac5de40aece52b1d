package eu.privito.todo.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class utilCopy {

    private final utilDebug utilDebug = new utilDebug();

    /**
     * Writes the resource to the file, replacing what the file held.
     */
    public void copy(InputStream in, File file) {
        try (InputStream input = in) {
            Files.copy(input, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            utilDebug.debug(e);
        }
    }
}
