package com.albevex.mynatcom.models;

/**
 * Signals that work has ended; it carries no result or error.
 */
public interface CompletionCallback {
    void onFinished();
}
