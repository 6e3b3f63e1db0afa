/*
 * Immutable pair of a ResultEntry and a CallbackHolder, both stored exactly as given without null
 * checks.
 */
package app.result;

import callback.CallbackHolder;

import fragment.ResultEntry;

public final class ResultHolder {
    public final ResultEntry entry;
    public final CallbackHolder callbackHolder;

    public ResultHolder(ResultEntry entry, CallbackHolder callbackHolder) {
        this.entry = entry;
        this.callbackHolder = callbackHolder;
    }
}
