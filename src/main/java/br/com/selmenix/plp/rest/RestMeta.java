/*
 * Wraps a result read from the API's objects field; T is the type of that result.
 */
package br.com.selmenix.plp.rest;

/**
 * The API's envelope around a result.
 */
public class RestMeta<T> {
    private T objects;

    public T getObjects() {
        return objects;
    }
}
