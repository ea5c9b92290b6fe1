/*
 * Implements /staffsystem, gated by a configured permission. With no arguments it prints a help
 * menu. "list" prints the online player count and the shared main.stafflist. "add <player>" and
 * "remove <player>" put an online player's name into that list or take it out. Replies are
 * prefixed with the configured staff.prefix and colour-translated through cc.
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
import org.bukkit.event.Listener;

public class StaffSys implements CommandExecutor, Listener
{
	//Instance of FileConfiguration
	FileConfiguration config = main.instance.getConfig();
	/**
	 * Both configurations are captured at construction, so main.instance must be set before this
	 * executor is created.
	 */
	FileConfiguration dataConfiguration = main.instance.getData();
	
	//StaffList
	public static ArrayList<String> stafflist = new ArrayList<>();

	//ServerCount
	int playerCount = Bukkit.getOnlinePlayers().size();
	int maxPlayers = Bukkit.getMaxPlayers();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(cmd.getName().equalsIgnoreCase("staffsystem"))
		{
			if(sender.hasPermission(main.instance.getConfig().getString("permission-customs.staffsystem")))
			{
				// The menu's last notice says the staff system does not work correctly because the
				// plugin has no database.
				if(args.length == 0) //Menu
				{
					sender.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.STRIKETHROUGH + "------------------------------------");
					sender.sendMessage("");
					sender.sendMessage(ChatColor.AQUA + "" + ChatColor.UNDERLINE + "Sistema de Staff:");
					sender.sendMessage("");
					sender.sendMessage(ChatColor.RED + "- " + ChatColor.YELLOW + "/staffsystem add <player>");
					sender.sendMessage(ChatColor.RED + "- " + ChatColor.YELLOW + "/staffsystem remove <player>");
					sender.sendMessage(ChatColor.RED + "- " + ChatColor.YELLOW + "/staffsystem list");
					sender.sendMessage("");
					sender.sendMessage(ChatColor.RED + "El sistema de Staff esta en creación, no funciona correctamente ya que el plugin no dispone de DataBase.");
					sender.sendMessage("");
					sender.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.STRIKETHROUGH + "------------------------------------");
					return true;
				}
				else if(args.length == 1 && args [0].equalsIgnoreCase("list"))
				{
					// Refreshed here because the value stored at construction would be out of
					// date.
					playerCount = Bukkit.getOnlinePlayers().size();
					sender.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.STRIKETHROUGH + "------------------------------------");
					sender.sendMessage(ChatColor.GREEN + "Jugadores: " + ChatColor.AQUA + 
							playerCount);
					sender.sendMessage("");
					// The list is printed in ArrayList's bracketed, comma-separated form, e.g.
					// "[x, y]", after its size.
					sender.sendMessage(ChatColor.GREEN + "Staff (" + main.stafflist.size() + "): " + ChatColor.RESET + ChatColor.AQUA + main.stafflist);
					sender.sendMessage("");
					sender.sendMessage(ChatColor.DARK_PURPLE + "" + ChatColor.STRIKETHROUGH + "------------------------------------");
					return true;
				}
				else if(args [0].equalsIgnoreCase("add")) //add 
				{
					if(args.length == 1)
					{
						sender.sendMessage(
								cc(main.instance.getConfig().getString("staff.prefix") + " " + ChatColor.RED + "Especifique un usuario"));
						return true;
					}
					else if(args.length == 2)
					{
						// Only online players are found, so an offline name gives the not-found
						// reply.
						Player target = Bukkit.getServer().getPlayer(args [1]);
						if(target != null)
						{
							// A name already in the list is not stored twice.
							if(!main.stafflist.contains(target.getName()))
								main.stafflist.add(target.getName());
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
									main.instance.getConfig().getString("staff.prefix") + ChatColor.GREEN + " " + target.getName() + " ha sido añadido a la lista."));
							return true;
						}
						else if(target == null)
						{
							sender.sendMessage(cc(main.instance.getConfig().getString("staff.prefix") + " " + ChatColor.RESET + "" + ChatColor.RED + "No se ha encontrado al jugador!"));
							return true;
						}
					}
					else if(args.length >= 3)
					{
						// Three or more arguments are refused with a fixed error message.
						sender.sendMessage(cc(ChatColor.RED + "Error 4C: Usuario no permitido."));
						return true;
					}
				}
				else if(args [0].equalsIgnoreCase("remove")) //remove
				{
					if(args.length == 1)
					{
						sender.sendMessage(
								cc(main.instance.getConfig().getString("staff.prefix") + " " + ChatColor.RED + "Especifique un usuario"));
						return true;
					}
					else if(args.length == 2)
					{
						Player target = Bukkit.getServer().getPlayer(args [1]);
						if(target != null)
						{
							// The target must be online; a listed player's name leaves the list
							// when they quit.
							main.stafflist.remove(target.getName());
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
									main.instance.getConfig().getString("staff.prefix") + ChatColor.RED + " " + target.getName() + " ha sido eliminado de la lista."));
							return true;
						}
						else if(target == null)
						{
							sender.sendMessage(cc(main.instance.getConfig().getString("staff.prefix") + " " + ChatColor.RESET + "" + ChatColor.RED + "No se ha encontrado al jugador!"));
							return true;
						}
					}
					else if(args.length >= 3)
					{
						sender.sendMessage(ChatColor.RED + "Error 4C: Usuario no permitido.");
						return true;
					}
				}
			}
			else
			{
				// Sender lacks the staffsystem permission.
				sender.sendMessage(cc(main.instance.getConfig().getString("no-perms")));
			}
			// Every /staffsystem path returns true, including an unmatched subcommand, so Bukkit
			// never shows usage text; false comes back only for other command names.
			return true;
		}
		return false;
	}
	
	//ColoredMessage
	public String cc(String message)
	{
		// Turns '&' colour codes into Bukkit's section-sign codes. It is applied after the prefix
		// and the ChatColor text are joined.
		return ChatColor.translateAlternateColorCodes('&', message);
	}

}
