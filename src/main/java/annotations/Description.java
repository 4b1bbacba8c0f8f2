/*
 * Type-use annotation attaching a free-text description, stored in class files but not kept for
 * run-time reflection.
 */
package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注一些文本描述
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ ElementType.TYPE_USE })
public @interface Description {
    // Defaults to empty, so the text may be omitted.
    @Text String value() default "";
}
