/*
 * Holds two long fields, a and b, with no methods.
 */
package androidx.multidex;

final class i_2 {

  long a;

  long b;

}
