package auto.parcelgson.gson;

import auto.parcelgson.AutoParcelGson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/** A factory to create Gson type adapters for use with {@code AutoParcelGson} values. */
public class AutoParcelGsonTypeAdapterFactory implements TypeAdapterFactory {

  /**
   * Static, so one cache serves every factory instance and every Gson that uses it, keyed by the
   * exact requested type token. It holds the generated class, not an adapter: each Gson builds
   * the adapter with its own settings.
   */
  private final static ConcurrentMap<TypeToken<?>, Class<?>> cache = new ConcurrentHashMap<TypeToken<?>, Class<?>>();

  @SuppressWarnings("unchecked")
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
    Class<? super T> rawType = typeToken.getRawType();
    if (!rawType.isAnnotationPresent(AutoParcelGson.class)) {
      // Returning null tells Gson this factory does not handle the type, so it tries the next
      // factory.
      return null;
    }
    Class<?> cached = cache.get(typeToken);
    if (cached != null) {
      return (TypeAdapter<T>) gson.getAdapter(cached);
    }
    // Rawtype is a @AutoParcelGson-annotated POJO.  Load the generated AutoParcelGson_Foo class.
    String rawName = rawType.getName();
    // Assumes a named package: the +1 skips the dot after it. For com.example.Outer$Inner (package
    // length 11), the result is com.example.AutoParcelGson_Outer_Inner.
    int packageLength = rawType.getPackage().getName().length();
    String adapterName =
      rawName.substring(0, packageLength + 1) + "AutoParcelGson_"
        + rawName.substring(packageLength + 1).replace('$', '_');
    try {
      // Have Gson construct the type adapter for the generated class
      Class<?> clazz = Class.forName(adapterName);
      TypeAdapter<?> adapter = gson.getAdapter(clazz);
      cache.put(typeToken, clazz);
      return (TypeAdapter<T>) adapter;
    } catch (ClassNotFoundException e) {
      // A missing generated class becomes an unchecked exception, because create() cannot declare
      // checked ones.
      throw new RuntimeException(
        "Could not load AutoParcelGson type " + adapterName, e);
    }
  }

}
