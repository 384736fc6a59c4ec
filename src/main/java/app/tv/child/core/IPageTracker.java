/*
 * Gives the page name and spm that tracking attaches.
 */
package app.tv.child.core;

/**
 * A page that tracking reports under its name and spm.
 */
public interface IPageTracker {

    String getPageName();

    String getSpm();
}
