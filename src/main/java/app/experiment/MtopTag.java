/*
 * Marker interface that declares no methods.
 */
package app.experiment;

public interface MtopTag {
}
