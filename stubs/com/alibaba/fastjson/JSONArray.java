// Stand-in for the fastjson library: a JSON array as a list, with fastjson's typed getters.
package com.alibaba.fastjson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class JSONArray extends JSON implements List<Object>, Cloneable, java.io.Serializable {
    private final List<Object> list;

    public JSONArray() {
        this.list = new ArrayList<>();
    }

    public JSONArray(int initialCapacity) {
        this.list = new ArrayList<>(initialCapacity);
    }

    public JSONArray(List<Object> list) {
        this.list = list == null ? new ArrayList<>() : list;
    }

    public JSONObject getJSONObject(int index) {
        return JsonBinding.cast(list.get(index), JSONObject.class);
    }

    public JSONArray getJSONArray(int index) {
        return JsonBinding.cast(list.get(index), JSONArray.class);
    }

    public <T> T getObject(int index, Class<T> clazz) {
        return JsonBinding.cast(list.get(index), clazz);
    }

    public String getString(int index) {
        return JsonBinding.cast(list.get(index), String.class);
    }

    public int getIntValue(int index) {
        Object value = list.get(index);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        Integer i = JsonBinding.cast(value, Integer.class);
        return i == null ? 0 : i;
    }

    public long getLongValue(int index) {
        Object value = list.get(index);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        Long l = JsonBinding.cast(value, Long.class);
        return l == null ? 0L : l;
    }

    public <T> List<T> toJavaList(Class<T> clazz) {
        List<T> out = new ArrayList<>(list.size());
        for (Object item : list) {
            T value = JsonBinding.cast(item, clazz);
            out.add(value);
        }
        return out;
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        return list.contains(o);
    }

    @Override
    public Iterator<Object> iterator() {
        return list.iterator();
    }

    @Override
    public Object[] toArray() {
        return list.toArray();
    }

    @Override
    public <T> T[] toArray(T[] a) {
        return list.toArray(a);
    }

    @Override
    public boolean add(Object e) {
        return list.add(e);
    }

    @Override
    public boolean remove(Object o) {
        return list.remove(o);
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        return list.containsAll(c);
    }

    @Override
    public boolean addAll(Collection<?> c) {
        return list.addAll(c);
    }

    @Override
    public boolean addAll(int index, Collection<?> c) {
        return list.addAll(index, c);
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        return list.removeAll(c);
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        return list.retainAll(c);
    }

    @Override
    public void clear() {
        list.clear();
    }

    @Override
    public Object get(int index) {
        return list.get(index);
    }

    @Override
    public Object set(int index, Object element) {
        return list.set(index, element);
    }

    @Override
    public void add(int index, Object element) {
        list.add(index, element);
    }

    @Override
    public Object remove(int index) {
        return list.remove(index);
    }

    @Override
    public int indexOf(Object o) {
        return list.indexOf(o);
    }

    @Override
    public int lastIndexOf(Object o) {
        return list.lastIndexOf(o);
    }

    @Override
    public ListIterator<Object> listIterator() {
        return list.listIterator();
    }

    @Override
    public ListIterator<Object> listIterator(int index) {
        return list.listIterator(index);
    }

    @Override
    public List<Object> subList(int fromIndex, int toIndex) {
        return list.subList(fromIndex, toIndex);
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof List && list.equals(o));
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }

    @Override
    public Object clone() {
        return new JSONArray(new ArrayList<>(list));
    }
}
