/*
 * Empty public class whose only member is a no-argument constructor, so it holds no state.
 */
package app.mtop.base;

public class MtopBase {

    public MtopBase() {
    }
}
