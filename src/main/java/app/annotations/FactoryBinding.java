/*
 * Runtime-visible annotation naming a factory class and a type string, which defaults to getType.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value=RetentionPolicy.RUNTIME)
public @interface FactoryBinding {
	Class<?> factory();
	String getType() default "getType";
}
