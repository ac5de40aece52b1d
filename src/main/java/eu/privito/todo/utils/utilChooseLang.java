/*
 * Declares an empty class with no fields or methods.
 */
package eu.privito.todo.utils;

public class utilChooseLang {
}
