/*
 * Stand-in for Google Play services' Result (no registry serves Play services): the type of a
 * finished API call, as the project's callbacks receive it.
 */
package com.google.android.gms.common.api;

/**
 * The outcome of a Play services call, handed to a {@link ResultCallback}.
 */
public interface Result {
}
