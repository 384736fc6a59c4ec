/*
 * Holds an ad URL alongside an exit popup configuration.
 */
package app.exit.data;

public class ExitAdInfo {
    public String adUrl;
    public ExitPopupConfig config;
}
