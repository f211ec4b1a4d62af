/*
 * Checks that the VersionProvider from a Firebase ComponentRuntime joins "name/version" entries
 * with spaces, first those of the version components and then those added to LibraryRegistry.
 */
package versioninfo;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import kotlin.KotlinVersion;
import org.junit.Test;

public class LibraryVersionInfoTest {

    @Test
    public void versionStringFromComponentsThenFromRegistry() throws Exception {
        Context context = new ContextWrapper(null);
        // Runs scheduled work on the calling thread; the ctx extractor answers "1" only for the
        // Context registered last, so "ctx/1" shows that instance was passed in.
        ComponentRuntime runtime = ComponentRuntime.builder(Runnable::run)
                .addComponent(DefaultVersionProvider.component())
                .addComponent(VersionInfoComponent.simpleComponent("app", "6"))
                .addComponent(VersionInfoComponent.contextComponent("ctx", c -> c == context ? "1" : "?"))
                .addComponent(Component.of(context, Context.class))
                .build();
        VersionProvider provider = runtime.get(VersionProvider.class);
        String fromComponents = provider.getVersion();
        // The test does not rely on the order of the component entries, so it compares only the
        // length and the set of parts.
        assertEquals("app/6 ctx/1".length(), fromComponents.length());
        assertEquals(new HashSet<>(Arrays.asList("app/6", "ctx/1")),
                new HashSet<>(Arrays.asList(fromComponents.split(" "))));

        LibraryRegistry registry = LibraryRegistry.getInstance();
        Set<VersionInfo> before = registry.getVersions();
        try {
            registry.registerVersion("kotlin", VersionReader.readVersion());
            registry.registerVersion("kotlin", VersionReader.readVersion());
            // Registered twice, kotlin still appears once, after the component entries.
            assertEquals(fromComponents + " kotlin/" + KotlinVersion.CURRENT, provider.getVersion());
        } finally {
            // Trims the registry's private versions set back to the entries in before, so the
            // kotlin entry does not outlast this test.
            Field versions = LibraryRegistry.class.getDeclaredField("versions");
            versions.setAccessible(true);
            ((Set<?>) versions.get(registry)).retainAll(before);
        }
    }
}
