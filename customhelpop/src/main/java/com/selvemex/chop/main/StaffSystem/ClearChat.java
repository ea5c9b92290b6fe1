/*
 * Command executor whose handler does nothing and always returns false, which makes Bukkit reply
 * with the command's usage text.
 */
package com.selvemex.chop.main.StaffSystem;

import com.selvemex.chop.main.main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class ClearChat implements CommandExecutor
{
	/**
	 * Initialised at construction, so main.instance must be non-null when this executor is
	 * created.
	 */
	FileConfiguration config = main.instance.getConfig();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		return false;
	}

}
