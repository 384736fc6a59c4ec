/*
 * Declares an empty class with no fields or methods.
 */
package app.advert.chest;

public class Placeholder {
}
