package versioninfo;

public final class VersionReader {

    /**
     * Returns null when ca.c_2 cannot be loaded at runtime, instead of letting
     * NoClassDefFoundError escape.
     */
    public static String readVersion() {
        try {
            return ca.c_2.j.toString();
        } catch (NoClassDefFoundError ignored) {
        }
        return null;
    }
}
