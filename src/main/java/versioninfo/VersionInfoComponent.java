package versioninfo;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

/** Creates components for VersionInfo.*/
public class VersionInfoComponent {
    /** Returns a component that will add a predefined version string for a given library. */
    public static Component<?> simpleComponent(String libraryName, String version) {
        return Component.intoSet(VersionInfo.create(libraryName, version), VersionInfo.class);
    }

    /**
     * Returns a component that will extract the version from the Context via
     * VersionExtractor.
     */
    public static Component<?> contextComponent(String libraryName, VersionExtractor<Context> extractor) {
        // The extractor runs only when the container builds the instance, and it gets the Context
        // the container supplies.
        return Component.intoSetBuilder(VersionInfo.class)
                .add(Dependency.required(Context.class))
                .factory(container -> createFromContext(libraryName, extractor, container))
                .build();
    }

    /**
     * The extracted string is used as the version unchanged, so whatever the extractor returns,
     * including null, is stored.
     */
    private static VersionInfo createFromContext(String libraryName, VersionExtractor<Context> versionExtractor, ComponentContainer container) {
        return VersionInfo.create(libraryName, versionExtractor.extract(container.get(Context.class)));
    }

    /** Extracts a version string from an object.*/
    public interface VersionExtractor<T> {
        /** Extracts version number */
        String extract(T t);
    }
}
