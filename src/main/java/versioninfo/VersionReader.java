package versioninfo;

public final class VersionReader {

    /**
     * Returns null when kotlin.KotlinVersion cannot be loaded at runtime, instead of letting
     * NoClassDefFoundError escape.
     */
    public static String readVersion() {
        try {
            return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError ignored) {
        }
        return null;
    }
}
