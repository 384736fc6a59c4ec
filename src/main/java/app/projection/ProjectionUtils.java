/*
 * Declares an empty class with no fields or methods.
 */
package app.projection;

public class ProjectionUtils {

}
