/*
 * Adapts a two-dimensional spring simulation to IScroller. startScrollToTarget moves only the
 * spring's target, so later computeScrollOffset calls animate toward it. setScrollToTarget sets
 * both position and target, which leaves the spring at rest there. The caller feeds frame time to
 * computeScrollOffset until it returns false, and reads getCurrY between calls.
 */
package c.o.e.a.d.B.dampedspring;

import android.content.Context;

import com.youku.child.tv.base.widget.dampedspring.IScroller;
import com.youku.child.tv.base.widget.dampedspring.Vector2;

public class DampedScroller implements IScroller {
    public Vector2SpringScroller spring;

    public Vector2 pendingTarget = new Vector2();
    public Vector2 targetVector = new Vector2();

    /**
     * Applies the speed configuration for the given speed.
     */
    public void setSpeed(SpeedPara speedPara)
    {
        applyConfig( SpeedConfig.forSpeed(speedPara));
    }

    public DampedScroller(Context context) {
        this(context, SpeedPara.FAST_SPEED);
    }

    public DampedScroller(Context context, SpeedPara speedPara) {
        spring =new Vector2SpringScroller();
        spring.setTimeScale(5f);
        spring.setPosition(Vector2.ZERO);
        spring.setPositionTolerance(0.5f);
        pendingTarget.set(Vector2.ZERO);
        // Runs last, so the config's maxSpeed and its 0.5 tolerance replace the time scale and
        // tolerance set just above.
        setSpeed(speedPara);
    }

    public void applyConfig(SpeedConfig config) {
        spring.applyConfig(config);
    }

    public final boolean isFinished(){
        return spring.isAtRest();
    }

    @Override
    public boolean computeScrollOffset(float diff) {
        if (isFinished()){
            return false;
        }
        spring.update(diff);
        return true;
    }

    @Override
    public final int getCurrY() {
        // The cast truncates toward zero: 12.9 gives 12 and -3.7 gives -3.
        return (int)spring.getPosition().y;
    }

    @Override
    public void setScrollToTarget(float x, float y) {
        targetVector.set(x, y);
        spring.setPosition(targetVector);
        spring.setTarget(targetVector);
    }

    @Override
    public void startScrollToTarget(float x, float y) {
        pendingTarget.set(x, y);
        spring.setTarget(pendingTarget);
    }
}
