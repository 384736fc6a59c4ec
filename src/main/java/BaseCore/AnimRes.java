/*
 * Holds fixed int ids for animation entries, one public static final field per name, with no state
 * or methods of its own. Each value is a literal, so javac copies it into every class that reads
 * it, and a change here reaches those classes only when they are recompiled.
 */
package BaseCore;

public final class AnimRes {

  public static final int alert_dialog_enter = 0x7f010000;

  public static final int alert_dialog_exit = 0x7f010001;

  public static final int child_loading_anim = 0x7f010002;

  public static final int dialog_enter_anim = 0x7f010003;

  public static final int dialog_exit_anim = 0x7f010004;

  public static final int edu_cartoon_star_text_fadein_animation = 0x7f010005;

  public static final int edu_cartoon_star_text_fadeout_animation = 0x7f010006;

  public static final int edu_ui_tui_alert_dialog_enter = 0x7f010007;

  public static final int edu_ui_tui_alert_dialog_exit = 0x7f010008;

  /**
   * The values jump from 0x7f010008 to 0x7f010015 here, so no id can be worked out by adding an
   * offset to the one before it.
   */
  public static final int rotate_image_anim = 0x7f010015;

  public static final int star_image_anim = 0x7f010016;

  public static final int warmtips_translate_animation = 0x7f010017;

}
