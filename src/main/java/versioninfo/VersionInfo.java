/*
 * Immutable pair, built only through create, with both fields fixed at construction. A null name
 * or version is accepted and compared with Objects.equals.
 */
package versioninfo;

import java.util.Objects;

/** A library name and its version. */
public final class VersionInfo {
    private final String name;
    private final String version;

    private VersionInfo(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static VersionInfo create(String name, String version) {
        return new VersionInfo(name, version);
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    /** Equal by name and version, so a library registered twice is kept once. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof VersionInfo)) {
            return false;
        }
        VersionInfo other = (VersionInfo) o;
        return Objects.equals(name, other.name) && Objects.equals(version, other.version);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal objects hash alike. For example, the same
        // name with versions 1.0 and 2.0 gives two distinct entries in a set.
        return Objects.hash(name, version);
    }
}
