package com.selvemex.chop.main.MSGSystem;

import com.selvemex.chop.main.main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class R implements CommandExecutor {

	FileConfiguration config = main.instance.getConfig();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		//Return If its a Console
		if(!(sender instanceof Player)) {
			return true;
		}
		
		//Make a Player
		Player p = (Player)sender;
		
		if(args.length == 0) {
			//Dont type mesgge
			p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.instance.getConfig().getString("private-msg.reply-usage")));
			return true;
		}else if(args.length >= 1) {
			String message = "";
			for (int i = 0; i < args.length; i++) {
				message += args[i] + " ";
			}
			
			Player target = MSG.msg.get(p);
			
			if(target != null) {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.instance.getConfig().getString("private-msg.send-format")
						.replace("%target%", target.getName())
						.replace("%chat%", message)
						.replace("%sender%", p.getName())
						.replace("%prefix%", main.instance.getConfig().getString("private-msg.private"))));
				
				target.sendMessage(ChatColor.translateAlternateColorCodes('&', main.instance.getConfig().getString("private-msg.recive-format")
						.replace("%sender%", p.getName())
						.replace("%chat%", message)
						.replace("%target%", target.getName())
						.replace("%prefix%", main.instance.getConfig().getString("private-msg.private"))));
				//The receiver can reply back
				MSG.msg.put(target, p);
				return true;
				
			}else if(target == null) {
				p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.instance.getConfig().getString("private-msg.nobody-to-reply")));
				return true;
			}
		}
		
		return false;
	}
	
}
