package c.o.e.a.d.B.dampedspring;

/**
 * Class representing a model of a spring.
 */
public class DampedSpring<ProductAdapter extends Vector<ProductAdapter>> implements SpringModel<ProductAdapter> {
    public float stiffness;
    public float damping;
    public ProductAdapter velocity;

    /**
     * Defaults to stiffness 10 and mass 1, so damping is 2 * sqrt(10) ≈ 6.32.
     */
    public DampedSpring() {
        configure(10f, 1f);
    }

    /**
     * Compute the force on an object connected using a spring.
     *
     * @param out        the output vector to assign the force values.
     * @param temp       a temp vector used in the computation
     * @param target     the position of the spring front
     * @param velocity   the velocity of the particle attached to the spring
     * @param stiffness  the stiffness of the spring, a constant: k in the equation
     * @param damping    the damping of the spring to resist forces and allow it to slow down.
     * @return the input `out` vector for convenience.
     */
    public ProductAdapter computeForce(ProductAdapter out, ProductAdapter temp, ProductAdapter target, ProductAdapter velocity, float stiffness, float damping) {
        // Spring force s = -k * x - d * v
        out.set(target);
        // out and temp must be different objects: out ends as -k * x while temp holds d * v.
        // velocity is only read.
        temp.set(velocity);
        out.scl(-stiffness);// = -k * x
        temp.scl(damping);  // = d * v
        out.sub(temp);      // = -k * x - d * v
        return out;
    }

    public void setStiffness(float stiffness) {
        this.stiffness = stiffness;
    }

    /**
     * Sets the stiffness and a damping of 2 * sqrt(stiffness) * mass.
     */
    public void configure(float stiffness, float mass) {
        setStiffness(stiffness);
        setDamping(computeDamping(stiffness, mass));
    }

    /**
     * Example: stiffness 40 and mass 1 give 2 * 6.32 ≈ 12.65. A negative stiffness yields NaN.
     */
    public static float computeDamping(float stiffness, float mass) {
        return (float) (2 * Math.sqrt(stiffness) * mass);
    }

    public void setDamping(float damping) {
        this.damping = damping;
    }
}
