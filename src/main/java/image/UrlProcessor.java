/*
 * A single-method interface, so a lambda or method reference can implement it.
 */
package image;

/**
 * Rewrites the url of an image before it is loaded (a CDN host, size or format parameters). A
 * null or empty result keeps the url as it was.
 */
public interface UrlProcessor {

    String process(String url);
}
