package crypto;

import com.badlogic.gdx.utils.Array;

import java.util.List;

/**
 * Type tests for reflective XML storage (XmlReflector).
 */
public final class TypeChecks {
	private TypeChecks() {
	}

	/**
	 * True for types whose content is stored as child elements: Storable types, which read and
	 * write themselves, and the collections of them (java.util.List and libGDX Array fields).
	 */
	public static boolean isSerializable(Class<?> type) {
		return Storable.class.isAssignableFrom(type) || type.equals(List.class) || type.equals(Array.class);
	}
}
