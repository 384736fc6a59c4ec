// Stand-in for the downloader SDK: one file of a download request (its URL and file name).
package com.taobao.downloader.request;

public class Item {
    public String url;
    public String name;
}
