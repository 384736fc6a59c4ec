/*
 * Binds the generic spring scroller to Vector2 and gives each vector field its own zero vector.
 */
package c.o.e.a.d.B.dampedspring;

import com.youku.child.tv.base.widget.dampedspring.Vector2;

public class Vector2SpringScroller extends SpringScroller<Vector2> {
    public Vector2SpringScroller() {
        target = new Vector2(0, 0);
        position = new Vector2(0, 0);
        // integrate writes all four buffers in one step, so they must not alias.
        scratch = new Vector2(0, 0);
        scratchDelta = new Vector2(0, 0);
        velocity = new Vector2(0, 0);
        tempForce = new Vector2(0, 0);
        tempVelocity = new Vector2(0, 0);
    }
}
