/*
 * Runtime marker annotation for methods; it holds no values, so only its presence carries meaning.
 */
package cn.quarovik.javelin.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnApiSuccess {
}
