/*
 * Runtime-retained annotation carrying a default value as a string.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DefaultValue {
	String defaultvalue();
}
