/*
 * Command executor whose handler does nothing and always returns true, so the command is accepted
 * silently and no usage text is shown.
 */
package com.selvemex.chop.main.StaffSystem;

import com.selvemex.chop.main.main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class MuteChat implements CommandExecutor
{
	/**
	 * Initialised at construction, so main.instance must already be set when this executor is
	 * created.
	 */
	FileConfiguration config = main.instance.getConfig();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		return true;
	}

}
