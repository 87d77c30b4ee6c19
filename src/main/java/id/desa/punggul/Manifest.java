package id.desa.punggul;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Permission name built on the app package, so it belongs to this app alone.
   */
  public static final class permission {
    public static final String C2D_MESSAGE="id.desa.punggul.permission.C2D_MESSAGE";
  }
}
