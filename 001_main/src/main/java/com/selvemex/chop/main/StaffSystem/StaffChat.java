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

/**
 * Staff chat: the command with no words toggles a player into staff mode, and with words sends a
 * single staff message.
 */
public class StaffChat implements CommandExecutor, Listener {
	
	/**
	 * Holds player names rather than Player objects, so membership goes by name.
	 */
	private ArrayList<String> staff = new ArrayList<String>();
	
	FileConfiguration config = main.instance.getConfig();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// -sc Comando
		if(label.equalsIgnoreCase("staffchat")||label.equalsIgnoreCase("sc")) {
			// -Permisos
			if(!sender.hasPermission("helpop.admin") && !sender.hasPermission("helpop.staff")) {
				sender.sendMessage(cc(main.instance.getConfig().getString("no-perms")));
				return true;
			}
				// -Argumentos
			if(args.length == 0) {
				// Always true here, because players without either permission already returned
				// above.
				if(sender.hasPermission("helpop.admin") || sender.hasPermission("helpop.staff")) {
					// This cast throws for a console sender, which passes the permission check.
					Player p = (Player) sender;
					if(!staff.contains(p.getName())) {
						staff.add(p.getName());
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.instance.getConfig().getString("staff.staffchat.chaton").replace("%chatprefix%", main.instance.getConfig().getString("staff.staffchat.chatprefix"))));
						return true;
						}else if(staff.contains(p.getName())) {
							staff.remove(p.getName());
							p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.instance.getConfig().getString("staff.staffchat.chatoff").replace("%chatprefix%", main.instance.getConfig().getString("staff.staffchat.chatprefix"))));
							return true;
						}
					}
				}else if(args.length > 0 ) { // -Solo escriba sin activar el modo
					// This branch casts the sender to Player as well.
					Player p = (Player)sender;
					StringBuilder chat = new StringBuilder();
					for(int i = 0; i < args.length; i ++) {
						// Words are joined with a trailing space, so "need help" becomes "need
						// help ".
						chat.append(args[i] + " ");
					}
					// Only online players holding either staff permission receive the message; the
					// sender gets it only if they hold one.
					for(Player pl : Bukkit.getOnlinePlayers()) {
						if(pl.hasPermission("helpop.admin") || pl.hasPermission("helpop.staff")) {
							pl.sendMessage(ChatColor.translateAlternateColorCodes('&',main.instance.getConfig().getString("staff.staffchat.chatformat").replace("%chatprefix%",main.instance.getConfig().getString("staff.staffchat.chatprefix")).replace("%player%", p.getName()).replace("%displayname%",p.getDisplayName()).replace("%chat%",chat)));
						}
					}
				}
			}
			return true;
		}
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		// Chat from a player in staff mode goes only to staff, and cancelling the event keeps it
		// out of public chat.
		if(staff.contains(p.getName())) {
			for(Player pl : Bukkit.getOnlinePlayers()) {
				if(pl.hasPermission("helpop.admin") || pl.hasPermission("helpop.staff")) {
					// This runs on the async chat thread, not the main server thread.
					pl.sendMessage(ChatColor.translateAlternateColorCodes('&', main.instance.getConfig().getString("staff.staffchat.chatformat").replace("%chatprefix%", main.instance.getConfig().getString("staff.staffchat.chatprefix")).replace("%player%", p.getName()).replace("%displayname%",p.getDisplayName()).replace("%chat%",e.getMessage())));
				}
			}
			e.setCancelled(true);
		}
	}
		public String cc(String message) {
			return ChatColor.translateAlternateColorCodes('&', message);
		}
}
