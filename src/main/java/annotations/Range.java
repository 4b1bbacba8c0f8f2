/*
 * Type-use annotation recording a numeric range as two long bounds, stored in class files only.
 */
package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注范围信息数据
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ ElementType.TYPE_USE })
public @interface Range {
    // Neither bound has a default, so every use must give both.
    long from();
    long to();
}
