/*
 * Holds one process-wide set of name and version pairs. Both methods lock on the instance.
 * Duplicates collapse through VersionInfo equality, and getVersions returns a copy in
 * first-registration order, so callers can iterate it while other threads keep registering.
 */
package versioninfo;

import java.util.LinkedHashSet;
import java.util.Set;

/** Versions registered at run time, outside the components. */
public class LibraryRegistry {
    private static final LibraryRegistry INSTANCE = new LibraryRegistry();

    private final Set<VersionInfo> versions = new LinkedHashSet<>();

    public static LibraryRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void registerVersion(String name, String version) {
        versions.add(VersionInfo.create(name, version));
    }

    public synchronized Set<VersionInfo> getVersions() {
        // Returning a copy means later registrations never change a set a caller already holds.
        return new LinkedHashSet<>(versions);
    }
}
