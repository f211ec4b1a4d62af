/*
 * A single abstract method, so a lambda can supply the version string.
 */
package versioninfo;

/** Gives the version string of the registered libraries. */
public interface VersionProvider {
    String getVersion();
}
