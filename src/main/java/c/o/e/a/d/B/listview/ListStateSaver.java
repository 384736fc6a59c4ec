/*
 * Declares a class with no members of its own.
 */
package c.o.e.a.d.B.listview;

public class ListStateSaver {
}
