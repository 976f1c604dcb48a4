/*
 * Declares the app-specific push message permission name as a constant for code to reference.
 */
package net.seltavia.lingtouzhe;

/** Permissions for the application. */
public final class Manifest {

  public static final class permission {
    public static final String JPUSH_MESSAGE="net.seltavia.lingtouzhe.permission.JPUSH_MESSAGE";
  }
}
