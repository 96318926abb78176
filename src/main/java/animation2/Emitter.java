/*
 * An emitter is a Callback with no extra members, so it is driven through the callback's call.
 */
package animation2;

import app.scroll.Callback;

public interface Emitter extends Callback { }
