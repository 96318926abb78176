/*
 * Root record implementation whose max-scroll setters ignore their arguments and do nothing.
 */
package accessibility.compat;

class RecordCompatBase {
    public void setMaxScrollX(Object obj, int i) {
    }

    public void setMaxScrollY(Object obj, int i) {
    }

    public RecordCompatBase() {
    }
}
