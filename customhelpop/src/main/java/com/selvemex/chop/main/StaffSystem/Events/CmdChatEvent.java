/*
 * On each command a player types, the command line is sent to every online player whose name is in
 * main.socialspy. The line is built from the staff.socialspy.chatformat text in the plugin config,
 * with '&' colour codes translated.
 */
package com.selvemex.chop.main.StaffSystem.Events;

import com.selvemex.chop.main.main;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class CmdChatEvent implements Listener {

    FileConfiguration config = main.instance.getConfig();
    main plugin;

    public CmdChatEvent(main instance) {
        plugin = instance;
    }

    public static ArrayList<String> socialspy = new ArrayList<String>();
    @EventHandler
    public void PlayerCommand(PlayerCommandPreprocessEvent e) {
        Player player = e.getPlayer();
        for(Player p: Bukkit.getOnlinePlayers()) {
            if (main.socialspy.contains(p.getName())) {
                // The format is read from the config on every command, and senders on the list see
                // their own commands too. For example, with the format "&7%sender%: %chat%", a
                // player named Sam typing /home bed shows "Sam: /home bed" in gray.
                p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.instance.getConfig().getString("staff.socialspy.chatformat").replace("%sender%", player.getName()).replace("%chat%", e.getMessage())));
            }
        }
    }
}
