/*
 * Empty class with no fields or methods; it carries no behavior.
 */
package app.lifecycle.ui;

public class ChildAppRegistry {
}
