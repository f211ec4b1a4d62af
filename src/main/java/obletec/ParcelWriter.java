/*
 * Writes typed fields into a Parcel in a tagged layout. Each field starts with an int header whose
 * low 16 bits hold the field id and whose high 16 bits hold the payload size in bytes. Fixed-size
 * values put 4 or 8 in the header. Variable-size values put 0xFFFF there and reserve the next int,
 * which finishSizedInput fills with the byte count once the payload is written. An object is
 * framed by beginHeader and finishHeader, which use the sized form with the fixed id 20293, so
 * callers must pair them around the field writes. A null value writes a zero-size header when
 * nullable and nothing otherwise. Ids must fit in 16 bits, or they would overlap the size half.
 */
package obletec;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ParcelWriter {

    public static int beginHeader(Parcel parcel) {
        // Returns the payload start position, which must be passed unchanged to finishHeader.
        return writeSizedInput(parcel, 20293);
    }

    public static void finishHeader(Parcel parcel, int objectHeaderPos) {
        finishSizedInput(parcel, objectHeaderPos);
    }

    public static void writeBoolean(Parcel parcel, int id, boolean value) {
        writeHeader(parcel, id, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeBooleanObject(Parcel parcel, int id, Boolean value, boolean nullable) {
        if (value == null) {
            // With nullable false, nothing at all is written for this id.
            if (nullable) writeHeader(parcel, id, 0);
            return;
        }
        writeHeader(parcel, id, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    public static void writeBundle(Parcel parcel, int id, Bundle value, boolean nullable) {
        if (value == null) {
            if (nullable) writeHeader(parcel, id, 0);
            return;
        }
        int payloadStart = writeSizedInput(parcel, id);
        parcel.writeBundle(value);
        finishSizedInput(parcel, payloadStart);
    }

    public static void writeDoubleObject(Parcel parcel, int id, Double value, boolean nullable) {
        if (value == null) {
            if (nullable) writeHeader(parcel, id, 0);
            return;
        }
        writeHeader(parcel, id, 8);
        parcel.writeDouble(value);
    }

    public static void writeFloatObject(Parcel parcel, int id, Float value, boolean nullable) {
        if (value == null) {
            if (nullable) writeHeader(parcel, id, 0);
            return;
        }
        writeHeader(parcel, id, 4);
        parcel.writeFloat(value);
    }

    public static void writeIBinder(Parcel parcel, int id, IBinder value, boolean nullable) {
        if (value == null) {
            if (nullable) writeHeader(parcel, id, 0);
            return;
        }
        int payloadStart = writeSizedInput(parcel, id);
        parcel.writeStrongBinder(value);
        finishSizedInput(parcel, payloadStart);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        writeHeader(parcel, id, 4);
        parcel.writeInt(value);
    }

    public static void writeIntArray(Parcel parcel, int id, int[] value, boolean nullable) {
        if (value == null) {
            if (nullable) writeHeader(parcel, id, 0);
            return;
        }
        int payloadStart = writeSizedInput(parcel, id);
        parcel.writeIntArray(value);
        finishSizedInput(parcel, payloadStart);
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        writeHeader(parcel, id, 8);
        parcel.writeLong(value);
    }

    public static void writeLongObject(Parcel parcel, int id, Long value, boolean nullable) {
        if (value == null) {
            if (nullable) writeHeader(parcel, id, 0);
            return;
        }
        writeHeader(parcel, id, 8);
        parcel.writeLong(value);
    }

    public static void writeParcelable(Parcel parcel, int id, Parcelable input, int flags, boolean nullable) {
        if (input == null) {
            if (nullable) writeHeader(parcel, id, 0);
            return;
        }
        int payloadStart = writeSizedInput(parcel, id);
        input.writeToParcel(parcel, flags);
        finishSizedInput(parcel, payloadStart);
    }

    public static void writeString(Parcel parcel, int id, String value, boolean nullable) {
        if (value == null) {
            if (nullable) writeHeader(parcel, id, 0);
            return;
        }
        int payloadStart = writeSizedInput(parcel, id);
        parcel.writeString(value);
        finishSizedInput(parcel, payloadStart);
    }

    public static void writeStringList(Parcel parcel, int id, List<String> values, boolean nullable) {
        if (values == null) {
            if (nullable) writeHeader(parcel, id, 0);
            return;
        }
        int payloadStart = writeSizedInput(parcel, id);
        parcel.writeStringList(values);
        finishSizedInput(parcel, payloadStart);
    }

    public static <T extends Parcelable> void writeParcelableArray(
            Parcel out, int id, T[] values, int flags, boolean nullable) {
        if (values == null) {
            if (nullable) {
                writeHeader(out, id, 0);
            }
            return;
        }
        int payloadStart = writeSizedInput(out, id);
        int length = values.length;
        // The element count comes first, inside the outer sized block, so a reader knows how many
        // size-prefixed entries follow.
        out.writeInt(length);
        for (T value : values) {
            if (value == null) {
                // A null element leaves only a size int of 0, with no payload.
                out.writeInt(0);
            } else {
                // The leading 1 is overwritten with the item's payload size
                int sizePosition = out.dataPosition();
                out.writeInt(1);
                int itemStart = out.dataPosition();
                value.writeToParcel(out, flags);
                int itemEnd = out.dataPosition();
                out.setDataPosition(sizePosition);
                out.writeInt(itemEnd - itemStart);
                // Moves back to the end of the item so the next element is appended after it.
                out.setDataPosition(itemEnd);
            }
        }
        finishSizedInput(out, payloadStart);
    }

    private static int writeSizedInput(Parcel parcel, int id) {
        // Setting the high half to 0xFFFF marks the size as stored in the next int. For example,
        // id 3 gives the header 0xFFFF0003 followed by a placeholder 0.
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        // This is the position just after the placeholder, where the payload begins;
        // finishSizedInput relies on the placeholder sitting 4 bytes before it.
        return parcel.dataPosition();
    }

    private static void finishSizedInput(Parcel parcel, int payloadStart) {
        // Worked case: with payloadStart 108 and a payload that ends at position 120, the size is
        // 12. The placeholder at 104 is overwritten with 12, and the position returns to 120.
        int payloadSize = parcel.dataPosition() - payloadStart;
        int payloadIndex = payloadStart - 4;
        parcel.setDataPosition(payloadIndex);
        parcel.writeInt(payloadSize);
        // Restores the write position to the end of the payload so later writes append instead of
        // overwriting it.
        parcel.setDataPosition(payloadStart + payloadSize);
    }

    private static void writeHeader(Parcel parcel, int id, int byteCount) {
        // Shifts the size into the high half. For example, writeLong with id 5 writes 5 | (8 <<
        // 16) = 0x00080005.
        parcel.writeInt(id | (byteCount << 16));
    }
}
