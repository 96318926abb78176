package accessibility.compat;

/**
 * Adds nothing of its own; all behavior is inherited from ActionCompatImpl.
 */
final class NodeCompatStub extends ActionCompatImpl {
}
