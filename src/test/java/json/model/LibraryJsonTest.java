/*
 * Pins down the rules of this package's JsonPrimitive and TypeAdapter, driven through Gson's
 * streaming reader and writer. One test covers equality, hash codes and conversions across number
 * types, NaN, strings and booleans. The other wraps a trimming string adapter in nullSafe to show
 * how JSON null is read and written, and how toJsonTree runs write and wraps its IOException.
 */
package json.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.internal.LazilyParsedNumber;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import org.junit.Test;

public class LibraryJsonTest {

  /**
   * Handles no null itself: write calls trim and read calls nextString, so nulls are left to
   * nullSafe.
   */
  private static final TypeAdapter<String> STRINGS = new TypeAdapter<String>() {
    @Override
    public void write(JsonWriter out, String value) throws IOException {
      out.value(value.trim());
    }

    @Override
    public String read(JsonReader in) throws IOException {
      return in.nextString();
    }
  };

  @Test
  public void primitiveValueRules() {
    JsonPrimitive one = new JsonPrimitive(1);
    assertEquals(one, new JsonPrimitive(1L));
    assertEquals(one.hashCode(), new JsonPrimitive(1L).hashCode());
    // Numbers compare by value: 1 equals 1.0 but not 1.5.
    assertEquals(one, new JsonPrimitive(1.0));
    assertNotEquals(one, new JsonPrimitive(1.5));
    // A double NaN and a float NaN count as equal and hash alike.
    assertEquals(new JsonPrimitive(Double.NaN), new JsonPrimitive(Float.NaN));
    assertEquals(new JsonPrimitive(Double.NaN).hashCode(), new JsonPrimitive(Float.NaN).hashCode());
    assertNotEquals(new JsonPrimitive("1"), one);

    assertTrue(new JsonPrimitive("12").getAsNumber() instanceof LazilyParsedNumber);
    assertEquals(12, new JsonPrimitive("12").getAsInt());
    // A double is truncated, so 2.9 gives 2, while the string "2.9" is parsed as a long and
    // throws.
    assertEquals(2, new JsonPrimitive(2.9).getAsLong());
    assertThrows(NumberFormatException.class, () -> new JsonPrimitive("2.9").getAsLong());
    // 4294967297 is 2^32 + 1; narrowing to int keeps the low 32 bits, leaving 1.
    assertEquals(1, new JsonPrimitive(4294967297L).getAsInt());
    assertEquals("1.0", new JsonPrimitive(1.0).getAsString());
    assertTrue(new JsonPrimitive("TRUE").getAsBoolean());
  }

  @Test
  public void nullSafeAndToJsonTree() throws IOException {
    TypeAdapter<String> adapter = STRINGS.nullSafe();
    JsonReader reader = new JsonReader(new StringReader("[null,\"a\"]"));
    reader.beginArray();
    // The null token is consumed, since the next read yields "a".
    assertNull(adapter.read(reader));
    assertEquals("a", adapter.read(reader));
    reader.endArray();
    assertEquals(JsonToken.END_DOCUMENT, reader.peek());

    StringWriter text = new StringWriter();
    JsonWriter writer = new JsonWriter(text);
    writer.beginArray();
    // nullSafe writes null itself, because STRINGS.write would fail on trim.
    adapter.write(writer, null);
    adapter.write(writer, "b");
    writer.endArray();
    assertEquals("[null,\"b\"]", text.toString());

    assertEquals(JsonNull.INSTANCE, STRINGS.nullSafe().toJsonTree(null));
    assertEquals("x", STRINGS.toJsonTree(" x").getAsString());
    TypeAdapter<String> failing = new TypeAdapter<String>() {
      @Override
      public void write(JsonWriter out, String value) throws IOException {
        throw new IOException("disk");
      }

      @Override
      public String read(JsonReader in) {
        return null;
      }
    };
    // The IOException from write surfaces as a JsonIOException that holds it as the cause.
    JsonIOException e = assertThrows(JsonIOException.class, () -> failing.toJsonTree("x"));
    assertEquals("disk", e.getCause().getMessage());
  }
}
