/*
 * Adds nothing and behaves exactly like RecordCompatApi15, which it extends.
 */
package accessibility.compat;

final class RecordCompatApi16 extends RecordCompatApi15 {
}
