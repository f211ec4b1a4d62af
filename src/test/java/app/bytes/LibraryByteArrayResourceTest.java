package app.bytes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class LibraryByteArrayResourceTest {

    @Test
    public void sizeIsTheByteCountAndNullIsRejected() {
        ByteArrayResource resource = new ByteArrayResource(new byte[3]);
        assertEquals(3, resource.getSize());
        assertEquals(byte[].class, resource.getResourceClass());
        assertThrows(NullPointerException.class, () -> new ByteArrayResource(null));
    }
}
