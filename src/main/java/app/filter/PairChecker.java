/*
 * Declares a single test that takes two strings and returns true or false.
 */
package app.filter;

public interface PairChecker {
    boolean test(String a, String b);
}
