package app.imageloader.network;

import app.image.loader.net.http.HttpLoader;

/**
 * The http loader the app gives the image core (ImageLoader.init): the HttpLoader contract, with
 * its Callback, under the name the boot code implements.
 */
public interface ImageHttpLoader extends HttpLoader {
}
