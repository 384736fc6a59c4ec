/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package child.lifecycle;

public interface ChildBaseActivity2 {

}
