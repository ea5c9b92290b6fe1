/*
 * Stand-in for the Bukkit server: a loaded plugin; its commands, listeners and tasks stop once it is
 * disabled.
 */
package org.bukkit.plugin;

public interface Plugin
{
	boolean isEnabled();

	/** Enabling runs onEnable, disabling runs onDisable. */
	void setEnabled(boolean enabled);
}
