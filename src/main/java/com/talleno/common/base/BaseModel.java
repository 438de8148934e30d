package com.talleno.common.base;

/**
 * Marker for the model half of a contract; models fetch and shape the data a presenter asks for.
 */
public interface BaseModel {
}
