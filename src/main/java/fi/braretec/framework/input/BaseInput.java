package fi.braretec.framework.input;

/**
 * The base of the game's input sources, such as PcInput.
 */
public abstract class BaseInput {
}
