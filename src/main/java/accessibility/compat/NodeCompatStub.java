package accessibility.compat;

/**
 * Adds nothing of its own; all behavior is inherited from NodeCompatBase.
 */
final class NodeCompatStub extends NodeCompatBase {
}
