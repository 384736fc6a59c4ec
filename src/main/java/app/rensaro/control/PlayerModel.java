/*
 * Holds the per-book state shared by the player: bookRoot paths, loaded PageInfo objects, the
 * current and target page, the state and flag fields. Path helpers build absolute image, audio and
 * pageInfo paths under bookRoot. isPageCached combines a bounds check with a completeness check
 * that compares on-disk file sizes with the page list's recorded sizes. Fields read across threads
 * are volatile, and pages is a ConcurrentHashMap.
 */
package app.rensaro.control;

import android.text.TextUtils;

import page.model.PageEntries;
import app.reader.ReaderSettings;

import com.youku.pbplayer.base.dto.PageEntryDTO;
import com.youku.pbplayer.core.data.BookInfo;
import com.youku.pbplayer.core.data.CustomData;
import com.youku.pbplayer.core.data.PageInfo;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 播放器数据模型
 */
public class PlayerModel {
    public PageEntries pageList;
    public String bookRoot;
    public String bookKey;
    public String bookTitle;
    public BookInfo bookInfo;
    public PageFileInfo pageFileInfo;
	/**
	 * 页面缓存key的前缀id
	 */
	public long cacheId;
	/**
	 * 当前页号，初始为-1
	 */
	volatile public int currentPage = -1;
	/**
	 * 准备好的页号，初始为-1
	 */
	volatile public int targetPage = -1;
	/**
	 * 播放器状态
	 */
	public volatile int state = 0;
	/**
	 * 是否已播放到最后一页
	 */
	volatile public boolean loadingDone = false;
	volatile public boolean preparing = false;
	/**
	 * 暂停时标记恢复播放后是否需要重新播放页面声音
	 */
	volatile public boolean reachedEnd;
	/**
	 * 已加载的页面信息
	 */
	public Map<Integer, PageInfo> pages = new ConcurrentHashMap<>();
	/* 书的密钥（服务端给出） */
	public String secretKey;
	/* 页面内容的标记：每次清空已加载的页面时改变，缩略图据此刷新 */
	public volatile int pageMark;

	/* 当前配置 */
	public ReaderSettings playerConfig;
	/* 为true时不校验页面文件大小 */
	public boolean offline = false;
	/**
	 * Either this flag or offline makes isPageComplete skip the size check.
	 */
	public boolean ignoreSizes = false;

	/**
	 * 将音频的绝对路径转换成相对路径
	 * 
	 * @param path
	 *            一个指向页面音频的绝对路径
	 * @return 音频的相对路径
	 */
	public String toRelativeAudioPath(String path) {
		if (!TextUtils.isEmpty(path)) {
			// Strips the prefix by its length without checking it. Example: bookRoot "/b" and
			// "/b/audio/p/a.mp3" give "p/a.mp3". A path shorter than the prefix throws
			// StringIndexOutOfBoundsException.
			return path.substring((bookRoot + "/audio/").length());
		}
		return null;
	}

	/**
	 * 获取背景图的绝对路径
	 * @param path 一个指向背景图片的相对路径
	 * @return 背景图的绝对路径
	 */
	public String getImagePath(String path) {
		return bookRoot + "/image/" + path;
	}

	/**
	 * 获取音频文件的绝对路径
	 * 
	 * @param path
	 *            一个指向音频相对路径，该路径是来自 BookInfo 和 PageInfo 的 path
	 * @return 音频文件的绝对路径
	 */
	public String getAudioPath(String path) {
		return bookRoot + "/audio/" + path;
	}

	/**
	 * 获取pageInfo文件的路径
	 * 
	 * @param pageNo
	 *            当前的页号，从0计起
	 * @return pageInfo文件的路径
	 */
	public String getPageInfoPath(int pageNo) {
		// Example: page 3 gives bookRoot + "/pages/page_3/pageInfo.json".
		return bookRoot + "/pages/page_" + pageNo + "/pageInfo.json";
	}

	/**
	 * 获取当前页的PageInfo对象
	 * 
	 * @return PageInfo对象
	 */
	public PageInfo getCurrentPage() {
		return getPage(currentPage);
	}

	/**
	 * 获取指定页的PageInfo对象
	 * 
	 * @param pageNo
	 *            页的页码
	 * @return PageInfo对象
	 */
	public PageInfo getPage(int pageNo) {
		return pages.get(pageNo);
	}

	/**
	 * 根据页面和缓存id生成页面缓存key
	 * 
	 * @param pageNo
	 *            页面号
	 * @return 页面缓存key
	 */
	public String pageCacheKey(int pageNo) {
		// Example: cacheId 7 and page 2 give "7_2".
		return cacheId + "_" + pageNo;
	}

	/**
	 * 获取图书的页数
	 * 
	 * @return 图书的页数，如果对象不存在则返回0
	 */
	public int getPageCount() {
		if (bookInfo == null) {
			return 0;
		}
		if (bookInfo.innerInfo == null) {
			return 0;
		}
		return bookInfo.innerInfo.pageCount;
	}

	public boolean isValidPage(int pageNo) {
		// With no bookInfo the count is 0, so every page number is invalid.
		return pageNo >= 0 && pageNo < getPageCount();
	}

	public boolean isPageComplete(int pageNo, PageInfo pageInfo) {
		if (pageInfo == null) {
			return false;
		}
		if (offline || ignoreSizes) {
			return true;
		}
		long realSize = 0;
		// File.length is 0 for a missing file, so any missing asset lowers the sum. Page N is
		// compared with entry N+1. Example: for page 0, files of 100, 400 and 500 bytes match only
		// if entries[1].originSize is 1000.
		realSize += new File(getPageInfoPath(pageNo)).length();

		if (pageInfo.bgImage != null) {
			realSize += new File(getImagePath(pageInfo.bgImage.path)).length();
		}
		if (pageInfo.bgSound != null) {
			realSize += new File(getAudioPath(pageInfo.bgSound.path)).length();
		}
		if (pageInfo.contentSounds != null) {
			for (CustomData.SoundInfo contentSound : pageInfo.contentSounds) {
				realSize += new File(getAudioPath(contentSound.path)).length();
			}
		}
		if (realSize == pageList.entries.get(pageNo + 1).originSize) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isPageCached(int pageNo) {
		if (!isValidPage(pageNo)) {
			return false;
		}
		return isPageComplete(pageNo, getPage(pageNo));
	}

	public long getTotalSize() {
		// Sums every entry in the list, including index 0, which isPageComplete never compares.
		if (pageList == null || pageList.entries == null) {
			return 0;
		}
		long totalSize = 0;
		for (PageEntryDTO pageEntry : pageList.entries) {
			totalSize += pageEntry.originSize;
		}
		return totalSize;
	}

	public void reset() {
		currentPage = -1;
		targetPage = -1;
		state = 0;
		loadingDone = false;
		pages.clear();
		// Bumping pageMark signals that the loaded pages were cleared; settings, bookInfo and
		// paths are kept.
		pageMark++;
		preparing = false;
	}
}
