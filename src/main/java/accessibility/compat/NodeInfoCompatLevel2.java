/*
 * Adds nothing and inherits NodeInfoCompatApi's NodeStateHelper-backed overrides unchanged.
 */
package accessibility.compat;

class NodeInfoCompatLevel2 extends NodeInfoCompatApi {
}
