package animation2;

/**
 * Groups a disable-blend flag with numeric repeat and offset properties, with both repeats
 * starting at 1 and both offsets at 0.
 */
public final class BlendProperties {
	public final AnimatedProperty2 disableBlend = new AnimatedProperty2("disableBlend");
	public final AudioProperty repeatX = new AudioProperty("repeatX", 1f), repeatY = new AudioProperty("repeatY", 1f);
	public final AudioProperty offsetX = new AudioProperty("offsetX", 0f), offsetY = new AudioProperty("offsetY", 0f);
}
