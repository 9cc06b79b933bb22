/*
 * Two log kinds; getName returns the constant's own name, such as CALLED.
 */
package br.com.selmenix.plp.model;

public enum LogType {
    CALLED,
    SCANNER;

    public String getName() {
        return name();
    }
}
