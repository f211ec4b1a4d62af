package json.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Creates type adapters on request, for any type.
 */
public interface TypeAdapterFactory {
  /**
   * Creates a type adapter for {@code type}.
   */
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type);
}
