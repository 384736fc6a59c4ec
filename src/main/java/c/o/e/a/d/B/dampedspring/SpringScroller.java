package c.o.e.a.d.B.dampedspring;

/**
 * Scrolls a value over time.
 *
 * This class is a spring that has two useful APIs:
 *  # You can set a spring target with `#setTarget`, and each `#update` call will scroll towards it.
 *  # You can advance the spring in time by any amount with `#advance`.
 *
 *
 * @param <ProductAdapter> the type of vector class to use.
 */
public class SpringScroller<ProductAdapter extends Vector<ProductAdapter>> extends DampedSpring<ProductAdapter> {
    /** The buffer used in the different computations */
    public ProductAdapter scratch;
    /**
     * scratch, scratchDelta, tempForce and tempVelocity are overwritten by every integrate step.
     * They must be distinct from each other and from position, velocity and target.
     */
    public ProductAdapter scratchDelta;
    public ProductAdapter tempForce;
    public ProductAdapter tempVelocity;

    /**
     * Stopping criteria for the simulation.
     *
     * Once target is reached the spring will stop updating and begin resting.
     */
    public float positionTolerance = 0.001f;
    /**
     * getTarget and getPosition return these same instances, so changing what they return moves
     * the spring.
     */
    public ProductAdapter target;
    public ProductAdapter position;

    /**
     * Max (fixed step) for single timestamp advance.
     */
    public float maxStep = 0.02f;

    /**
     * Global time scale; increase to make the spring travel in shorter time (by default in seconds)
     */
    public float timeScale = 1f;

    /**
     * Replaces the time scale, the tolerance, the stiffness and the damping on every call.
     * frequency and dampingRatio go through configure.
     */
    public void applyConfig(SpeedConfig config) {
        setTimeScale(config.maxSpeed);
        setPositionTolerance(config.positionTolerance);
        configure(config.frequency, config.dampingRatio);
    }

    public void setTarget(ProductAdapter target) {
        this.target.set(target);
    }

    /**
     * Determines if the spring should 'rest' at the end.
     *
     * @return true if the input target is reached.
     */
    public boolean isAtRest() {
        // Strict less-than, so a tolerance of zero or less never reports rest.
        return distance(target, position) < positionTolerance;
    }

    /**
     * Sets the distance to the target below which the spring counts as at rest.
     */
    public void setPositionTolerance(float positionTolerance) {
        this.positionTolerance = positionTolerance;
    }

    /**
     * Global time scale. This will dilate the animation by this amount to make a longer or shorter animation.
     * @param scale should be a positive float.
     */
    public void setTimeScale(float scale) {
        timeScale = scale;
    }

    /**
     * Force an adjustment to the spring, by this much time in seconds.
     *
     * @param dt a span of time in seconds
     * @return the position reference.
     */
    public ProductAdapter advance(float dt) {
        // With zero stiffness or zero damping the spring jumps straight to the target, and
        // velocity keeps its old value.
        if (this.stiffness == 0 || this.damping == 0) {
            // No spring motion
            this.position.set(this.target);
        } else {
            // Example: dt = 1/30 with time scale 5 gives ≈ 0.1667 s. That runs as 8 steps of 0.02
            // plus one step of ≈ 0.0067.
            dt = dt * timeScale;
            // A maxStep of zero runs the whole span as a single step.
            while (this.maxStep != 0 && dt > this.maxStep) {
                this.integrate(this.position, this.velocity, this.target, this.stiffness, this.damping, this.maxStep);
                dt -= this.maxStep;
            }
            // A zero or negative remainder integrates nothing. This includes a negative dt.
            if (dt > 0) {
                this.integrate(this.position, this.velocity, this.target, this.stiffness, this.damping, dt);
            }
        }
        return position;
    }

    /**
     * @return the target of the spring.
     */
    public ProductAdapter getTarget() {
        return target;
    }

    /**
     * Run the simulator for an amount of time (by default in seconds)
     * @param diff the time since the last update, capped at 1/30.
     * @return true of the position has been changed. False if already at target.
     */
    public boolean update(float diff) {
        // Caps a long frame gap so that one call covers at most 1/30 s before time scaling. A
        // negative diff is not capped.
        diff = Math.min(diff, 1f / 30);
        boolean changed = false;
        if (!isAtRest()) {
            advance(diff);
            changed = true;
        }
        // Snaps onto the target once within tolerance, so the resting position equals the target
        // exactly.
        if (changed && isAtRest()) {
            setPosition(getTarget());
        }

        return changed;
    }

    /**
     * Set the position of the spring.
     * @param position
     */
    public void setPosition(ProductAdapter position) {
        this.position.set(position);
    }

    /** Current position of the spring. */
    public ProductAdapter getPosition() {
        return position;
    }

    public float distance(ProductAdapter target, ProductAdapter position) {
        return target.dst(position);
    }
    
    /**
     * Semi-implicit Euler step of the spring over dt.
     */
    public void integrate(ProductAdapter position, ProductAdapter velocity, ProductAdapter target, float stiffness, float damping, float dt) {
        // Distance from target
        ProductAdapter dist = scratch.set(position);

        // Spring force s = -k * x - d * v
        ProductAdapter accel = computeForce(tempForce, tempVelocity, dist.sub(target), velocity, stiffness, damping);

        // Euler stepping for speed. dv = a * dt;
        velocity.add(accel.scl(dt));
        // Euler for position dx = v * dt.
        position.add(scratchDelta.set(velocity).scl(dt));
    }
}
