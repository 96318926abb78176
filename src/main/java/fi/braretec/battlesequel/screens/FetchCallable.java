/*
 * Wraps a code string in a Callable whose call builds an AppHelper and returns its redeemPromoCode
 * result.
 */
package fi.braretec.battlesequel.screens;

import app.util.AppHelper;

import java.util.concurrent.Callable;

final class FetchCallable
    implements Callable
{
    final String value;

    @Override
    public final Object call()
    {
        AppHelper checker = new AppHelper();
        return checker.redeemPromoCode(value);
    }

    FetchCallable(String value)
    {
        this.value = value;
    }
}
