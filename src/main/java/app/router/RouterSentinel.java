/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package app.router;

public class RouterSentinel {
}
