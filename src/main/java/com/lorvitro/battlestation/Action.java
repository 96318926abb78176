/*
 * A single no-argument command that a settings button runs when it is touched.
 */
package com.lorvitro.battlestation;

interface Action {
	void execute();
}
