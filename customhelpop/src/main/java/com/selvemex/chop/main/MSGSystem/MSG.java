/*
 * Handles a private-message command sent by a player or the console. The first argument names the
 * online recipient and the remaining arguments become the text. For player senders, both sides get
 * a config-driven format in which %target%, %sender%, %chat% and %prefix% are replaced. The shared
 * static map records who last wrote to each recipient, and R reads it to route replies.
 */
package com.selvemex.chop.main.MSGSystem;

import com.selvemex.chop.main.main;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class MSG implements CommandExecutor {
	/**
	 * Maps each recipient to the player who last messaged them; R looks up the replying player
	 * here and writes the reverse pair back.
	 */
	public static HashMap<Player, Player> msg = new HashMap<Player, Player>();
	FileConfiguration config = main.instance.getConfig();
	
	@Override
		public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
			//Check if Msg is Used by a Console
			if(!(sender instanceof Player)) {
				//No target given
				if(args.length == 0) {
					// Returning false makes Bukkit print the command's usage to the console.
					return false;
				}
				
				String message = "";
				// Starts at index 1 because args[0] is the target name; each word keeps a trailing
				// space, so "Steve hi there" yields "hi there ".
				for (int i = 1; i < args.length; i++) {
					message += args[i] + " ";
				}
				
				//Find the target player
				Player target = Bukkit.getServer().getPlayer(args[0]);

				if(target != null) {
					target.sendMessage(ChatColor.translateAlternateColorCodes('&', "&cConsole -> &7" + message));
					return true;
				}
				
			}else if(sender instanceof Player) {
				//If player dont type and area -> message
				if(args.length == 0) {
					//No reciver
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.instance.getConfig().getString("private-msg.msg-usage")));
					return true;
				}else if(args.length == 1) {
					//No message
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', main.instance.getConfig().getString("private-msg.msg-usage")));
					return true;
				}
				
				//Make Command Executor Player his Self
				Player p = (Player)sender;
				
				//Creat Message Builder
				if(args.length >= 2) {
					String message = "";
					for (int i = 1; i < args.length; i++) {
						message += args[i] + " ";
					}
					
					Player target = Bukkit.getServer().getPlayer(args[0]);
					//Send To Sender Message
					if(target != null) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.instance.getConfig().getString("private-msg.send-format")
								.replace("%target%", target.getName())
								.replace("%chat%", message)
								.replace("%sender%", p.getName())
								.replace("%prefix%", main.instance.getConfig().getString("private-msg.private"))));
						//Send To Target Message
						target.sendMessage(ChatColor.translateAlternateColorCodes('&', main.instance.getConfig().getString("private-msg.recive-format")
								.replace("%sender%", p.getName())
								.replace("%chat%", message)
								.replace("%target%", target.getName())
								.replace("%prefix%", main.instance.getConfig().getString("private-msg.private"))));
						// Both branches leave target mapped to p, so the target's next reply goes
						// to p even if someone else wrote earlier.
						if(msg.containsKey(target)) {
							msg.remove(target);
							msg.put(target, p);
						}else {
							msg.put(target, p);
						}
						return true;
					}else if(target == null) {
						p.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "[Private] " + ChatColor.RESET + "" + ChatColor.RED + "No se ha encontrado al jugador!");
						return true;
					}
				}
			}
			// Also reached when the console names a player who is not online.
			return false;
		}
}
