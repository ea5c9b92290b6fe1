/*
 * Sends a staff-only chat line. When run under the label staffchat or sc by a holder of either the
 * admin or moderator permission, it joins the arguments and sends the configured chatformat,
 * placeholders filled in, to every online player holding either permission. Senders without both…
 * rather, without either permission get the no-perms text.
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

public class StaffChat implements CommandExecutor, Listener
{
	//Staff Array
	private ArrayList<String> staff = new ArrayList<>();
	//Instance of FileConfiguration
	FileConfiguration config = main.instance.getConfig();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		// This compares the typed label, not cmd.getName(). Any other label skips everything and
		// returns true with no reply.
		if((label.equalsIgnoreCase("staffchat")) || (label.equalsIgnoreCase("sc")))
		{
			if((sender.hasPermission(main.instance.getConfig().getString("permission-customs.admin-cmds")) == true) ||
					(sender.hasPermission(main.instance.getConfig().getString("permission-customs.moderator-cmds")) == true))
			{
				if(args.length == 0)
				{
					Player user = (Player) sender;
					
					user.sendMessage(ChatColor.RED + "Faltan Argumentos en el mensaje!");
				}
				else if(args.length > 0)
				{
					Player p = (Player) sender;
					
					// Each argument is followed by a space, so args ["hi", "all"] become "hi all "
					// with a trailing space.
					StringBuilder chat = new StringBuilder();
					for(int i = 0; i < args.length; i++)
						chat.append(args[i] + " ");
					
					for(Player pl : Bukkit.getOnlinePlayers())
					{
						// The sender is one of the recipients whenever they hold either
						// permission, so they see their own message.
						if((pl.hasPermission(main.instance.getConfig().getString("permission-customs.admin-cmds")) == true) ||
								(pl.hasPermission(main.instance.getConfig().getString("permission-customs.moderator-cmds"))))
						{
							//Message
							pl.sendMessage(ChatColor.translateAlternateColorCodes('&', main.instance.getConfig().getString("staff.staffchat.chatformat").
									replace("%chatprefix%", main.instance.getConfig().getString("staff.staffchat.chatprefix")).
									replace("%player%", p.getName()).replace("%displayname%", p.getDisplayName()).replace("%chat%", chat)));
						}
					}
				}
			}
			else if((sender.hasPermission(main.instance.getConfig().getString("permission-customs.admin-cmds")) == false) ||
					(sender.hasPermission(main.instance.getConfig().getString("permission-customs.moderator-cmds")) == false))
			{
				sender.sendMessage(cc(main.instance.getConfig().getString("no-perms")));
			}
		}
		// Always true, so no usage text is ever shown.
		return true;
	}
	
	//CC
	public String cc(String message)
	{
		return ChatColor.translateAlternateColorCodes('&', message);
	}

}
