package app.tactics;

/**
 * Has no members; it only serves as a parameter type that selects a constructor overload.
 */
@SuppressWarnings("unused")
final class Noop
{
	// class used as a helper to identify private constructor
}
