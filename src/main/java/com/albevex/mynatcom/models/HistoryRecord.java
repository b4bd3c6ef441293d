package com.albevex.mynatcom.models;

/**
 * Mutable entry filled through setters. Title and status stay null until set, kind defaults to 1
 * and timestamp to 0.
 */
public final class HistoryRecord {

    private int kind = 1;
    private String title, status;
    private long timestamp;

    public final int getKind() {
        return kind;
    }

    public final void setKind(int kind) {
        this.kind = kind;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getStatus() {
        return status;
    }

    @Override
    public final String toString() {
        // Unset fields print as "null", and an unset timestamp prints as 0.
        return title + " " + status + " " + kind + " " + timestamp;
    }

}
