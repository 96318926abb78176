/*
 * Annotation allowed only on methods and kept at runtime, carrying a type name string that
 * defaults to type.
 */
package app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value=ElementType.METHOD)
public @interface MethodTag {
	String typeName() default "type";
}
