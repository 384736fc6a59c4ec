package c.o.e.a.d.B.dampedspring;

/**
 * Interface for a generic Vector.
 *
 * Methods return a value of the same type for chaining.
 * @param <ProductAdapter> which type to return
 */
public interface Vector<ProductAdapter extends Vector<ProductAdapter>> {
    /** Sub this - other */
    ProductAdapter sub(ProductAdapter other);
    /** Add other */
    ProductAdapter add(ProductAdapter other);
    /** Scale a vector */
    ProductAdapter scl(float scalar);
    /** Computes the distance between another instance */
    float dst(ProductAdapter other);
    /** Set current copy to match */
    ProductAdapter set(ProductAdapter set);
}
