package json.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;

import com.google.gson.internal.bind.JsonTreeWriter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Converts Java objects to and from JSON.
 */
public abstract class TypeAdapter<T> {

  /**
   * Writes one JSON value (an array, object, string, number, boolean or null)
   * for {@code value}.
   *
   * @param out the stream to write the JSON to.
   * @param value the Java object to write. May be null.
   * @throws IOException if there was a problem writing to the stream
   */
  public abstract void write(JsonWriter out, T value) throws IOException;

  /**
   * Converts {@code value} to a JSON tree. An {@link IOException} raised while
   * writing is rethrown as a {@link JsonIOException}.
   */
  public final JsonElement toJsonTree(T value) {
    // The tree is built in memory, but the IOException declared by write must still be caught.
    try {
      JsonTreeWriter jsonWriter = new JsonTreeWriter();

      this.write(jsonWriter, value);
      return jsonWriter.get();
    } catch (IOException e) {
      // Rethrown unchecked so that callers of toJsonTree need no throws clause.
      throw new JsonIOException(e);
    }
  }

  /**
   * Reads one JSON value (an array, object, string, number, boolean or null)
   * and converts it to a Java object. Returns the converted object.
   *
   * @param in the stream to read the JSON from.
   * @return the converted Java object. May be null.
   */
  public abstract T read(JsonReader in) throws IOException;

  /**
   * Returns an adapter that reads a JSON null as null and writes a null value as a
   * JSON null, delegating all other values to this adapter.
   *
   * @return this adapter as a null-safe type adapter
   */
  public final TypeAdapter<T> nullSafe() {
    // The wrapped adapter never gets a null value on write or a NULL token on read.
    return new TypeAdapter<T>() {
      @Override
      public void write(JsonWriter out, T value) throws IOException {
        if (value == null) {
          out.nullValue();
        } else {
          TypeAdapter.this.write(out, value);
        }
      }

      @Override
      public T read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
          // The null token must be consumed before returning, or the reader stays on it for the
          // next read.
          reader.nextNull();
          return null;
        }
        return TypeAdapter.this.read(reader);
      }
    };
  }
}
