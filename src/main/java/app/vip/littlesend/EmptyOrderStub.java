/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package app.vip.littlesend;

public class EmptyOrderStub {
}
