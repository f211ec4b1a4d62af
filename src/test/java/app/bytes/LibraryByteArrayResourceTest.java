/*
 * Checks that ByteArrayResource returns the very array it was given, not a copy, and reports that
 * array's length, 3, as its size.
 */
package app.bytes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class LibraryByteArrayResourceTest {

    @Test
    public void holdsTheBytesAndSizesThemByTheirCount() {
        byte[] bytes = new byte[3];
        ByteArrayResource resource = new ByteArrayResource(bytes);
        assertSame(bytes, resource.get());
        assertEquals(3, resource.getSize());
    }
}
