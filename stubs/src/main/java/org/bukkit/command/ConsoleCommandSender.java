/*
 * Stand-in for the Bukkit server: the console, named CONSOLE, which holds every permission.
 */
package org.bukkit.command;

public class ConsoleCommandSender extends CommandSender
{
	public ConsoleCommandSender()
	{
		super("CONSOLE", "console");
	}

	@Override
	public boolean hasPermission(String node)
	{
		return true;
	}
}
