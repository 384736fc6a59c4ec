/*
 * Small static helpers. They hash a device id into one of 1000 buckets via SHA-1 hex, split
 * strings on a one-char separator, take a host's first two labels, test token membership, read the
 * debuggable flag and merge string maps.
 */
package app.util2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.ut.device.UTDevice;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NetUtils {

    public static final int BUCKET_TOTAL_PROPORTION = 1000;

    /**
     * Example: a digest hex string is hashed with String.hashCode, and its absolute value mod 1000
     * picks the bucket; -100 is returned when no digest was produced.
     */
    public static int hashBucket(String utdid){
        String hashStr = sha1Hex(utdid);
        int hashCode = -100;
        if(TextUtils.isEmpty(hashStr)){
            return hashCode;
        }else{
            hashCode = hashStr.hashCode();
        }

        return Math.abs(hashCode)%BUCKET_TOTAL_PROPORTION;
    }


    /**
     * 获取host的主域名
     */
    public static String getMainDomain(String domain) {

        if (TextUtils.isEmpty(domain)) {
            return "";
        }

        // Example: "a.b.c" gives "a.b", the first two labels; "localhost" yields one part and
        // returns "".
        List<String> list = split(domain, ".");
        if (list.size() > 1) {
            return list.get(0) + "." + list.get(1);
        }
        return "";
    }


    /**
     * sha1
     */
    public static String sha1Hex(String utdid) {

        byte[] in = utdid.getBytes();
        byte[] out;
        try {
            MessageDigest algorithm = MessageDigest.getInstance("SHA-1");
            algorithm.update(in);
            out = algorithm.digest();
            return toHex(out);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Reached only when SHA-1 is unavailable; hashBucket turns this null into -100.
        return null;
    }

    // keyList 中是否含有以 separator 分隔的 token
    public static boolean containsToken(String keyList, String token, String separator){

        // Wrapping both strings in separators stops partial matches. Example: keyList "ab,c",
        // token "b", separator "," checks ",ab,c," for ",b," and finds none.
        String origin = separator+token+separator;
        String target = separator + keyList + separator;

        return target.contains(origin);
    }

    public static boolean isDebuggable(Context cxt ){
        // True only when FLAG_DEBUGGABLE is set in the app's manifest flags.
        return ( 0 !=( cxt.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE ));
    }

    // 按单字符分隔符切分
    public static List<String> split(String str, String separator){

        List<String> l = new ArrayList<String>(11);
        // Empty or null input returns an empty list, not a list with one empty string.
        if (TextUtils.isEmpty(str)) return l;

        int b = 0, i = 0;
        while( (i=str.indexOf(separator + "", b) ) != -1 ){
            l.add(str.substring(b, i));
            // Skips exactly one character past each match, so the separator must be one char.
            // Example: "a..b" gives ["a", "", "b"].
            b = i + 1;
        }
        // The tail is always added, so "a." gives ["a", ""].
        l.add(str.substring(b));

        return l;
    }

    public static String getUtdid(Context mContext){
        return UTDevice.getUtdid(mContext);
    }

    public static String toHex(byte[] in) {
        String ret = "";
        for (int i = 0; i < in.length; i++) {
            String h = Integer.toHexString(0xFF & in[i]);
            if (h.length() == 1) {
                // Pads single-digit bytes; example: 0x0A becomes "0a", keeping two chars per byte.
                ret += "0";
            }
            ret += h;
        }
        return ret;
    }

    // 将 source 合入 dest, null 值写为空串
    public static void mergeInto(Map<String,String> dest, Map<String, String> source) {
        Iterator<Map.Entry<String, String>> iterator = source.entrySet().iterator();
        Map.Entry<String, String> e;
        while(iterator.hasNext()){
            e = iterator.next();
            String value = e.getValue();
            if(value == null) value = "";
            // Existing keys in dest are overwritten by source values.
            dest.put(e.getKey(), value);
        }

    }
}
