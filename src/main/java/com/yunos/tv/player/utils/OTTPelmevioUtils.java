/*
 * Holds the display labels for each playback quality level and turns an integer quality index into
 * its label, using the second label as a fallback for any index outside the array.
 */
package com.yunos.tv.player.utils;

/**
 * 
 * 描述：画质数据
 * 
 *
 */
public class OTTPelmevioUtils {
	public final static String PELMEVIO_LIUCHANG = "标清";
	public final static String PELMEVIO_QINGXI = "高清";
	public final static String PELMEVIO_GAOQING = "超清 720P";
	public final static String PELMEVIO_CHAOQING = "蓝光 1080P";
	public final static String PELMEVIO_4K = "极清 4K";
	public final static String PELMEVIO_AUTO = "智能";
	public final static String PELMEVIO_DOLBY = "杜比影音";
	public final static String PELMEVIO_1080HDR = "1080HDR";
	public final static String PELMEVIO_4KHDR = "4KHDR";
	public final static String PELMEVIO_FRAME_ENJOY = "帧享4K";
	/**
	 * Array order defines the index each label answers to in getDefinitionName: index 0 is
	 * PELMEVIO_LIUCHANG and index 9 is PELMEVIO_FRAME_ENJOY. Appending keeps existing indices
	 * stable, while reordering shifts them.
	 */
	public static final String[] PELMEVIO_ARRAY = { PELMEVIO_LIUCHANG,
			PELMEVIO_QINGXI, PELMEVIO_GAOQING, PELMEVIO_CHAOQING, PELMEVIO_4K,
			PELMEVIO_AUTO, PELMEVIO_DOLBY, PELMEVIO_1080HDR, PELMEVIO_4KHDR, PELMEVIO_FRAME_ENJOY };

	/**
	 * 根据画质获取画质名
	 * 
	 * @param position 画质定义
	 * @return 画质名
	 */
	public static String getDefinitionName(int position) {
		// With the ten current entries, an input such as -1 or 10 returns PELMEVIO_QINGXI instead
		// of throwing.
		if (position < 0 || position >= PELMEVIO_ARRAY.length) {
			return PELMEVIO_QINGXI;
		}
		return PELMEVIO_ARRAY[position];
	}
}
