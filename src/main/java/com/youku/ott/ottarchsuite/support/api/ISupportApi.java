/*
 * Declares the support API: accessors for its UT and mtop services.
 */
package com.youku.ott.ottarchsuite.support.api;

public interface ISupportApi {
	UtPublic.IUt ut();

	MtopPublic.IMtoper mtop();
}
