/*
 * Downloads a URL with an HTTP GET into a local file, deleting any existing file at that path and
 * creating missing parent folders, then copies the body in 10000-byte chunks. An optional listener
 * is called three ways: once with a message string and the content length, after each chunk with
 * the running byte total, and once with no arguments on success. Any exception returns false and
 * deletes the partial file.
 */
package com.aliyun.base.net.http;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileDownload {

	/**
	 * 文件下载
	 * 
	 * @param url
	 *            下载地址
	 * @param savePath
	 *            保存的文件路径
	 * @return true once the whole file is saved; false on an error, with the partial file removed
	 */
	public static boolean download(String url,String savePath){
		return download(url, savePath, null);
	}
	public static boolean download(String url,String savePath,FileDowningListener listener) {
		Request req = null;
		BufferedInputStream is = null;
		FileOutputStream fos = null;
		try {
			req = new Request(Request.HttpMethod.Get, url);
			Response res = req.execute();
			is = res.getBufferedInputStream();

			// 删除旧文件
			File uFile = new File(savePath);
			if (uFile.exists()) {
				uFile.delete();
			}

			// 创建文件夹
			File newFile = uFile.getParentFile();
			if (!newFile.exists()) {
				newFile.mkdirs();
			}
			// 下载拷贝到本地
			uFile.createNewFile();
			fos = new FileOutputStream(uFile);
			int size = (int) res.getContentLength();
			if (listener!=null) {
				listener.downing("\u6b63\u5728\u4e0b\u8f7d\u5b89\u88c5\u7a0b\u5e8f", size);
			}
			int sum = 0;
			byte[] buff = new byte[10000];
			int readSize;
			while ((readSize = is.read(buff)) != -1) {
				fos.write(buff, 0, readSize);
				sum += readSize;
				if (listener!=null) {
					listener.downing(sum);
				}
			}

			// A negative size means the length is unknown, so the check is skipped; with size 5000
			// and 3000 bytes read, this throws and the catch deletes the file.
			if (size >= 0 && sum < size) {
				throw new IOException("incomplete download: " + sum + "/" + size);
			}

			// 刷新缓存
			fos.flush();
			if (listener!=null) {
				listener.downing();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// remove the partial file
			if (fos != null) {
				// The file is deleted only once the output stream was opened.
				new File(savePath).delete();
			}
			return false;
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	public interface FileDowningListener{
		
		public void downing(Object...args);
	}
}
