/*
 * Named integer codes from 101 to 112 plus 114. Each field holds the number in its own name, and
 * the fields are static but not final.
 */
package app.exit.data;

public class ExitCodes {
    public static int code101 = 101;
    public static int code102 = 102;
    public static int code103 = 103;
    public static int code104 = 104;
    public static int code105 = 105;
    public static int code106 = 106;
    public static int code107 = 107;
    public static int code108 = 108;
    public static int code109 = 109;
    public static int code110 = 110;
    public static int code111 = 111;
    public static int code112 = 112;
    public static int code114 = 114;
}
