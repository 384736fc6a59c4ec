/*
 * Aliases the single R.layout id child_mark_detele under the same name.
 */
package app;

/**
 * Copies of the R.layout ids that the cards inflate, so code refers to these names instead of R
 * directly.
 */
public final class Layout {
	public static final int child_mark_detele 	= R.layout.child_mark_detele;
}
