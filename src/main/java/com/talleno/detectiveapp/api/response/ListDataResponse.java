/*
 * Holds one batch of items of type T in list, with an int total beside it.
 */
package com.talleno.detectiveapp.api.response;

import java.util.List;

public class ListDataResponse<T> {
    public List<T> list;
    public int total;
}
