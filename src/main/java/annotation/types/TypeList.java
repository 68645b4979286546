/*
 * Runtime-visible annotation for types holding an array of classes, which reflection can read
 * back.
 */
package annotation.types;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TypeList {
  Class<?>[] value();
}
