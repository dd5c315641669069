/*
 * Runtime annotation for methods whose only value, thread, picks a Stage.Type and defaults to BG.
 */
package cn.quarovik.javelin.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Succeed {

    Stage.Type thread() default Stage.Type.BG;

}
