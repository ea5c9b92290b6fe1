/*
 * Handles /fly for players only; console senders get a fixed refusal. With no arguments it toggles
 * the sender's own flight, tracked by name in main.fly. With one argument it toggles another
 * online player's flight, going by that player's current allow-flight flag. Permission nodes and
 * message text are read from the plugin config on every call.
 */
package com.selvemex.chop.main.StaffSystem;

import com.selvemex.chop.main.main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Fly implements CommandExecutor
{
	//Player with fly
	public static ArrayList<String> fly = new ArrayList<>();
	//instance of file config
	FileConfiguration config = main.instance.getConfig();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(cmd.getName().equalsIgnoreCase("fly"))
		{
			if(!(sender instanceof Player))
			{
				sender.sendMessage("La consola no puede volar -.-");
				return true;
			}
			else
			{
				// No arguments: the sender toggles their own flight, gated by the flyuse
				// permission.
				if(args.length == 0)
				{
					Player p = (Player) sender;
					
					if(sender.hasPermission(main.instance.getConfig().getString("permission-customs.flyuse")) == false)
					{
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.instance.getConfig().getString("no-perms")));
						return true;
					}
					else if(sender.hasPermission(main.instance.getConfig().getString("permission-customs.flyuse")) == true)
					{
						// The direction of the sender's own toggle comes from whether their name
						// is in main.fly, not from their current flight flags.
						if(main.fly.contains(sender.getName()))
						{
							main.fly.remove(sender.getName());
							// Flying is switched off before flight is disallowed, which mirrors
							// the enabling order below.
							p.setFlying(false);
							p.setAllowFlight(false);
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.instance.getConfig().getString("staff.fly.flyoff")));
						}
						else if(!main.fly.contains(sender.getName()))
						{
							main.fly.add(sender.getName());
							// Allow-flight must be set before setFlying(true), because Bukkit
							// refuses to make a player fly while flight is not allowed.
							p.setAllowFlight(true);
							p.setFlying(true);
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.instance.getConfig().getString("staff.fly.flyon")));
						}
						return true;
					}
				}
				else if(args.length == 1)
				{
					// Without the flyothers permission the sender gets the no-perms text.
					if(sender.hasPermission(main.instance.getConfig().getString("permission-customs.flyothers")) == true)
					{
						Player otherplayer = Bukkit.getPlayer(args[0]);
						
						if(otherplayer != null)
						{
							// Another player's toggle reads their allow-flight flag; disabling also
							// takes their name out of main.fly, so their own next toggle turns flight
							// on. Enabling also resets fly speed to 0.1, and only the target receives
							// the on/off message.
							if(otherplayer.getAllowFlight() == false)
							{
								otherplayer.setAllowFlight(true);
								otherplayer.setFlying(true);
								otherplayer.setFlySpeed(0.1F);
								otherplayer.sendMessage(ChatColor.translateAlternateColorCodes('&', main.instance.getConfig().getString("staff.fly.flyon")));
							}
							else
							{
								otherplayer.setFlying(false);
								otherplayer.setAllowFlight(false);
								main.fly.remove(otherplayer.getName());
								otherplayer.sendMessage(ChatColor.translateAlternateColorCodes('&', main.instance.getConfig().getString("staff.fly.flyoff")));
							}
						}
						else
						{
							// Bukkit.getPlayer returns null when no online player matches the
							// given name.
							sender.sendMessage(ChatColor.RED + args[0] + " no está conectado o no existe!");
						}
						return true;
					}
					else
					{
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.instance.getConfig().getString("no-perms")));
						return true;
					}
				}
				else
				{
					// Two or more arguments: false makes Bukkit show the usage text.
					return false;
				}
			}
		}
		// Reached only for a command other than fly.
		return false;
	}

}
