// Stand-in for the Google Sign-In client (not rebuilt here): basement lacks Api.
package com.google.android.gms.common.api;

/** Names an API that a GoogleApiClient is built with; O is the type of its options. */
public final class Api<O> {
}
