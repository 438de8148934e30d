package com.talleno.irecyclerview.universaladapter;

import java.util.List;

/**
 * Store data, such as Arraylist, json etc
 *
 * @param <T> Item
 */
public interface DataIO<T> {
    /**
     * Returns the backing list of items.
     */
    List<T> getAll();

    void add(T item);

    void addAll(List<T> items);

    /**
     * index follows List positions, from 0 up to getSize().
     */
    void addAt(int index, T entity);

    void addAllAt(int index, List<T> items);

    void remove(T item);

    void removeAt(int index);

    void removeAll(List<T> items);

    /**
     * Attention: this is very time-consuming for Arraylist, O(n).
     * But, Linked list is little time-saving, which is still O(n).
     * My personal advice is that it is normally a better choice to use a List with indexes, or a Iterator.
     * After find it, remove(int index)
     */
    void replace(T old, T t);

    void replaceAt(int index, T entity);

    /**
     * Replaces all current contents with items.
     */
    void replaceAll(List<T> items);

    /**
     * index must lie within 0 to getSize() - 1.
     */
    T get(int index);

    boolean contains(T t);

    int getSize();

    void clear();
}
