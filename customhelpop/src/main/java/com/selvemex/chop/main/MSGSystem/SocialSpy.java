/*
 * Toggles whether the sender's name is in the shared main.socialspy list. It answers with the
 * configured active or inactive text, or with the no-perms text when the sender lacks the
 * configured permission. Membership of that list is the only state kept here.
 */
package com.selvemex.chop.main.MSGSystem;

import com.selvemex.chop.main.main;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class SocialSpy implements CommandExecutor
{
	/**
	 * Read when the executor is constructed, so main.instance must already be set by then; the
	 * handler itself re-reads main.instance.getConfig() on every call.
	 */
	FileConfiguration config = main.instance.getConfig();
	main plugin;
	public SocialSpy(main instance)
	{
		this.plugin = instance;
	}
	
	public static ArrayList<String> socialspy = new ArrayList<>();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(cmd.getName().equalsIgnoreCase("socialspy"))
		{
			if(sender.hasPermission(main.instance.getConfig().getString("permission-customs.socialspy")))
			{
				// A name not yet in the list is added and told "active"; a name already present is
				// removed and told "inactive".
				if(!main.socialspy.contains(sender.getName()))
				{
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.instance.getConfig().getString("staff.socialspy.active")));
					main.socialspy.add(sender.getName());
				}
				else
				{
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.instance.getConfig().getString("staff.socialspy.inactive")));
					main.socialspy.remove(sender.getName());
				}
			}
			
			if(!sender.hasPermission(main.instance.getConfig().getString("permission-customs.socialspy")))
			{
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.instance.getConfig().getString("no-perms")));
			}
		}
		// Always true, so Bukkit never shows the usage text for this command.
		return true;
	}

}
