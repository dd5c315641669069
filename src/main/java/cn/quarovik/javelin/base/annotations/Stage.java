/*
 * Runtime annotation for methods giving a thread type (default BG), an index (default -1) and a
 * delay (default 0).
 */
package cn.quarovik.javelin.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Stage {

    public enum Type {
        UI, BG, AC
    }

    Type thread() default Type.BG;

    int index() default -1;

    int delay() default 0;

}
