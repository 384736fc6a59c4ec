/*
 * Declares an empty class with no fields or methods.
 */
package app.feedback;

public class FeedbackTag {
}
