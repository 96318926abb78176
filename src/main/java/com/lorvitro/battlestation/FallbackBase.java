package com.lorvitro.battlestation;

import app.core2.GameApplication;

/**
 * Constructed with all five arguments null; initState and loadAssets throw AbstractMethodError.
 * NONE is always 0.
 */
public final class FallbackBase extends GameApplication {

	public static final int NONE;

	static {
		NONE = 0;
	}

	protected void initState() {
		throw new AbstractMethodError();
	}

	protected void loadAssets() {
		throw new AbstractMethodError();
	}

	protected FallbackBase() {
		super(null, null, null, null, null);
	}
}
