/*
 * Adds a real view-id lookup through ViewIdHelper, replacing the inherited null default.
 */
package accessibility.compat;

class NodeInfoCompatViewId extends NodeInfoCompatLevel2 {
    public NodeInfoCompatViewId() {
    }

    @Override
    public final String getViewIdResourceName(Object obj) {
        return ViewIdHelper.getViewIdResourceName2(obj);
    }

}
