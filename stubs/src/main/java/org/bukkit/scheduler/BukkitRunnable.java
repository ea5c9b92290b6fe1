/*
 * Stand-in for the Bukkit server: a task the server ticks, first after delay ticks and then every
 * period ticks, until it is cancelled or its plugin is disabled.
 */
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable
{
	private Plugin plugin;
	private long wait;
	private long period;
	private boolean cancelled;

	public void runTaskTimer(Plugin plugin, long delay, long period)
	{
		this.plugin = plugin;
		this.wait = delay;
		this.period = period;
		Bukkit.getServer().schedule(this);
	}

	public void cancel()
	{
		cancelled = true;
	}

	/** One server tick; false once the task is over. */
	public boolean tick()
	{
		if(!cancelled && plugin.isEnabled() && --wait <= 0)
		{
			wait = period;
			run();
		}
		return !cancelled && plugin.isEnabled();
	}
}
