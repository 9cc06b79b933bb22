/*
 * Declares an empty public class with no fields or methods.
 */
package br.com.selmenix.plp.rest;

public class Retry {
}
