package c.o.e.a.d.B.dampedspring;

/**
 * Marker interface for a spring model.
 *
 * @param <ProductAdapter> the class of vector to use.
 */
public interface SpringModel<ProductAdapter> {
}
