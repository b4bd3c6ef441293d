/*
 * Marker interface declaring no methods, so implementing it requires nothing.
 */
package com.albevex.mynatcom.utils;

public interface SelectionListener {
}
