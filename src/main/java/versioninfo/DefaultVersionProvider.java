/*
 * Builds a version string of space-separated name/version pairs from the VersionInfo set that the
 * component container supplies. The pairs from the container are formatted once in the
 * constructor. getVersion appends the pairs held by LibraryRegistry, reading them on every call,
 * so entries registered later still appear. component() declares the set dependency and uses
 * createInstance as its factory.
 */
package versioninfo;

import java.util.Iterator;
import java.util.Set;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

/** Default implementation of VersionProvider*/

public class DefaultVersionProvider implements VersionProvider {
    /**
     * Fixed at construction; for example, entries a/1 and b/2 give "a/1 b/2", in the set's
     * iteration order.
     */
    private final String versionString;
    private final LibraryRegistry registry;

    DefaultVersionProvider(Set<VersionInfo> versionInfos, LibraryRegistry registry) {
        this.versionString = buildVersionString(versionInfos);
        this.registry = registry;
    }

    /** Returns a component predefined to receive the version/name pairs  */
    public static Component<VersionProvider> component() {
        return Component.builder(VersionProvider.class)
                .add(Dependency.setOf(VersionInfo.class))
                .factory(container -> createInstance(container))
                .build();
    }

    private static VersionProvider createInstance(ComponentContainer container) {
        return new DefaultVersionProvider(container.setOf(VersionInfo.class), LibraryRegistry.getInstance());
    }

    private static String buildVersionString(Set<VersionInfo> versionInfos) {
        StringBuilder sb = new StringBuilder();
        /*Iterate over the provided set*/
        for (Iterator<VersionInfo> iterator = versionInfos.iterator(); iterator.hasNext(); ) {
            VersionInfo versionInfo = iterator.next();
            sb.append(versionInfo.getName());
            sb.append('/');
            sb.append(versionInfo.getVersion());
            /*Add space only between elements*/
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public String getVersion() {
        // An empty registry returns the cached string unchanged, so no trailing space is added.
        if (registry.getVersions().isEmpty()) {
            return versionString;
        }
        // Reformats the registry's pairs on each call; only the container part is cached.
        return versionString + " " + buildVersionString(registry.getVersions());
    }
}
