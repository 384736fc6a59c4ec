/*
 * Turns colour strings in hex, rgba() and rgb() form into packed ARGB ints through
 * android.graphics.Color. Every parser catches exceptions and returns Int.MAX_VALUE on failure, so
 * callers get that value instead of a thrown error.
 */
package app.alvenia.util

import android.graphics.Color

object ColorParser {

    /**
     * 将16进制转换为颜色值
     */
    fun parseHexColor(rgba : String) : Int{
        return try{
            // The 9-character form "#RRGGBBAA" is reordered to the "#AARRGGBB" form that
            // parseColor reads, so "#11223344" becomes "#44112233".
            if(rgba.length == 9){
                val originalColor = rgba.substring(7, rgba.length)
                val alpha = rgba.substring(1, rgba.length - 2)
                Color.parseColor("#$originalColor$alpha");
            }
            else{
                // Other lengths go straight to parseColor, which accepts #RRGGBB, #AARRGGBB and
                // the named colours it knows.
                Color.parseColor(rgba)
            }
        }catch (ex : Exception){
            ex.printStackTrace()
            Int.MAX_VALUE
        }
    }

    /**
     * 将rgba字符串转换为色值
     */
    fun parseRgbaColor(color : String) : Int{
        return try{
            if(color.isNotEmpty()) {
                // Expects "rgba(r,g,b,a)": the first five characters and the closing character are
                // dropped. Alpha is a fraction that is scaled by 255 and truncated, so 0.5 gives
                // 127.
                val items = color.substring(5, color.length - 1).split(",")
                val alpha : Float = items[3].trim().toFloat()
                Color.argb(
                    (alpha * 255).toInt(),
                    items[0].trim().toInt(),
                    items[1].trim().toInt(),
                    items[2].trim().toInt()
                )
            }
            else{
                Int.MAX_VALUE
            }
        }catch (ex : Exception){
            ex.printStackTrace()
            Int.MAX_VALUE
        }
    }

    /**
     * 将rgb字符串转换为色值
     */
    fun parseRgbColor(color : String) : Int{
        return try{
            if(color.length > 0) {
                // Skips the four-character "rgb(" prefix; fewer than three items throws and yields
                // Int.MAX_VALUE.
                val items = color.substring(4, color.length - 1).split(",")
                Color.rgb(items[0].trim().toInt(), items[1].trim().toInt(), items[2].trim().toInt())
            }
            else{
                Int.MAX_VALUE
            }
        }catch (ex : Exception){
            ex.printStackTrace()
            Int.MAX_VALUE
        }
    }
}
