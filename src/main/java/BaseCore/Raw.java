/*
 * Holds int IDs for raw entries, all with high half 0x7f0d. Fields with an initializer are
 * compile-time constants inlined into callers; the four blank finals get their values from the
 * static block.
 */
package BaseCore;

public final class Raw {

	public static final int item_head_vip_bubble_icon = 0x7f0d0000;

	public static final int particle_back;

	public static final int particle_front;

	public static final int rensaro_default_layer_config = 0x7f0d0003;

	public static final int rensaro_default_plugin_config = 0x7f0d0004;

	public static final int rensaro_layer_config;

	public static final int rensaro_plugin_config;

	public static final int play_icon_wave_blue = 0x7f0d0007;

	public static final int play_icon_wave_white = 0x7f0d0008;

	static {
		particle_back = 0x7f0d0001;
		particle_front = 0x7f0d0002;
		rensaro_layer_config = 0x7f0d0005;
		rensaro_plugin_config = 0x7f0d0006;
	}
}
