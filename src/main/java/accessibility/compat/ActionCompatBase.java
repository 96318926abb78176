package accessibility.compat;

/**
 * The API 19 level of the node-info implementations; it adds nothing to the API 18 level
 * (NodeInfoCompatViewId), and ActionCompatImpl builds the API 21 action calls on it.
 */
class ActionCompatBase extends NodeInfoCompatViewId {
}
