/*
 * Holds permission names as string constants, grouped under a nested permission class.
 */
package br.com.selmenix.plp;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "br.com.selmenix.plp.permission.C2D_MESSAGE";
    public static final String MODIFY_PHONE_STATE = "android.permission.MODIFY_PHONE_STATE";
  }
}
