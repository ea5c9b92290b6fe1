/*
 * Sets staff membership and flight when a player joins. Operators and holders of the configured
 * staffsystem node are added to main.stafflist. Holders of both the flyonjoin and flyuse nodes
 * start flying and get the configured message, while players without flyonjoin lose flight.
 */
package com.selvemex.chop.main.StaffSystem.Events;

import com.selvemex.chop.main.main;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinEvent implements Listener {

    FileConfiguration config = main.instance.getConfig();

    @EventHandler
    public void onJoin(PlayerJoinEvent e){
        Player p = e.getPlayer();

        if (p.hasPermission(main.instance.getConfig().getString("permission-customs.staffsystem")) || p.isOp()) {
            main.stafflist.add(p.getName());
        }

        // A player with flyonjoin but not flyuse passes neither this test nor the removal below,
        // so their flight is left unchanged.
        if (p.hasPermission(main.instance.getConfig().getString("permission-customs.flyonjoin")) && p.hasPermission(main.instance.getConfig().getString("permission-customs.flyuse"))) {
            // Flight has to be allowed before setFlying(true), because Bukkit rejects that call
            // for a player who is not allowed to fly.
            p.setAllowFlight(true);
            p.setFlying(true);
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.instance.getConfig().getString("staff.fly.flyon")));
        } else if (main.fly.contains(p)) {
        }

        // Must run after the grant above: anyone lacking flyonjoin has flight switched off on
        // every join, and leaves main.fly so their next /fly turns it on.
        if (!p.hasPermission(main.instance.getConfig().getString("permission-customs.flyonjoin"))) {
            p.setAllowFlight(false);
            p.setFlying(false);
            main.fly.remove(p.getName());
        }

    }
}
