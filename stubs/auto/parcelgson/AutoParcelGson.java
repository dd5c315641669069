// Stand-in for auto-parcel-gson's auto.parcelgson.AutoParcelGson (no registry serves it): the annotation
// that auto/parcelgson/gson/AutoParcelGsonTypeAdapterFactory looks for at run time.
package auto.parcelgson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AutoParcelGson {
}
