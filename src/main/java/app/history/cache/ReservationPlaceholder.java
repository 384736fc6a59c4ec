/*
 * Declares an empty public class with no fields or methods.
 */
package app.history.cache;

public class ReservationPlaceholder {

}
