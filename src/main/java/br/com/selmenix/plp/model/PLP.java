/*
 * Pairs a username with a password, both fixed at construction and never read back here.
 */
package br.com.selmenix.plp.model;

/**
 * A volunteer's account.
 */
public class PLP {
    private String username;
    private String password;

    public PLP(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
