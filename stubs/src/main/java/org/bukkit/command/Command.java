/*
 * Stand-in for the Bukkit server: a command as plugin.yml declares it.
 */
package org.bukkit.command;

import java.util.List;

public class Command
{
	private final String name;
	private final String usage;
	private final List<String> aliases;

	protected Command(String name, String usage, List<String> aliases)
	{
		this.name = name;
		this.usage = usage;
		this.aliases = aliases;
	}

	public String getName()
	{
		return name;
	}

	public String getUsage()
	{
		return usage;
	}

	/** True when label is the name or an alias, in any case. */
	public boolean matches(String label)
	{
		return name.equalsIgnoreCase(label) || aliases.stream().anyMatch(label::equalsIgnoreCase);
	}
}
