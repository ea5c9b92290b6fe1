/*
 * Staff chat, for holders of either the admin or moderator permission named in config.yml. Under
 * the label staffchat or sc, with no words it toggles the sender in or out of staff mode, kept by
 * name in the staff list; with words it sends the configured chatformat, placeholders filled in, to
 * every online player holding either permission. onChat sends what a player in staff mode chats to
 * staff only and keeps it out of public chat. Senders without either permission get the no-perms
 * text.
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
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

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
			// Staff mode and the message format need a player, so the console gets the no-console
			// text.
			if(!(sender instanceof Player))
			{
				sender.sendMessage(cc(main.instance.getConfig().getString("no-console")));
				return true;
			}
			if((sender.hasPermission(main.instance.getConfig().getString("permission-customs.admin-cmds")) == true) ||
					(sender.hasPermission(main.instance.getConfig().getString("permission-customs.moderator-cmds")) == true))
			{
				if(args.length == 0)
				{
					Player p = (Player) sender;
					if(!staff.contains(p.getName()))
					{
						staff.add(p.getName());
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.instance.getConfig().getString("staff.staffchat.chaton").replace("%chatprefix%", main.instance.getConfig().getString("staff.staffchat.chatprefix"))));
					}
					else if(staff.contains(p.getName()))
					{
						staff.remove(p.getName());
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.instance.getConfig().getString("staff.staffchat.chatoff").replace("%chatprefix%", main.instance.getConfig().getString("staff.staffchat.chatprefix"))));
					}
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
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e)
	{
		Player p = e.getPlayer();
		// Chat from a player in staff mode goes only to staff, and cancelling the event keeps it
		// out of public chat.
		if(staff.contains(p.getName()))
		{
			for(Player pl : Bukkit.getOnlinePlayers())
			{
				if((pl.hasPermission(main.instance.getConfig().getString("permission-customs.admin-cmds")) == true) ||
						(pl.hasPermission(main.instance.getConfig().getString("permission-customs.moderator-cmds"))))
				{
					// This runs on the async chat thread, not the main server thread.
					pl.sendMessage(ChatColor.translateAlternateColorCodes('&', main.instance.getConfig().getString("staff.staffchat.chatformat").replace("%chatprefix%", main.instance.getConfig().getString("staff.staffchat.chatprefix")).replace("%player%", p.getName()).replace("%displayname%",p.getDisplayName()).replace("%chat%",e.getMessage())));
				}
			}
			e.setCancelled(true);
		}
	}
	
	//CC
	public String cc(String message)
	{
		return ChatColor.translateAlternateColorCodes('&', message);
	}

}
