/*
 * Value key of two strings with null-tolerant equality. hashCode hashes the joined form
 * first@second, so equal keys hash alike.
 */
package app.config2;

import android.text.TextUtils;

public class PairKey {
    public String first;
    public String second;
    public PairKey(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public static String join(String a, String b) {
        return a + "@" + b;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PairKey) {
            return TextUtils.equals(this.first, ((PairKey) obj).first) && TextUtils.equals(this.second, ((PairKey) obj).second);
        }
        // Any object that is not a PairKey falls back to identity equality, which is false here.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // ("a@b", "c") and ("a", "b@c") both join to "a@b@c" and share a hash, but equals still
        // tells them apart.
        return join(first, second).hashCode();
    }

    @Override
    public String toString() {
        return "[" + this.first + ", " + this.second + "]";
    }

    public boolean isValid() {
        // Both parts must be non-null and non-empty.
        return !TextUtils.isEmpty(first) && !TextUtils.isEmpty(second);
    }
}
