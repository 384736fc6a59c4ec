/*
 * Runnable that MenuPlugin posts on its holder view to close the menu after 5000 ms without key
 * input.
 */
package app.pb.thumbnail;

public class MenuHideTask implements Runnable {

	public final MenuPlugin menuPlugin;

	public MenuHideTask(MenuPlugin menuPlugin) {
		this.menuPlugin = menuPlugin;
	}

	@Override
	public void run() {
		MenuPlugin.setMenuShown(menuPlugin, false);
	}
}
