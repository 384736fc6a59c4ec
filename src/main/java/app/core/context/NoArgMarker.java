/*
 * Empty type; ScreenUtil's one-argument constructor takes it, null included.
 */
package app.core.context;

public class NoArgMarker {}
