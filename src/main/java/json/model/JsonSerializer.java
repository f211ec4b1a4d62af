package json.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

/**
 * A Json serializer to convert an object into its Json equivalent.
 */
public interface JsonSerializer<T> {

  /**
   * Serializes the specified object into its equivalent representation as a tree of
   * {@link JsonElement}s.
   *
   * @param src the object that needs to be converted to Json.
   * @param typeOfSrc the actual type of the source object.
   * @return a JsonElement corresponding to the specified object.
   */
  public JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context);
}
