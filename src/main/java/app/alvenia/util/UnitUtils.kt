/*
 * Converts style strings into numeric sizes. The replace helpers strip fixed-length unit suffixes,
 * returning "0" when the string is too short. toFont and toPe parse the remaining number, and px
 * values pass through dipToPx. isSimpleColor matches a fixed set of colour names.
 */
package app.alvenia.util

import android.content.res.Resources
import android.support.annotation.AnyThread
import android.util.TypedValue

import app.template.engine.RuntimeSwitch

@AnyThread
fun dipToPx(dpValue: Float): Float {
    // When the switch is off, the value is returned unchanged.
    if(RuntimeSwitch.isEnabled().not()){
        return dpValue
    }
    // System metrics are used, so no Context is needed.
    val displayMetrics = Resources.getSystem().getDisplayMetrics()
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dpValue,
        displayMetrics
    )
}

@AnyThread
fun String.replacePeToEmpty() : String{
    return try {
        // The last character is dropped without checking that it is "%"; an empty string throws
        // and gives "0".
        substring(0, length - 1)
    }catch (ex : Exception){
        ex.printStackTrace()
        "0"
    }
}

@AnyThread
fun String.replacePtToEmpty() : String{
    return try {
        // Drops the last two characters; strings shorter than two give "0".
        substring(0, length - 2)
    }catch (ex : Exception){
        ex.printStackTrace()
        "0"
    }
}

@AnyThread
fun String.replacePxToEmpty() : String{
    return try {
        substring(0, length - 2)
    }catch (ex : Exception){
        ex.printStackTrace()
        "0"
    }
}

@AnyThread
fun String.toFont() : Float{
    // The suffix check is case-sensitive, and a non-numeric prefix makes toFloat throw uncaught.
    // For example, "12px" becomes dipToPx(12).
    return if(endsWith("px")){
        dipToPx(replacePxToEmpty().toFloat())
    }
    else if(endsWith("pt")){
        val temp = replacePtToEmpty().toFloat()
        // pt values are scaled against a 375-wide reference
        (temp / 375f) * DesignScale.screenWidth()
    }
    else{
        0f
    }
}

@AnyThread
fun String.toPe() : Float{
    return if(endsWith("%")){
        // For example, "50%" gives 0.5; a string without "%" gives 0.
        replacePeToEmpty().toFloat() / 100f
    }
    else{
        0f
    }
}

@AnyThread
fun String.isSimpleColor(): Boolean {
    // Comparisons ignore case, so "white" and "White" both match.
    return this.equals("BLACK", true) || this.equals("DKGRAY", true)
            || this.equals("GRAY", true) || this.equals("LTGRAY", true)
            || this.equals("WHITE", true) || this.equals("RED", true)
            || this.equals("GREEN", true) || this.equals("BLUE", true)
            || this.equals("YELLOW", true) || this.equals("CYAN", true)
            || this.equals("MAGENTA", true) || this.equals("TRANSPARENT", true)
}
