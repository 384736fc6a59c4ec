/*
 * Holds two int constants, both set in the static block, so neither is a compile-time constant.
 */
package app.res4;

public final class DrawableIds
{
  public static final int vip_default_focus_animator;
  public static final int vip_default_focus_animator_kqb;

  static
  {
    vip_default_focus_animator = 2130837504;
    vip_default_focus_animator_kqb = 2130837505;
  }
}
