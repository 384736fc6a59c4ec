/*
 * Maps each IScroller.SpeedPara to a new parameter set. SpringScroller.applyConfig uses maxSpeed
 * as the time scale, frequency as stiffness, and 2 * sqrt(frequency) * dampingRatio as damping.
 */
package c.o.e.a.d.B.dampedspring;

import com.youku.child.tv.base.widget.dampedspring.IScroller;

public class SpeedConfig {
    /**
     * With the default ratio of 1, a frequency of 10 yields damping 2 * sqrt(10) ≈ 6.32, and 40
     * yields ≈ 12.65.
     */
    public float frequency = 10f;
    /**
     * Damping factor; 1 gives critical damping.
     */
    public float dampingRatio = 1f;
    /**
     * Time scale applied to each update of the spring.
     */
    public  float maxSpeed = 5f;
    /**
     * forSpeed never changes this, so every speed rests once within 0.5 of the target.
     */
    public float positionTolerance = 0.5F;

    public static SpeedConfig forSpeed(IScroller.SpeedPara SpeedPara) {
        // Null and any value not listed fall through to the final branch, which repeats the
        // FAST_SPEED numbers.
        if (SpeedPara == IScroller.SpeedPara.FAST_SPEED){
            SpeedConfig speed = new SpeedConfig();
            speed.frequency = 10f;
            speed.dampingRatio = 1f;
            speed.maxSpeed = 5f;
            return speed;
        }else if (SpeedPara == IScroller.SpeedPara.MEDIUM_SPEED){
            SpeedConfig speed = new SpeedConfig();
            speed.frequency = 20f;
            speed.dampingRatio = 1f;
            speed.maxSpeed = 5f;
            return speed;
        }else if (SpeedPara == IScroller.SpeedPara.SLOW_SPEED){
            SpeedConfig speed = new SpeedConfig();
            speed.frequency = 30f;
            speed.dampingRatio = 1f;
            speed.maxSpeed = 4f;
            return speed;
        }else if (SpeedPara == IScroller.SpeedPara.SLOWER_SPEED){
            SpeedConfig speed = new SpeedConfig();
            speed.frequency = 40f;
            speed.dampingRatio = 1f;
            speed.maxSpeed = 4f;
            return speed;
        }
        else{
            SpeedConfig speed = new SpeedConfig();
            speed.frequency = 10f;
            speed.dampingRatio = 1f;
            speed.maxSpeed = 5f;
            return speed;
        }
    }
}
