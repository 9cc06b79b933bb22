package br.com.selmenix.plp.model;

/**
 * The answer to a PLP login. The app reads nothing of it: a success is enough.
 */
public class LoginResponse {
}
