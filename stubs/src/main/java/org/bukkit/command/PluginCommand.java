/*
 * Stand-in for the Bukkit server: a plugin's command, run by its executor (the plugin by default).
 */
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command
{
	private CommandExecutor executor;

	public PluginCommand(String name, String usage, List<String> aliases, JavaPlugin plugin)
	{
		super(name, usage, aliases);
		this.executor = plugin;
	}

	public void setExecutor(CommandExecutor executor)
	{
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args)
	{
		return executor.onCommand(sender, this, label, args);
	}
}
