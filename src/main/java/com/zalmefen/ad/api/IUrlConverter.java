/*
 * Maps one URL string to a converted URL string.
 */
package com.zalmefen.ad.api;

public abstract interface IUrlConverter
{
  public abstract String convertUrl(String url);
}
