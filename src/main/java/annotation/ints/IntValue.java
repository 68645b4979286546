/*
 * Runtime-visible annotation for types that carries one required int, readable through reflection.
 */
package annotation.ints;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IntValue {
  int value();
}
