/*
 * Reads the VM version once, when the class loads, and turns it into a single constant through
 * isVMMultidexCapable.
 */
package c.d.b;

/**
 * The multidex installer's facts about the running VM: IS_VM_MULTIDEX_CAPABLE is true on a VM that
 * loads the secondary dex files itself (ART, "java.vm.version" 2.1 or later), so nothing needs to be
 * installed at start.
 */
public final class p {
    public static final boolean IS_VM_MULTIDEX_CAPABLE = isVMMultidexCapable(System.getProperty("java.vm.version"));

    private p() {
    }

    /** Whether a VM of the given version ("major.minor...") supports multidex natively. */
    static boolean isVMMultidexCapable(String versionString) {
        if (versionString == null) {
            return false;
        }
        // For example, "2.1.0" splits into "2", "1" and "0", giving major 2 and minor 1, which is
        // true. "1.6.0" gives false, and "2" alone has too few parts, which is false.
        String[] parts = versionString.split("\\.");
        if (parts.length < 2) {
            return false;
        }
        try {
            int major = Integer.parseInt(parts[0].trim());
            // The minor part is cut at its first non-digit, so "1-beta" reads as 1. A part that
            // starts with a non-digit becomes empty, fails to parse, and answers false.
            int minor = Integer.parseInt(parts[1].replaceAll("\\D.*$", ""));
            return major > 2 || (major == 2 && minor >= 1);
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
