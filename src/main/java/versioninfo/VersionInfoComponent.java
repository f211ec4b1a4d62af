package versioninfo;

import android.content.Context;

import r5.r_2;

/** Creates components for VersionInfo.*/
public class VersionInfoComponent {
    /** Returns a component that will add a predefined version string for a given library. */
    public static r5.d_2<?> simpleComponent(String libraryName, String version) {
        return r5.d_2.j(VersionInfo.create(libraryName, version), VersionInfo.class);
    }

    /**
     * Returns a component that will extract the version from the Context via
     * VersionExtractor.
     */
    public static r5.d_2<?> contextComponent(String libraryName, VersionExtractor<Context> extractor) {
        // The extractor runs only when the container builds the instance, and it gets the Context
        // the container supplies.
        return r5.d_2.k(VersionInfo.class)
                .b(r_2.j(Context.class))
                .e(container -> createFromContext(libraryName, extractor, container))
                .c();
    }

    /**
     * The extracted string is used as the version unchanged, so whatever the extractor returns,
     * including null, is stored.
     */
    private static VersionInfo createFromContext(String libraryName, VersionExtractor versionExtractor, r5.e_2 container) {
        return VersionInfo.create(libraryName, versionExtractor.extract((Context) container.a(Context.class)));
    }

    /** Extracts a version string from an object.*/
    public interface VersionExtractor<T> {
        /** Extracts version number */
        String extract(T t);
    }
}
