/*
 * Declares an empty class with no fields or methods.
 */
package app.blacklist;

public class Placeholder {
}
