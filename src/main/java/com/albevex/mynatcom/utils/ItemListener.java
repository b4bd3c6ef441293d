/*
 * Marker interface with no methods; implementing it adds no behavior by itself.
 */
package com.albevex.mynatcom.utils;

public interface ItemListener {
}
