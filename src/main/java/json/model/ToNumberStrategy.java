package json.model;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Represents a strategy for deserializing a Json number into a specific object type.
 */
public interface ToNumberStrategy {
  /**
   * Reads a number from {@code reader}.
   *
   * @param reader source to read values from
   * @return the converted {@link Number} object.
   * @throws IOException if a problem occurred reading the {@code reader}
   */
  public Number readNumber(JsonReader reader) throws IOException;
}
