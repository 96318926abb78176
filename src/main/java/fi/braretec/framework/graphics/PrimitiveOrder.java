package fi.braretec.framework.graphics;

import fi.braretec.framework.assets.Prioritized;

/**
 * The drawing order of a primitive such as a particle: primitives sort by priority, lower first.
 */
public class PrimitiveOrder extends Prioritized {
}
