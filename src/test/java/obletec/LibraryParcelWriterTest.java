/*
 * Writes tagged fields into a Parcel with ParcelWriter and reads the raw ints back to fix the
 * layout it produces. A field header holds the id in the low 16 bits and the size in the high 16,
 * or 0xFFFF there when a separate length int follows.
 */
package obletec;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryParcelWriterTest {

    @Test
    public void writesTaggedFieldsReadBackFromTheParcel() {
        Parcel parcel = Parcel.obtain();
        int header = ParcelWriter.beginHeader(parcel);
        ParcelWriter.writeInt(parcel, 3, 7);
        ParcelWriter.writeString(parcel, 4, "ab", false);
        ParcelWriter.writeString(parcel, 5, null, true);
        ParcelWriter.writeLongObject(parcel, 6, null, false);
        ParcelWriter.writeParcelableArray(parcel, 7, new Point[] {null, new Point(1, 2)}, 0, false);
        ParcelWriter.finishHeader(parcel, header);
        int end = parcel.dataPosition();
        parcel.setDataPosition(0);

        assertEquals(0xFFFF0000 | 20293, parcel.readInt());
        // The length leaves out the record's own tag and length ints, hence end - 8.
        assertEquals(end - 8, parcel.readInt());
        // Short form: size 4 and id 3, then the value 7.
        assertEquals(0x00040003, parcel.readInt());
        assertEquals(7, parcel.readInt());
        assertEquals(0xFFFF0004, parcel.readInt());
        int length = parcel.readInt();
        int start = parcel.dataPosition();
        assertEquals("ab", parcel.readString());
        assertEquals(length, parcel.dataPosition() - start);
        // A nullable null keeps a zero-length header; the other null leaves nothing.
        assertEquals(5, parcel.readInt());
        assertEquals(0xFFFF0007, parcel.readInt());
        // 20 = the count (4) + the null marker (4) + a length (4) + the Point's two ints (8).
        assertEquals(20, parcel.readInt());
        assertEquals(2, parcel.readInt());
        assertEquals(0, parcel.readInt());
        assertEquals(8, parcel.readInt());
        assertEquals(new Point(1, 2), Point.CREATOR.createFromParcel(parcel));
        assertEquals(end, parcel.dataPosition());
        parcel.recycle();
    }
}
